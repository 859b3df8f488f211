/*
 * Drives a Facebook native ad through the AdObject lifecycle. adItem must be assigned and
 * setAdListener called before loadAd, since both dereference it. The listener stamps cacheTime and
 * loadFinishTime on load, reports errors by SDK error code and forwards clicks. Every show path
 * hands the ad to showInNativeIntAd, and unlike the interstitial it is not removed from the cache
 * here.
 */
package com.free.ads.bean;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.free.base.helper.util.Utils;

/**
 * Facebook native ad. It is shown either inside a native view or, as a full-screen ad, by
 * NativeIntAd, which takes it from the cache.
 */
public class FbNativeAd extends AdObject<NativeAd> {

    public FbNativeAd() {
        this.adFormatType = "nav";
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean isAdAvailable() {
        // Requires both the SDK's loaded flag and a cache age below EXPIRED_TIME.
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
        return showInNativeIntAd(Utils.getContext());
    }

    @Override
    public boolean showAd(Activity context) {
        return showInNativeIntAd(context);
    }

    @Override
    public boolean showAd(Fragment fragment) {
        // The fragment is not used; showAd() shows with the application context.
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
        adItem.setAdListener(new NativeAdListener() {
            // Media downloads and impressions are not reported to the base hooks.
            @Override
            public void onMediaDownloaded(Ad ad) {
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
