package mimedor.secretssuccess;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.net.ContentHandler;
import java.net.URLConnection;
import java.util.concurrent.ThreadPoolExecutor;

import mimedor.secretssuccess.data.AppDataLayer;
import mimedor.secretssuccess.services.ServiceLocator;

import org.robolectric.RuntimeEnvironment;

/**
 * The device's part, which Android gives the app and Robolectric leaves to the test.
 */
public class Host {

	public static final String DEVICE_ID = "358240051111110";

	/** READ_PHONE_STATE granted, a device id, and Android's URL.getContent(), which hands out the stream. */
	public static Application device() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
		try {
			URLConnection.setContentHandlerFactory(mimeType -> new ContentHandler() {
				@Override
				public Object getContent(URLConnection connection) throws java.io.IOException {
					return connection.getInputStream();
				}
			});
		} catch (Error alreadySet) {
			// set once per JVM
		}
		return app;
	}

	/** A CONFIG value, read through the app's data layer. */
	public static String config(String key) throws Exception {
		AppDataLayer layer = (AppDataLayer) ServiceLocator.instance().getService(ServiceLocator.APP_DATA_LAYER);
		layer.open();
		try {
			return layer.getConfig(key);
		} finally {
			layer.close();
		}
	}

	/** Runs the main looper until no AsyncTask is left working. */
	public static void settle() throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		int quiet = 0;
		for (int i = 0; i < 400 && quiet < 3; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
			Thread.sleep(25);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
