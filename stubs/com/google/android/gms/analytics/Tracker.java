// Stand-in for a Google Analytics tracker: a hit is logged with the current screen name and sent nowhere.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private String screenName;

    Tracker() {
    }

    /**
     * Ignored here, as no hit leaves the device.
     */
    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.d("GoogleAnalytics", "hit " + hit + " screen " + screenName);
    }
}
