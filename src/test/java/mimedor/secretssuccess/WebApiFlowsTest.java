/*
 * Robolectric tests of the flows that talk to a local WebApiServer: storing the device id on first
 * launch, walking the location tree, registering the device, fetching campaigns and sending page
 * logs. Each test gets a fresh device from Host.device. Only the tests that need the server start
 * it, and stopApi shuts it down afterwards. Because network work runs in AsyncTasks, every check
 * that depends on it comes after Host.settle has drained the main looper and the task pool. Tests
 * that start no server show how each flow behaves when its request fails.
 */
package mimedor.secretssuccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mimedor.secretssuccess.activity.HomeActivity;
import mimedor.secretssuccess.activity.InfoActivity;
import mimedor.secretssuccess.activity.LocationChooser;
import mimedor.secretssuccess.activity.Popup;
import mimedor.secretssuccess.model.IperLog;
import mimedor.secretssuccess.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import webapi.WebApiServer;

@RunWith(RobolectricTestRunner.class)
public class WebApiFlowsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Application app;
	/**
	 * Stays null in tests that never start a server; stopApi checks for that.
	 */
	private WebApiServer api;

	@Before
	public void device() {
		app = Host.device();
	}

	@After
	public void stopApi() {
		if (api != null) api.stop();
	}

	private void startApi(File dataDir) throws Exception {
		api = new WebApiServer(dataDir, folder.newFolder());
		api.start();
	}

	/**
	 * Path where the campaign images downloaded by checkCampaign are expected on external storage.
	 */
	private static File campaignFile(String name) {
		return new File(Environment.getExternalStorageDirectory(), "dc_secrets_en/" + name);
	}

	@Test
	public void firstLaunchStoresTheDeviceIdAndOpensTheChooser() throws Exception {
		// With no stored state, building HomeActivity stores Host.DEVICE_ID as the DB UDID and
		// starts LocationChooser. This needs no server because nothing here waits for a request.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals(Host.DEVICE_ID, new AppUtils().getDBUDID());
		assertEquals(LocationChooser.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void chooserWalksTheTreeFromTheApiAndStoresALeaf() throws Exception {
		startApi(new File("stubs/webapi/data"));
		LocationChooser chooser = Robolectric.buildActivity(LocationChooser.class).setup().get();
		// The chooser fetches the tree in the background, so the list is empty until settle runs.
		Host.settle();
		ListView list = (ListView) chooser.findViewById(R.id.listaLocations);
		View back = chooser.findViewById(R.id.imageButtonBack);
		assertEquals(Arrays.asList("Europe", "Americas"), names(list));
		// The back button is hidden while the root level is shown.
		assertEquals(View.GONE, back.getVisibility());

		// Tapping a node that has children replaces the list with those children and shows back;
		// each back press goes up one level.
		tap(list, "Europe");
		assertEquals(Arrays.asList("Italy", "Bosnia & Herzegovina"), names(list));
		assertEquals(View.VISIBLE, back.getVisibility());
		tap(list, "Italy");
		assertEquals(Arrays.asList("Milano", "Roma"), names(list));
		back.performClick();
		assertEquals(Arrays.asList("Italy", "Bosnia & Herzegovina"), names(list));
		back.performClick();
		assertEquals(Arrays.asList("Europe", "Americas"), names(list));
		assertEquals(View.GONE, back.getVisibility());

		// Americas then back checks that returning to the root hides back again.
		tap(list, "Americas");
		back.performClick();
		assertEquals(Arrays.asList("Europe", "Americas"), names(list));
		assertEquals(View.GONE, back.getVisibility());
		// At the root the system back key does not finish the chooser either, so the user must
		// pick a leaf.
		chooser.onBackPressed();
		assertFalse(chooser.isFinishing());

		tap(list, "Americas");
		tap(list, "Canada");
		assertEquals(Arrays.asList("Québec"), names(list));
		// Québec has no children, so tapping it stores its id "9" as the location and closes the
		// chooser.
		tap(list, "Québec");
		assertEquals("9", new AppUtils().getDBLocation());
		assertTrue(chooser.isFinishing());
	}

	@Test
	public void theChooserClosesWhenTheListCannotBeFetched() throws Exception {
		// With no server started the fetch fails, the chooser finishes and the location keeps its
		// default "0".
		LocationChooser chooser = Robolectric.buildActivity(LocationChooser.class).setup().get();
		Host.settle();
		assertTrue(chooser.isFinishing());
		assertEquals("0", new AppUtils().getDBLocation());
	}

	/**
	 * Reads each row by building a fresh view through getView with no view to reuse and taking its
	 * textViewName text.
	 */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.textViewName)).getText().toString());
		}
		return names;
	}

	/**
	 * Clicks a freshly built row view, because the row view itself carries the click handling that
	 * moves through the tree.
	 */
	private static void tap(ListView list, String name) {
		list.getAdapter().getView(names(list).indexOf(name), null, list).performClick();
	}

	@Test
	public void registrationSendsTheDeviceAndEndsTheFirstLaunchOnlyOnOk() throws Exception {
		startApi(new File("stubs/webapi/data"));
		// With no location chosen yet, HomeActivity sends nothing to the server and CONFIG init
		// stays "0".
		Robolectric.buildActivity(HomeActivity.class).setup();
		Host.settle();
		assertNull(api.device(Host.DEVICE_ID));
		assertEquals("0", Host.config("init"));

		// Setting the location starts the registration in the background, which settle waits for.
		new AppUtils().setDBLocation("5");
		Host.settle();
		JSONObject device = api.device(Host.DEVICE_ID);
		assertEquals("androidsecretesen", device.getString("app"));
		assertEquals("5", device.getString("location"));
		assertEquals(Host.DEVICE_ID, device.getString("udid"));
		assertFalse(device.getString("lang").isEmpty());
		assertFalse(device.getString("device_name").isEmpty());
		// The campaign id "12" comes back from the registration and is stored locally.
		assertEquals("12", new AppUtils().getCampaignID());

		// Clearing the recorded intents leaves only what the next HomeActivity starts: nothing,
		// because the first launch is over. Home is recorded as the last page instead.
		shadowOf(app).clearNextStartedActivities();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals(IperLog.LOG_PAGE_HOME, new AppUtils().getLastPage());
	}

	@Test
	public void anActiveCampaignIsStoredAndItsPopupLogsViewAndClick() throws Exception {
		startApi(new File("stubs/webapi/data"));
		new AppUtils().isFirstLaunch();
		Host.settle();
		// Clearing here drops the chooser intent from isFirstLaunch, so the next started activity
		// must come from checkCampaign.
		shadowOf(app).clearNextStartedActivities();
		new AppUtils().checkCampaign();
		Host.settle();
		// The active campaign's id and both links go to CONFIG, and both images are written to
		// external storage with a non-zero length.
		assertEquals("12", Host.config("banner_id"));
		assertEquals("http://www.example.com/campaign/12/banner", Host.config("banner_link"));
		assertEquals("http://www.example.com/campaign/12/offer", Host.config("popup_link"));
		assertTrue(campaignFile("banner.jpg").length() > 0);
		assertTrue(campaignFile("popup.jpg").length() > 0);
		// The popup is started with the campaign id as its "campaignID" extra.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(Popup.class.getName(), started.getComponent().getClassName());
		assertEquals("12", started.getStringExtra("campaignID"));

		// Building Popup from that same intent loads its image; the button logs a view and a
		// click, opens the offer link and finishes.
		Popup popup = Robolectric.buildActivity(Popup.class, started).setup().get();
		assertNotNull(popup.image);
		popup.findViewById(R.id.btPopup).performClick();
		assertCampaignLogs("view", "click");
		assertEquals("http://www.example.com/campaign/12/offer", shadowOf(popup).getNextStartedActivity().getDataString());
		assertTrue(popup.isFinishing());
	}

	/**
	 * Collects only logs of type "campaign", in stored order, so page logs are ignored. Each must
	 * carry campaign 12 and the device id. Comparing whole lists checks both the order and the
	 * count of actions.
	 */
	private static void assertCampaignLogs(String... actions) {
		List<String> logged = new ArrayList<String>();
		for (IperLog log : new AppUtils().getAllLogs()) {
			if (log.getTIPO().equals("campaign")) {
				assertEquals(12, log.getCAMPAIGN());
				assertEquals(Host.DEVICE_ID, log.getUDID());
				logged.add(log.getACTION());
			}
		}
		assertEquals(Arrays.asList(actions), logged);
	}

	@Test
	public void withoutAnActiveCampaignNothingChanges() throws Exception {
		File data = folder.newFolder();
		// The data directory holds a single campaign that the app does not take as active, so
		// nothing from it may be stored.
		Files.write(new File(data, "campaigns.json").toPath(), ("[{\"id\": \"11\", \"app\": \"androidsecretesen\", \"starts\": \"2019-01-01\", "
				+ "\"ends\": \"2019-12-31\", \"link_banner\": \"http://www.example.com/b\", \"link_content\": \"\", "
				+ "\"img_banner\": \"/media/banner.png\", \"img_content\": \"/media/popup.png\"}]").getBytes("UTF-8"));
		startApi(data);
		new AppUtils().isFirstLaunch();
		Host.settle();
		shadowOf(app).clearNextStartedActivities();
		new AppUtils().checkCampaign();
		Host.settle();
		// The defaults survive: banner_id "0", an empty banner_link, no popup image and no started
		// activity.
		assertEquals("0", Host.config("banner_id"));
		assertEquals("", Host.config("banner_link"));
		assertFalse(campaignFile("popup.jpg").exists());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void aStoredBannerShowsOnHomeAndLogsViewAndClick() throws Exception {
		startApi(new File("stubs/webapi/data"));
		new AppUtils().isFirstLaunch();
		// No settle between the two calls; the one settle afterwards drains both background tasks
		// before HomeActivity reads the stored banner.
		new AppUtils().checkCampaign();
		Host.settle();

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		View banner = home.findViewById(R.id.register);
		// HomeActivity sets the stored banner image as the background of the register view.
		assertTrue(banner.getBackground() instanceof BitmapDrawable);
		shadowOf(home).clearNextStartedActivities();
		// One click logs a campaign view and then a click, and opens the banner link with
		// ACTION_VIEW.
		banner.performClick();
		assertCampaignLogs("view", "click");
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://www.example.com/campaign/12/banner", opened.getDataString());
	}

	@Test
	public void pageLogsStayUntilTheApiHasSavedThem() throws Exception {
		new AppUtils().isFirstLaunch();
		ActivityController<InfoActivity> info = Robolectric.buildActivity(InfoActivity.class).setup();
		// Sleeping over a second before pausing makes the logged duration at least 1.
		Thread.sleep(1100);
		// With no server running, pause adds the page log and its send fails, so the log must stay
		// stored.
		info.pause();
		Host.settle();
		IperLog[] kept = new AppUtils().getAllLogs();
		assertEquals(1, kept.length);
		assertEquals("view", kept[0].getACTION());
		assertEquals("page", kept[0].getTIPO());
		assertEquals(IperLog.LOG_PAGE_INFO, kept[0].getPAGE());
		assertTrue(Integer.parseInt(kept[0].getDURATION()) >= 1);
		assertEquals(Host.DEVICE_ID, kept[0].getUDID());
		assertNotNull(kept[0].getDATE());

		// Once the server runs, sending delivers the one log with status 1 and empties the local
		// store.
		startApi(new File("stubs/webapi/data"));
		new AppUtils().sendLogToServer();
		Host.settle();
		JSONArray received = api.logs();
		assertEquals(1, received.length());
		assertEquals(IperLog.LOG_PAGE_INFO, received.getJSONObject(0).getString("fk_page"));
		assertEquals(1, received.getJSONObject(0).getInt("status"));
		assertEquals(0, new AppUtils().getAllLogs().length);
	}
}
