// Stand-in for Facebook Audience Network AdSettings: the ad service cannot be reached here, so its ads load
// and show nothing real. setTestFailLoads lets a test make every Audience Network load fail.
package com.facebook.ads;

public class AdSettings {

    private static boolean failLoads;

    public static void addTestDevice(String deviceIdHash) {
    }

    /** For tests: while true, every Audience Network load ends in onError(AdError.NO_FILL). */
    public static void setTestFailLoads(boolean fail) {
        failLoads = fail;
    }

    public static boolean isTestFailLoads() {
        return failLoads;
    }
}
