/*
 * Sets up the app's shared services and tracks whether any of its activities is on screen.
 * onCreate stores the application context in a static field and registers three ServiceLocator
 * creators: the API driver, the data driver and the SQL data layer. It then installs an activity
 * lifecycle counter. That counter flips mInBackground and notifies the listeners added through
 * addApplicationLifecycleCallbacks each time the app moves between visible and hidden.
 */
package mimedor.secretssuccess;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;

import mimedor.secretssuccess.data.AndroidApiDriver;
import mimedor.secretssuccess.data.AndroidDataDriver;
import mimedor.secretssuccess.data.SqlAppDataLayer;
import mimedor.secretssuccess.services.ServiceLocator;

import java.util.ArrayList;

public class MainApplication extends Application {

    public static interface ApplicationLifecycleCallbacks {
        void onApplicationResume();
        void onApplicationPause();
    }

    private ArrayList<ApplicationLifecycleCallbacks> mListeners;
    private boolean mInBackground = false;
    /**
     * Static so getAppContext works without an instance; it stays null until onCreate has run.
     */
    private static Context context;
    private LocationManager mLocationManager;



    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because the API service creator below reads it through getAppContext.
        context = getApplicationContext();
        ServiceLocator.instance().register(ServiceLocator.API_SERVICE, new ServiceLocator.ServiceCreator()
        {
            // called when create service
            public Object createService()
            {
                return new AndroidApiDriver(getAppContext());
            }
        }
        );


        ServiceLocator.instance().register(ServiceLocator.DATADRIVER_SERVICE, new ServiceLocator.ServiceCreator()
        {
            // called when create service
            public Object createService()
            {
                return new AndroidDataDriver(MainApplication.this, AndroidDataDriver.DB_APP);
            }
        }
        );

        ServiceLocator.instance().register(ServiceLocator.APP_DATA_LAYER, new ServiceLocator.ServiceCreator()
        {
            // called when create service
            public Object createService()
            {
                return new SqlAppDataLayer();
            }
        }
        );

        // The app is in the background once none of its activities is visible any more.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Counts activities that are started but not yet stopped. Moving from one activity to
            // another keeps it above zero, e.g. A start gives 1, B start gives 2, A stop gives 1,
            // so no pause fires.
            private int mVisible = 0;

            public void onActivityStarted(Activity activity) {
                // Resume fires only on the step from zero to one after a pause. On the very first
                // start mInBackground is still false, so no resume is sent.
                if (mVisible++ == 0 && mInBackground) {
                    mInBackground = false;
                    if (mListeners != null) for (ApplicationLifecycleCallbacks listener : mListeners) listener.onApplicationResume();
                }
            }

            public void onActivityStopped(Activity activity) {
                if (--mVisible == 0) {
                    mInBackground = true;
                    if (mListeners != null) for (ApplicationLifecycleCallbacks listener : mListeners) listener.onApplicationPause();
                }
            }

            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
            public void onActivityResumed(Activity activity) {}
            public void onActivityPaused(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            public void onActivityDestroyed(Activity activity) {}
        });
    }

    public static Context getAppContext() {
        return MainApplication.context;
    }

    /**
     * The list is created on first use. Adding the same listener twice means it is called twice
     * per transition.
     */
    public void addApplicationLifecycleCallbacks(ApplicationLifecycleCallbacks listener) {
        if (mListeners == null) {
            mListeners = new ArrayList<ApplicationLifecycleCallbacks>();
        }

        mListeners.add(listener);
    }

    /**
     * Does nothing if no listener was ever added.
     */
    public void removeApplicationLifecycleCallbacks(ApplicationLifecycleCallbacks listener) {
        if (mListeners != null) {
            mListeners.remove(listener);
        }
    }

    public boolean isApplicationInBackground() {
        return mInBackground;
    }

}
