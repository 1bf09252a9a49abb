/*
 * Robolectric tests of push registration and of the application's foreground and background
 * tracking. The first test installs the Play services package and sets a location so that
 * HomeActivity registers. It checks that the registration id lands in the "HomeActivity"
 * preferences, in the CONFIG token and on the local WebApiServer. It then checks that a cleared
 * token is refilled from the preferences without registering again, and that a higher versionCode
 * makes HomeActivity register anew. The other tests cover the missing-package dialog and
 * MainApplication's lifecycle listeners, with Host.settle draining background work between steps.
 */
package mimedor.secretssuccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.widget.Button;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mimedor.secretssuccess.activity.HomeActivity;
import mimedor.secretssuccess.activity.InfoActivity;
import mimedor.secretssuccess.utils.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import webapi.WebApiServer;

@RunWith(RobolectricTestRunner.class)
public class PushAndLifecycleTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void pushRegistersOnceHandsTheStoredIdOnAndRegistersAgainAfterAnUpdate() throws Exception {
		Application app = Host.device();
		// GooglePlayServicesUtil only asks the package manager for this package name, so
		// installing it makes isGooglePlayServicesAvailable return SUCCESS.
		PackageInfo playServices = new PackageInfo();
		playServices.packageName = "com.google.android.gms";
		shadowOf(app.getPackageManager()).installPackage(playServices);
		// Takes the app past its first launch with location "5", the value the server record must
		// later show.
		AppUtils appUtils = new AppUtils();
		appUtils.isFirstLaunch();
		appUtils.setDBLocation("5");
		appUtils.finishInit();
		Host.settle();
		// The server reads the shared data directory and gets a fresh temporary folder of its own.
		WebApiServer api = new WebApiServer(new File("stubs/webapi/data"), folder.newFolder());
		api.start();
		try {
			SharedPreferences prefs = app.getSharedPreferences("HomeActivity", Context.MODE_PRIVATE);
			// Registration runs in the background, so the preferences are read only after settle.
			Robolectric.buildActivity(HomeActivity.class).setup();
			Host.settle();
			String first = prefs.getString(HomeActivity.PROPERTY_REG_ID, "");
			assertFalse(first.isEmpty());
			// The version stored with the id is the package's versionCode at registration, 1 here,
			// which the later bump makes stale.
			assertEquals(1, prefs.getInt("appVersion", 0));
			assertEquals(first, Host.config("token"));
			assertEquals(first, api.device(Host.DEVICE_ID).getString("token"));
			assertEquals("5", api.device(Host.DEVICE_ID).getString("location"));

			// Clearing only the CONFIG token shows that a second launch takes the id from the
			// preferences and does not register again.
			appUtils.setToken("");
			Host.settle();
			Robolectric.buildActivity(HomeActivity.class).setup();
			Host.settle();
			assertEquals(first, prefs.getString(HomeActivity.PROPERTY_REG_ID, ""));
			assertEquals(first, Host.config("token"));

			// Raising the installed versionCode to 2 no longer matches the stored appVersion 1,
			// which triggers a fresh registration.
			shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
			Robolectric.buildActivity(HomeActivity.class).setup();
			Host.settle();
			String second = prefs.getString(HomeActivity.PROPERTY_REG_ID, "");
			assertNotEquals(first, second);
			assertEquals(2, prefs.getInt("appVersion", 0));
			assertEquals(second, api.device(Host.DEVICE_ID).getString("token"));
		} finally {
			// Stopping in finally keeps a failed assertion from leaving the server running for
			// later tests.
			api.stop();
		}
	}

	@Test
	public void withoutPlayServicesTheErrorDialogShowsAndNothingRegisters() throws Exception {
		Application app = Host.device();
		// No Play services package is installed in this test, so HomeActivity shows the error
		// dialog instead of registering.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Host.settle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", app.getSharedPreferences("HomeActivity", Context.MODE_PRIVATE).getString(HomeActivity.PROPERTY_REG_ID, ""));
		assertNull(Host.config("token"));
		// The quote button still gets its text, so the home screen fills in despite the error.
		assertFalse(((Button) home.findViewById(R.id.txtButton)).getText().toString().isEmpty());
	}

	@Test
	public void listenersHearWhenNoActivityIsVisibleAndWhenOneShowsAgain() {
		// The cast holds because Robolectric runs the manifest's application class, which
		// ScreensTest checks is MainApplication.
		MainApplication app = (MainApplication) Host.device();
		final List<String> heard = new ArrayList<String>();
		MainApplication.ApplicationLifecycleCallbacks listener = new MainApplication.ApplicationLifecycleCallbacks() {
			public void onApplicationResume() {
				heard.add("resume");
			}

			public void onApplicationPause() {
				heard.add("pause");
			}
		};
		app.addApplicationLifecycleCallbacks(listener);

		ActivityController<InfoActivity> first = Robolectric.buildActivity(InfoActivity.class).setup();
		ActivityController<InfoActivity> second = Robolectric.buildActivity(InfoActivity.class).setup();
		// Stopping one of two visible activities leaves the other showing, so the app is not yet
		// in the background and nothing is heard.
		first.pause().stop();
		assertFalse(app.isApplicationInBackground());
		// Stopping the last visible activity moves the app to the background and fires exactly one
		// "pause".
		second.pause().stop();
		assertTrue(app.isApplicationInBackground());
		// One activity coming back fires a single "resume", giving the pair in that order.
		second.restart().resume();
		assertFalse(app.isApplicationInBackground());
		assertEquals(Arrays.asList("pause", "resume"), heard);

		// After removal the listener hears nothing more, so the list stays at two entries when the
		// app goes to the background again.
		app.removeApplicationLifecycleCallbacks(listener);
		second.pause().stop();
		assertTrue(app.isApplicationInBackground());
		assertEquals(2, heard.size());
	}
}
