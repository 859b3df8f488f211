/*
 * Wraps an AdMob interstitial in the shared ad-object flow. loadAd builds a request with the test
 * devices and the consent extra. The listener attached in setAdListener stamps load times and
 * reports success, failure, clicks and closes through the base class. A loaded ad can be shown
 * within the expiry window, and showing it removes it from the manager's cache.
 */
package com.free.ads.bean;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import lib.log.core.Logger2;

import com.free.ads.AdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobIntAd extends AdObject<InterstitialAd> {

    public AdmobIntAd() {
        this.adFormatType = "int";
    }

    @Override
    public boolean isLoading() {
        return adItem.isLoading();
    }

    @Override
    public boolean isAdAvailable() {
        // Before any load cacheTime is 0, so the elapsed time far exceeds 3,000,000 ms and this
        // returns false. After onAdLoaded it returns true for 50 minutes, as long as the item
        // still reports itself loaded.
        return System.currentTimeMillis() - cacheTime < EXPIRED_TIME && adItem.isLoaded();
    }

    @Override
    public void loadAd() {
        startLoadTime = System.currentTimeMillis();
        AdRequest.Builder builder = new AdRequest.Builder();
        AdsManager.getInstance().addTestDevices(builder);
        checkIfAddAdmobNPA(builder);
        adItem.loadAd(builder.build());
        onBaseAdLoadStart();
    }

    @Override
    public boolean showAd() {
        try {
            if (isAdAvailable()) {
                reportAdShowEvent();
                // The ad leaves the cache before it is shown so it cannot be handed out again; any
                // exception makes the method return false.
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
        // The Activity or Fragment is ignored because the interstitial shows itself.
        return showAd();
    }

    @Override
    public boolean showAd(Fragment fragment) {
        return showAd();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void setAdListener() {
        adItem.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                onBaseAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Logger2.debug("adPlaceId = " + adPlaceId + " adPlacementId = " + adPlacementId + " errorCode = " + errorCode);
                // The finish time is stamped before the error is reported, so listeners see a
                // complete load duration.
                loadFinishTime = System.currentTimeMillis();
                onBaseAdLoadError(errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                // Leaving the app is the signal counted as a click.
                super.onAdLeftApplication();
                onBaseAdClicked();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                cacheTime = System.currentTimeMillis();
                loadFinishTime = System.currentTimeMillis();
                onBaseAdLoadSuccess();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }
}
