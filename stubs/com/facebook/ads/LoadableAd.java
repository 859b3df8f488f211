// Part of the Facebook Audience Network stand-in: what its ads share. loadAd answers the listener on the main
// looper: loaded.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class LoadableAd implements Ad {

    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    AdListener listener;
    boolean loaded;

    LoadableAd(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void loadAd() {
        // Loading always succeeds here and onError is never called; Audience Network reports
        // failures such as no fill through it.
        mainHandler.post(() -> {
            loaded = true;
            if (listener != null) {
                onLoaded();
            }
        });
    }

    /** Tells the listener the ad has loaded. */
    void onLoaded() {
        listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    @Override
    public void destroy() {
        listener = null;
        loaded = false;
    }
}
