/*
 * Wraps an AdMob rewarded video in the same way as the interstitial wrapper. A request with the
 * test devices and the consent extra is loaded against the placement id. The video listener stamps
 * load times and forwards load, open, start, reward, close and click events to the base-class
 * hooks. showAd reports the show and drops the ad from the manager's cache before playing it, and
 * destroy releases the video with the application context.
 */
package com.free.ads.bean;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.free.ads.AdsManager;
import com.free.base.helper.util.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdmobRewardAd extends AdObject<RewardedVideoAd> {

    public AdmobRewardAd() {
        adFormatType = "reward";
    }

    @Override
    public boolean isLoading() {
        // Always false for this format, since its loading state is not tracked.
        return false;
    }

    @Override
    public boolean isAdAvailable() {
        return System.currentTimeMillis() - cacheTime < EXPIRED_TIME && adItem.isLoaded();
    }

    @Override
    public void loadAd() {
        startLoadTime = System.currentTimeMillis();
        AdRequest.Builder builder = new AdRequest.Builder();
        AdsManager.getInstance().addTestDevices(builder);
        checkIfAddAdmobNPA(builder);
        // Unlike the interstitial, the placement id is passed with each request; the request is
        // issued before the load start is reported.
        adItem.loadAd(getAdPlacementId(), builder.build());
        onBaseAdLoadStart();
    }

    @Override
    public boolean showAd() {
        try {
            if (isAdAvailable()) {
                reportAdShowEvent();
                // Removed from the cache before playing, so another show on this placement needs a
                // new load; returns false if the ad is unavailable or anything throws.
                AdsManager.getInstance().removeCachedAd(this);
                adItem.show();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean showAd(Activity context) {
        return showAd();
    }

    @Override
    public boolean showAd(Fragment fragment) {
        return showAd();
    }

    @Override
    public void destroy() {
        adItem.destroy(Utils.getApp());
    }

    @Override
    protected void setAdListener() {
        adItem.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem rewardItem) {
                onBaseAdOnRewarded(rewardItem);
            }

            @Override
            public void onRewardedVideoAdClosed() {
                onBaseAdOnRewardVideoClosed();
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                loadFinishTime = System.currentTimeMillis();
                onBaseAdLoadError(errorCode);
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                // Leaving the app counts as a click, as it does for interstitials.
                onBaseAdClicked();
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                // cacheTime starts the 50-minute window that isAdAvailable checks.
                cacheTime = System.currentTimeMillis();
                loadFinishTime = System.currentTimeMillis();
                onBaseAdLoadSuccess();
            }

            @Override
            public void onRewardedVideoAdOpened() {
                onBaseAdOnRewardVideoOpened();
            }

            @Override
            public void onRewardedVideoCompleted() {

            }

            @Override
            public void onRewardedVideoStarted() {
                onBaseAdOnRewardVideoStarted();
            }
        });
    }
}
