/*
 * Stand-in for the analytics SDK's tracker: it logs each hit it is sent with the screen name set
 * at that time.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    public static final String TAG = "AnalyticsStandIn";

    private String screenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i(TAG, "Screen hit: " + screenName + " " + hit);
    }
}
