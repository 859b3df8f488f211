/*
 * Fits an AdMob unified native ad into the shared AdObject lifecycle. loadAd builds a one-shot
 * AdLoader whose callbacks store the ad, stamp cacheTime and loadFinishTime, and report success,
 * failure or click through the base hooks. The ad then counts as available until EXPIRED_TIME has
 * passed since cacheTime. Every show path hands it to showInNativeIntAd.
 */
package com.free.ads.bean;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.free.ads.AdsManager;
import com.free.base.helper.util.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * AdMob unified native ad. It is shown either inside a native view or, as a full-screen ad, by
 * NativeIntAd, which takes it from the cache.
 */
public class AdmobUnifiedAdvanceAd extends AdObject<UnifiedNativeAd> {

    public AdmobUnifiedAdvanceAd() {
        this.adFormatType = "adv_nav";
    }

    @Override
    public boolean isLoading() {
        // Always false: no in-flight flag is kept here, so callers cannot tell a pending request
        // from an idle one.
        return false;
    }

    @Override
    public boolean isAdAvailable() {
        // adItem is set only by the loaded callback, so this stays false until a load succeeds. It
        // turns false again once the ad has been cached for EXPIRED_TIME or longer.
        return adItem != null && System.currentTimeMillis() - cacheTime < EXPIRED_TIME;
    }

    @Override
    public void loadAd() {
        // Stamped before the request so that loadFinishTime minus startLoadTime gives the load
        // duration.
        startLoadTime = System.currentTimeMillis();
        AdRequest.Builder builder = new AdRequest.Builder();
        AdsManager.getInstance().addTestDevices(builder);
        // Both options go on the request builder, which must be complete before it is built for
        // the loader below.
        checkIfAddAdmobNPA(builder);
        AdLoader adLoader = new AdLoader.Builder(Utils.getContext(), getAdPlacementId())
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        adItem = unifiedNativeAd;
                        cacheTime = System.currentTimeMillis();
                        loadFinishTime = System.currentTimeMillis();
                        onBaseAdLoadSuccess();
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        loadFinishTime = System.currentTimeMillis();
                        onBaseAdLoadError(errorCode);
                    }

                    // As for the interstitial, leaving the app counts as the click.
                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        onBaseAdClicked();
                    }
                })
                .build();
        adLoader.loadAd(builder.build());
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
        // The fragment is not used; the ad is shown with the application context.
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
        // The listener goes on the loader built in loadAd.
    }
}
