/*
 * Opens the ORM's database when the process starts, before any screen reads stars or results. It
 * also keeps one analytics Tracker for all screens, built lazily from the tracking_id string.
 */
package de.raltadex.youtubequiz;

import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class MyApplication extends Application {
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this);
    }

    /**
     * The analytics Tracker of the whole app, made on the first call.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.tracking_id));
        }
        return mTracker;
    }
}
