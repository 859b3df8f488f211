// Stand-in for Google Mobile Ads (AdMob) MobileAds: the ad service cannot be reached here, so its ads load
// and show nothing real. setTestFailLoads lets a test make every AdMob load fail.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    private static boolean failLoads;
    private static RewardedVideoAd rewardedVideoAd;

    /**
     * Does nothing here; the real call starts the SDK with the app ID.
     */
    public static void initialize(Context context, String applicationId) {
    }

    /** Every call gives the same rewarded video ad, as the SDK does. */
    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new RewardedVideoAd();
        }
        return rewardedVideoAd;
    }

    /** For tests: while true, every AdMob load ends in onAdFailedToLoad(ERROR_CODE_NO_FILL). */
    public static void setTestFailLoads(boolean fail) {
        failLoads = fail;
    }

    public static boolean isTestFailLoads() {
        return failLoads;
    }
}
