/*
 * Creates the Tracker on the first getDefaultTracker call and returns that same instance after;
 * the getter is synchronized on the Application, so two threads calling first still share one
 * Tracker.
 */
package com.belrino.game;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

/**
 * The app's Application: holds the one analytics Tracker that its screens send hits to.
 */
public class AnalyticsApplication extends Application {
    private Tracker mTracker;

    /**
     * Gets the default Tracker, made the first time it is asked for.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = new Tracker();
        }
        return mTracker;
    }
}
