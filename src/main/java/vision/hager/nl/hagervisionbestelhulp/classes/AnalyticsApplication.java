package vision.hager.nl.hagervisionbestelhulp.classes;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Application class; every screen gets the one shared Tracker from it.
 */
public class AnalyticsApplication extends Application {
    private static Context context;
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    /**
     * Set as the process starts, before any screen, whichever screen the system restores first.
     */
    public static Context getContext() {
        return context;
    }

    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getPackageName());
        }
        return mTracker;
    }
}
