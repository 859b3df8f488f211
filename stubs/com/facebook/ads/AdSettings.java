// Stand-in for Facebook Audience Network AdSettings: the ad service cannot be reached here, so its ads load
// and show nothing real.
package com.facebook.ads;

public class AdSettings {

    /**
     * The hash is ignored, where Audience Network would mark that device as a test device.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
