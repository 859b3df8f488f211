// Stand-in for the Facebook Audience Network interstitial: loads on request and answers its listener on the
// main looper (loaded); show() shows nothing and reports
// displayed, impression and dismissed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends LoadableAd {

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        mainHandler.post(() -> {
            InterstitialAdListener interstitialListener = (InterstitialAdListener) listener;
            if (interstitialListener != null) {
                interstitialListener.onInterstitialDisplayed(this);
                interstitialListener.onLoggingImpression(this);
                interstitialListener.onInterstitialDismissed(this);
            }
        });
        return true;
    }
}
