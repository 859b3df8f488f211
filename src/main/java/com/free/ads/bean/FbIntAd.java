/*
 * Drives a Facebook interstitial through the AdObject lifecycle. adItem must already be assigned,
 * and setAdListener called, before loadAd, since both dereference it. The listener then stamps
 * cacheTime and loadFinishTime and reports load, error, click and dismissal through the base
 * hooks.
 */
package com.free.ads.bean;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.free.ads.AdsManager;

/**
 * Facebook interstitial ad. Once shown, it is removed from the cache.
 */
public class FbIntAd extends AdObject<InterstitialAd> {

    public FbIntAd() {
        this.adFormatType = "int";
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean isAdAvailable() {
        // Needs the SDK's own loaded flag as well as a cache age below EXPIRED_TIME; both must
        // hold for the ad to be shown.
        return adItem != null && adItem.isAdLoaded() && System.currentTimeMillis() - cacheTime < EXPIRED_TIME;
    }

    @Override
    public void loadAd() {
        startLoadTime = System.currentTimeMillis();
        adItem.loadAd();
        onBaseAdLoadStart();
    }

    @Override
    public boolean showAd() {
        try {
            if (isAdAvailable()) {
                reportAdShowEvent();
                // Taken out of the cache before show, so a later request does not get the same
                // interstitial again, even when show throws.
                AdsManager.getInstance().removeCachedAd(this);
                adItem.show();
                return true;
            }
        } catch (Exception e) {
            // Any exception in the show steps is swallowed and reported as false.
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
        if (adItem != null) {
            adItem.destroy();
        }
    }

    @Override
    protected void setAdListener() {
        adItem.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dismissal is the only event reported as a close; display and impression
                // callbacks report nothing.
                onBaseAdClosed();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                loadFinishTime = System.currentTimeMillis();
                onBaseAdLoadError(adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                cacheTime = System.currentTimeMillis();
                loadFinishTime = System.currentTimeMillis();
                onBaseAdLoadSuccess();
            }

            @Override
            public void onAdClicked(Ad ad) {
                onBaseAdClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }
}
