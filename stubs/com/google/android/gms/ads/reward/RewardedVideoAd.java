// Stand-in for the Google Mobile Ads rewarded video: loads on request and answers its listener on the main
// looper (loaded, or failed while MobileAds.setTestFailLoads is on); show() plays nothing and reports opened,
// started, completed, rewarded (one unit) and closed.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedVideoAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;
    /** The listener set when the loaded video was asked for: the video reports to it, though a later load sets another. */
    private RewardedVideoAdListener loadedFor;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * The ad unit ID and request are not used; whether the load succeeds depends only on
     * MobileAds.isTestFailLoads.
     */
    public void loadAd(String adUnitId, AdRequest adRequest) {
        RewardedVideoAdListener requester = listener;
        mainHandler.post(() -> {
            loaded = !MobileAds.isTestFailLoads();
            loadedFor = requester;
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onRewardedVideoAdLoaded();
            } else {
                listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        RewardedVideoAdListener listener = loadedFor;
        // Nothing plays: every callback runs in one posted task, and
        // onRewardedVideoAdLeftApplication is never called.
        mainHandler.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewardedVideoCompleted();
            listener.onRewarded(new RewardItem() {
                @Override
                public String getType() {
                    return "reward";
                }

                @Override
                public int getAmount() {
                    return 1;
                }
            });
            listener.onRewardedVideoAdClosed();
        });
    }

    public void destroy(Context context) {
        listener = null;
        loaded = false;
    }
}
