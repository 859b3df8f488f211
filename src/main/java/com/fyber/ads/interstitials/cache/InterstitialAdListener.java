package com.fyber.ads.interstitials.cache;

import com.fyber.ads.interstitials.InterstitialAdCloseReason;

import java.util.Map;

/**
 * This interface gives access to some events that are related to interstitial ads.
 */
public interface InterstitialAdListener {
    /**
     * The adapter drops its listener after this call or onAdEvent, so only one of them fires per
     * showAd.
     */
    void onAdClosed(String zoneId, InterstitialAdCloseReason closeReason);
    void onAdEvent(String zoneId, String type, Map<String, String> data);
    void onAdShown();
    void onAdClicked();
}
