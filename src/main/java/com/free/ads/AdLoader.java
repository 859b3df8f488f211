/*
 * Loads an ad for one ad place by walking its configured sources in list order until one of them
 * yields an ad. startLoad takes the source at sourceIndex, and loadSource hands it to a
 * per-network loader. That loader builds an AdObject wrapper, copies ids, weight and display
 * settings onto it, and routes its result to onSourceSuccess or onSourceError. An error advances
 * the index and calls startLoad again, so a skipped or failed source falls through to the next;
 * success hands the ad to AdsManager's cache and to the listener. The place bean's loading flag
 * stays true for the whole chain.
 */
package com.free.ads;

import android.content.Context;
import android.text.TextUtils;

import lib.log.core.Logger2;

import com.facebook.ads.NativeAd;
import com.free.ads.bean.AdObject;
import com.free.ads.bean.AdmobIntAd;
import com.free.ads.bean.AdmobRewardAd;
import com.free.ads.bean.AdmobUnifiedAdvanceAd;
import com.free.ads.bean.FbIntAd;
import com.free.ads.bean.FbNativeAd;
import com.free.ads.bean.GameAd;
import com.free.ads.listener.AdLoadListener;
import com.free.ads.config.AdPlaceBean;
import com.free.ads.config.AdSourcesBean;
import com.free.base.helper.util.ConnectionUtils;
import com.free.base.helper.util.TimeUtils;
import com.free.base.helper.util.Utils;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.List;

/**
 * 一个广告位的多种广告源中自动轮询加载
 */

public class AdLoader {
    /**
     * Supplies the place id copied onto every wrapper and carries the loading flag that this class
     * sets and clears.
     */
    private AdPlaceBean placeBean;
    /**
     * Taken once from placeBean in the constructor; a null or empty list makes startLoad return
     * null without loading.
     */
    private final List<AdSourcesBean> sources;
    private Context context;
    /**
     * This field and the four wrapper fields below keep only the latest wrapper of their kind, so
     * destroy can release them; game ads are never stored.
     */
    private AdmobIntAd admobIntAd;
    /**
     * Index into sources of the attempt in progress. It grows on failure and goes back to 0 once
     * every source has failed, so a later startLoad begins at the source that last succeeded, or
     * at the first one.
     */
    private int sourceIndex;
    /**
     * Reset on every startLoad, including the retries from onSourceError, so the logged cost
     * covers only the source attempt that succeeded.
     */
    private long loadStartTime;

    private FbIntAd fbIntAd;
    private FbNativeAd fbNativeAd;
    private AdmobUnifiedAdvanceAd admobUnifiedAd;
    private AdmobRewardAd admobRewardAd;
    /**
     * Optional listener. Set it with setCallback before startLoad, or the onLoadStart of the first
     * attempt is missed.
     */
    private AdLoadListener callback;

    public AdLoader(Context context, AdPlaceBean placeBean) {
        this.context = context;
        this.placeBean = placeBean;
        this.sources = placeBean.getAdSources();
    }

    /**
     * Each name and format pair maps to at most one loader. Any other pair counts as a failed
     * source, so the chain moves on to the next one.
     */
    private void loadSource(AdSourcesBean adSource) {
        String adFormatType = adSource.getAdFormatType();
        String adSourceName = adSource.getAdSourceName();

        if (adSourceName.equals("fb") && adFormatType.equals("nav")) {
            loadFbNative(adSource);
        } else if (adSourceName.equals("fb") && adFormatType.equals("int")) {
            loadFbInterstitial(adSource);
        } else if (adSourceName.equals("admob") && adFormatType.equals("int")) {
            loadAdmobInterstitial(adSource);
        } else if (adSourceName.equals("admob") && adFormatType.equals("adv_nav")) {
            loadAdmobUnified(adSource);
        } else if (adSourceName.equals("admob") && adFormatType.equals("reward")) {
            loadAdmobReward(adSource);
        } else if (TextUtils.equals(adSourceName, "admob") && TextUtils.equals(adFormatType, "game")) {
            loadGameAd(adSource);
        } else {
            // No loader for this pair: skip to the next source so the chain still ends.
            onSourceError(-1);
        }

    }

    private void loadAdmobInterstitial(AdSourcesBean adSource) {
        // An ad status of 0 marks the source as disabled. It is skipped synchronously through
        // onSourceError, so a run of disabled sources is walked within one call stack.
        if (adSource.getAdStatus() == 0) {
            //如果不可用，直接跳过加载
            onSourceError(-1);
            return;
        }
        InterstitialAd interstitialAd = new InterstitialAd(context);
        // The source's id is the network unit id and also becomes the placement id below, while
        // the place id comes from placeBean; AdCache.findAd matches on this pair.
        interstitialAd.setAdUnitId(adSource.getAdPlaceID());

        admobIntAd = new AdmobIntAd();
        admobIntAd.setCreateTime(System.currentTimeMillis());
        admobIntAd.setAdItem(interstitialAd);
        admobIntAd.setAdPlaceId(placeBean.getAdPlaceID());
        admobIntAd.setAdPlacementId(adSource.getAdPlaceID());
        admobIntAd.setSourceName(adSource.getAdSourceName());
        admobIntAd.setWeight(adSource.getAdWeight());
        admobIntAd.setLuckyBonus(adSource.getLuckyBonus());
        // Every network loader wires its wrapper the same way: errors advance the chain and
        // successes end it. The wrapper's onLoadStart is dropped, because startLoad reports the
        // start instead.
        admobIntAd.setAdCallback(new AdLoadListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadError(int errorCode) {
                onSourceError(errorCode);
            }

            @Override
            public void onLoadSuccess(AdObject ad) {
                onSourceSuccess(ad);
            }
        });
        admobIntAd.loadAd();
    }


    private void notifyLoadStart() {
        if (callback != null) {
            callback.onLoadStart();
        }
    }

    //开始加载广告	
    public AdLoader startLoad() {
        // Returns null rather than this when there is nothing to load, so chained calls on the
        // result must check for null.
        if (sources == null || sources.isEmpty()) {
            return null;
        }

        loadStartTime = System.currentTimeMillis();
        // Runs again for every fallback source, so the listener may see onLoadStart several times
        // in one chain.
        notifyLoadStart();
        placeBean.setLoading(true);
        AdSourcesBean adSource = sources.get(sourceIndex);
        //根据广告源加载广告
        loadSource(adSource);
        return this;
    }


    private void loadAdmobReward(AdSourcesBean adSource) {
        if (adSource.getAdStatus() == 0) {
            //跳过无效的源
            onSourceError(-1);
            return;
        }
        // The rewarded ad comes from the SDK using the context from Utils.getContext, not the
        // context passed to this loader.
        RewardedVideoAd rvAd = MobileAds.getRewardedVideoAdInstance(Utils.getContext());
        // Unlike the interstitial wrappers, no create time is set on the reward wrapper.
        admobRewardAd = new AdmobRewardAd();
        admobRewardAd.setAdPlaceId(placeBean.getAdPlaceID());
        admobRewardAd.setAdItem(rvAd);
        admobRewardAd.setAdPlacementId(adSource.getAdPlaceID());
        admobRewardAd.setWeight(adSource.getAdWeight());
        admobRewardAd.setLuckyBonus(adSource.getLuckyBonus());
        admobRewardAd.setAdSize(adSource.getAdSize());
        admobRewardAd.setAdScreen(adSource.getAdScreen());
        admobRewardAd.setSourceName(adSource.getAdSourceName());
        admobRewardAd.setAdCallback(new AdLoadListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadError(int errorCode) {
                onSourceError(errorCode);
            }

            @Override
            public void onLoadSuccess(AdObject ad) {
                onSourceSuccess(ad);
            }
        });
        admobRewardAd.loadAd();
    }

    private void loadAdmobUnified(AdSourcesBean adSource) {
        if (adSource.getAdStatus() == 0) {
            //如果不可用，直接跳过加载
            onSourceError(-1);
            return;
        }
        admobUnifiedAd = new AdmobUnifiedAdvanceAd();
        admobUnifiedAd.setAdPlaceId(placeBean.getAdPlaceID());
        admobUnifiedAd.setAdPlacementId(adSource.getAdPlaceID());
        admobUnifiedAd.setWeight(adSource.getAdWeight());
        admobUnifiedAd.setLuckyBonus(adSource.getLuckyBonus());
        admobUnifiedAd.setAdSize(adSource.getAdSize());
        // Style comes from the place, while size and screen come from the source.
        admobUnifiedAd.setAdStyle(placeBean.getAdStyle());
        admobUnifiedAd.setAdScreen(adSource.getAdScreen());
        admobUnifiedAd.setSourceName(adSource.getAdSourceName());
        admobUnifiedAd.setAdCallback(new AdLoadListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadError(int errorCode) {
                onSourceError(errorCode);
            }

            @Override
            public void onLoadSuccess(AdObject ad) {
                onSourceSuccess(ad);
            }
        });
        admobUnifiedAd.loadAd();
    }

    private void loadFbInterstitial(AdSourcesBean adSource) {
        // Facebook sources are skipped while offline, before the status check; AdMob sources have
        // no connectivity check here.
        if (!ConnectionUtils.isConnected()) {
            //跳过无效的源
            onSourceError(-1);
            return;
        }
        if (adSource.getAdStatus() == 0) {
            //跳过无效的源
            onSourceError(-1);
            return;
        }
        com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(context, adSource.getAdPlaceID());
        fbIntAd = new FbIntAd();
        fbIntAd.setAdPlaceId(placeBean.getAdPlaceID());
        fbIntAd.setCreateTime(System.currentTimeMillis());
        fbIntAd.setAdItem(interstitialAd);
        fbIntAd.setWeight(adSource.getAdWeight());
        fbIntAd.setLuckyBonus(adSource.getLuckyBonus());
        fbIntAd.setAdPlacementId(adSource.getAdPlaceID());
        fbIntAd.setSourceName(adSource.getAdSourceName());
        fbIntAd.setAdCallback(new AdLoadListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadError(int errorCode) {
                onSourceError(errorCode);
            }

            @Override
            public void onLoadSuccess(AdObject ad) {
                onSourceSuccess(ad);
            }
        });
        fbIntAd.loadAd();
    }

    private void loadFbNative(AdSourcesBean adSource) {
        if (!ConnectionUtils.isConnected()) {
            //跳过无效的源
            onSourceError(-1);
            return;
        }
        if (adSource.getAdStatus() == 0) {
            //跳过无效的源
            onSourceError(-1);
            return;
        }
        NativeAd nativeAd = new NativeAd(context, adSource.getAdPlaceID());

        fbNativeAd = new FbNativeAd();
        fbNativeAd.setAdPlaceId(placeBean.getAdPlaceID());
        fbNativeAd.setAdPlacementId(adSource.getAdPlaceID());
        fbNativeAd.setAdItem(nativeAd);
        fbNativeAd.setAdStyle(placeBean.getAdStyle());
        fbNativeAd.setAdSize(adSource.getAdSize());
        fbNativeAd.setAdScreen(adSource.getAdScreen());
        fbNativeAd.setWeight(adSource.getAdWeight());
        fbNativeAd.setLuckyBonus(adSource.getLuckyBonus());
        fbNativeAd.setSourceName(adSource.getAdSourceName());
        fbNativeAd.setAdCallback(new AdLoadListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadError(int errorCode) {
                onSourceError(errorCode);
            }

            @Override
            public void onLoadSuccess(AdObject ad) {
                onSourceSuccess(ad);
            }
        });
        // Test devices are registered only on the Facebook native path, right before loading.
        AdsManager.getInstance().addFacebookTestDevices();
        fbNativeAd.loadAd();
    }


    private void loadGameAd(AdSourcesBean adSource) {
        // Game ads skip both the status check and the connectivity check. The source's id string
        // itself becomes the ad item, and no weight or placement id is copied onto the wrapper.
        GameAd gameAd = new GameAd();
        gameAd.setAdPlaceId(placeBean.getAdPlaceID());
        gameAd.setAdFormatType(adSource.getAdFormatType());
        gameAd.setAdItem(adSource.getAdPlaceID());
        gameAd.setAdCallback(new AdLoadListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadError(int errorCode) {
                onSourceError(errorCode);
            }

            @Override
            public void onLoadSuccess(AdObject ad) {
                onSourceSuccess(ad);
            }
        });
        gameAd.loadAd();
    }

    public AdLoader setCallback(AdLoadListener callback) {
        this.callback = callback;
        return this;
    }

    public void onSourceSuccess(AdObject ad) {
        // The flag is cleared before caching, so any code reached through cacheAd already sees the
        // place as idle.
        placeBean.setLoading(false);
        AdsManager.getInstance().cacheAd(ad);
        // Exceptions from logging or from the listener are printed and swallowed here, so they do
        // not propagate back into the wrapper callback that called this method.
        try {
            long loadCost = TimeUtils.getElapsedTime(loadStartTime, 1000);
            Logger2.debug("adPlaceID = " + placeBean.getAdPlaceID() + "加载成功 loadPosition = " + sourceIndex + " loadTime = " + loadCost);
            if (callback != null) {
                callback.onLoadSuccess(ad);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onSourceError(int errorCode) {
        // With three sources, a failure at index 0 moves to 1 and reloads. Failures at 1 and 2
        // bring the index to 3, which equals the size, so the else branch resets it to 0, clears
        // the loading flag and passes the last error code to the listener.
        sourceIndex++;
        Logger2.error("adPlaceID = " + placeBean.getAdPlaceID() + " 加载失败 errorCode = " + errorCode + "，开始加载下一个广告 position = " + sourceIndex + " adSourceSize = " + sources.size());


        if (sourceIndex < sources.size()) {
            // This can recurse: if the next source is skipped, its loader calls straight back into
            // this method.
            startLoad();
        } else {
            //完成了所有广告源加载
            sourceIndex = 0;
            placeBean.setLoading(false);
            if (callback != null) {
                callback.onLoadError(errorCode);
            }
        }
    }

    public void destroy() {
        // The null checks cover wrapper kinds this instance never loaded; game ads are not
        // released here.
        if (fbIntAd != null) {
            fbIntAd.destroy();
        }
        if (fbNativeAd != null) {
            fbNativeAd.destroy();
        }
        if (admobIntAd != null) {
            admobIntAd.destroy();
        }
        if (admobRewardAd != null) {
            admobRewardAd.destroy();
        }
        if (admobUnifiedAd != null) {
            admobUnifiedAd.destroy();
        }
    }
}
