/*
 * Robolectric checks of moving between the app's six screens and of the two screens with their own
 * navigation. Each screen's menu buttons open every other screen and do nothing for itself.
 * HumanRelationsActivity switches its pyramid between two modes, opens a page for each block, and
 * returns to the pyramid on back. VideosActivity logs a video's code and starts VideoShow with its
 * link.
 */
package mimedor.secretssuccess.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import mimedor.secretssuccess.Host;
import mimedor.secretssuccess.R;
import mimedor.secretssuccess.model.IperLog;
import mimedor.secretssuccess.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

	/**
	 * MENU and SCREENS are parallel: the button at index i must open the screen at index i, so
	 * both lists must keep the same order.
	 */
	private static final int[] MENU = { R.id.home, R.id.humanrelations, R.id.stopworrying, R.id.valuabletips, R.id.videos, R.id.info };
	private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(HomeActivity.class, HumanRelationsActivity.class, StopWorryingActivity.class,
			ValuableTipsActivity.class, VideosActivity.class, InfoActivity.class);

	@Before
	public void device() {
		Host.device();
	}

	@Test
	public void eachMenuButtonOpensItsScreenAndTheScreensOwnDoesNothing() {
		for (int from = 0; from < SCREENS.size(); from++) {
			Activity screen = Robolectric.buildActivity(SCREENS.get(from)).setup().get();
			// Setup may already start an activity, such as HomeActivity's chooser on first launch,
			// so the record is cleared before any click.
			shadowOf(screen).clearNextStartedActivities();
			for (int to = 0; to < MENU.length; to++) {
				screen.findViewById(MENU[to]).performClick();
				// getNextStartedActivity consumes what it returns, so each click is checked on its
				// own; the screen's own button must start nothing.
				Intent started = shadowOf(screen).getNextStartedActivity();
				if (from == to) {
					assertNull(SCREENS.get(from).getSimpleName(), started);
				} else {
					assertEquals(SCREENS.get(to).getName(), started.getComponent().getClassName());
				}
			}
		}
	}

	@Test
	public void pyramidSwitchesModesOpensItsPagesAndBackReturns() {
		ActivityController<HumanRelationsActivity> controller = Robolectric.buildActivity(HumanRelationsActivity.class).setup();
		HumanRelationsActivity screen = controller.get();
		assertEquals(IperLog.LOG_PAGE_HUMAN_RELATIONS, new AppUtils().getLastPage());
		View pyramid = screen.getSupportFragmentManager().findFragmentById(R.id.masterFragment).getView();
		// The pyramid starts in desired-result mode: pides images on the blocks, that button on
		// and the opposite button off.
		assertBackgrounds(pyramid, R.drawable.pides01, R.drawable.pides04, R.drawable.hrpdesiredresulton, R.drawable.hrpoppositeoff);

		pyramid.findViewById(R.id.btopp).performClick();
		// The mode's backgrounds change only after the main looper runs for a simulated second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertBackgrounds(pyramid, R.drawable.piop01, R.drawable.piop04, R.drawable.hrpdesiredresultoff, R.drawable.hrpoppositeon);
		pyramid.findViewById(R.id.btdes).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertBackgrounds(pyramid, R.drawable.pides01, R.drawable.pides04, R.drawable.hrpdesiredresulton, R.drawable.hrpoppositeoff);

		WebView web = (WebView) screen.findViewById(R.id.detwebview);
		// The blocks, pages and codes are parallel: each block hides the pyramid, loads its page
		// and records its code.
		int[] blocks = { R.id.pir01, R.id.pir02, R.id.pir03 };
		String[] pages = { "be_a_leader.html", "gain_coop.html", "enhance_relationship.html" };
		String[] codes = { IperLog.LOG_PAGE_HUMAN_LEAD, IperLog.LOG_PAGE_HUMAN_INFLUENCE, IperLog.LOG_PAGE_HUMAN_RAPPORT };
		for (int i = 0; i < blocks.length; i++) {
			pyramid.findViewById(blocks[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(pyramid.isShown());
			assertEquals("file:///android_asset/www/" + pages[i], shadowOf(web).getLastLoadedUrl());
			assertEquals(codes[i], new AppUtils().getLastPage());

			// Back brings the pyramid back instead of finishing the screen, so the next block can
			// be tapped.
			screen.onBackPressed();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(pyramid.isShown());
			assertFalse(screen.isFinishing());
		}
	}

	/**
	 * Compares the drawable resource ids behind the pir01, pir04, btdes and btopp backgrounds, in
	 * that order.
	 */
	private static void assertBackgrounds(View pyramid, int pir01, int pir04, int btdes, int btopp) {
		int[] ids = { R.id.pir01, R.id.pir04, R.id.btdes, R.id.btopp };
		int[] expected = { pir01, pir04, btdes, btopp };
		for (int i = 0; i < ids.length; i++) {
			Button button = (Button) pyramid.findViewById(ids[i]);
			assertEquals(expected[i], shadowOf(button.getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void aVideoEntryLogsItsCodeAndOpensItsLinkInVideoShow() {
		ActivityController<VideosActivity> controller = Robolectric.buildActivity(VideosActivity.class).setup();
		VideosActivity screen = controller.get();
		VideosItem item = (VideosItem) screen.findViewById(R.id.video7);
		// The arrow button of entry 7 records its video code and starts VideoShow with the video
		// link in "value".
		item.findViewById(R.id.arrButtonVideo).performClick();
		assertEquals("secretsVideo07", new AppUtils().getLastPage());
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(VideoShow.class.getName(), started.getComponent().getClassName());
		assertEquals("http://media.example/videos/video07.mp4", started.getStringExtra("value"));

		item = (VideosItem) screen.findViewById(R.id.video30);
		// The text button of an entry does the same, shown here with entry 30.
		item.findViewById(R.id.txtButtonVideo).performClick();
		assertEquals("secretsVideo30", new AppUtils().getLastPage());
		assertEquals("http://media.example/videos/video30.mp4", shadowOf(screen).getNextStartedActivity().getStringExtra("value"));

		// Resuming sets videos as the last page again, while the log written on pause still names
		// the video opened before it.
		controller.pause().resume();
		assertEquals(IperLog.LOG_PAGE_VIDEOS, new AppUtils().getLastPage());
		IperLog[] logs = new AppUtils().getAllLogs();
		assertEquals("secretsVideo30", logs[logs.length - 1].getPAGE());
	}
}
