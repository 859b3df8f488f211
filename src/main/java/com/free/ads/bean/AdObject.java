/*
 * Holds the state shared by every ad wrapper: the network object it wraps, its placement, its
 * source and format, load and cache times used for expiry, and the listeners callers register.
 * Subclasses implement loading, showing and availability, and they attach the network's own
 * listener in setAdListener. Those network callbacks call the onBase methods here, which log
 * events, show debug toasts and update counters before passing the result on to the registered
 * callbacks. Per-placement show counts recorded here also drive the rotating ad style.
 */
package com.free.ads.bean;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import lib.log.core.Logger2;

import com.free.ads.AdsManager;
import com.free.ads.debug.AdDebugToastManager;
import com.free.ads.event.AdEventLogger;
import com.free.ads.listener.AdClickListener;
import com.free.ads.listener.AdCloseListener;
import com.free.ads.listener.AdLoadListener;
import com.free.ads.listener.RewardVideoListener;
import com.free.ads.mix.NativeIntAd;
import com.free.ads.report.AdClickReporter;
import com.free.base.helper.util.Utils;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.reward.RewardItem;

public abstract class AdObject<T> {

    protected String adScreen;
    protected String adPlaceId;
    public String adPlacementId;
    protected String sourceName;
    public String adFormatType;
    protected String adSize;
    protected long startLoadTime;
    protected long createTime;
    protected long cacheTime;
    protected long loadFinishTime;
    protected int luckyBonus;
    protected int weight;
    protected int adStyle;
    /**
     * Subclasses call the wrapped network object directly, so it has to be set before load, show
     * or availability checks.
     */
    protected T adItem;

    public AdLoadListener adCallback;
    public RewardVideoListener adOnRewardedCallback;
    public AdClickListener adClickCallback;
    public AdCloseListener adOnCloseListener;
    /** Set when a load fails; AdCache drops such ads before the next preload. */
    public boolean isLoadFailed;

    /**
     * 3 * 1000 * 1000 = 3,000,000 ms, or 50 minutes; subclasses compare it with the time elapsed
     * since cacheTime to decide whether a loaded ad can still be used.
     */
    protected static final int EXPIRED_TIME = 3 * 1000 * 1000;

    public String getAdFormatType() {
        return this.adFormatType;
    }

    public void setAdFormatType(String adFormatType) {
        this.adFormatType = adFormatType;
    }

    public T getAdItem() {
        return adItem;
    }

    /**
     * Attaches the network listener immediately, so callbacks for a later load reach this object;
     * subclasses dereference the item while doing so, so it must not be null.
     */
    public void setAdItem(T adItem) {
        this.adItem = adItem;
        setAdListener();
    }

    public String getAdSize() {
        return adSize;
    }

    public void setAdSize(String adSize) {
        this.adSize = adSize;
    }

    public String getAdPlaceId() {
        return adPlaceId;
    }

    public void setAdPlaceId(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public long getStartLoadTime() {
        return startLoadTime;
    }

    public void setStartLoadTime(long startLoadTime) {
        this.startLoadTime = startLoadTime;
    }

    public long getLoadFinishTime() {
        return loadFinishTime;
    }

    public void setLoadFinishTime(long loadFinishTime) {
        this.loadFinishTime = loadFinishTime;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public int getLuckyBonus() {
        return luckyBonus;
    }

    public void setLuckyBonus(int luckyBonus) {
        this.luckyBonus = luckyBonus;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getAdScreen() {
        return adScreen;
    }

    public void setAdScreen(String adScreen) {
        this.adScreen = adScreen;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(int adStyle) {
        // Style 4 rotates through styles 1..3 based on how often this place was shown
        if (adStyle == 4) {
            int[] styleArray = new int[]{1, 2, 3};
            // Reads the show count for adPlaceId, so the place id must be set before the style.
            // Example: showCount 5 gives index 5 % 3 = 2 and style 3; showCount 0 gives style 1.
            int showCount = AdsManager.getAdPlaceShowCount(this.adPlaceId);
            int index = showCount % styleArray.length;
            adStyle = styleArray[index];
            Logger2.debug("adPlaceId = " + adPlaceId + " showCount = " + showCount + " index = " + index + " finalStyle = " + adStyle);
        }
        this.adStyle = adStyle;
    }

    /**
     * Returns this so the call can be chained after construction; the listener receives load
     * start, success and error.
     */
    public AdObject setAdCallback(AdLoadListener adCallback) {
        this.adCallback = adCallback;
        return this;
    }

    public void setAdOnRewardedCallback(RewardVideoListener adOnRewardedCallback) {
        this.adOnRewardedCallback = adOnRewardedCallback;
    }

    public void setAdOnCloseListener(AdCloseListener adOnCloseListener) {
        this.adOnCloseListener = adOnCloseListener;
    }

    public void setAdClickCallback(AdClickListener adClickCallback) {
        this.adClickCallback = adClickCallback;
    }

    public String getAdPlacementId() {
        return adPlacementId;
    }

    public void setAdPlacementId(String adPlacementId) {
        this.adPlacementId = adPlacementId;
    }

    public abstract boolean isLoading();

    public abstract boolean isAdAvailable();

    public abstract void loadAd();

    public abstract boolean showAd();

    public abstract boolean showAd(Activity context);

    public abstract boolean showAd(Fragment fragment);

    public abstract void destroy();

    protected abstract void setAdListener();

    // Requests non-personalized ads when the user chose that consent status
    protected void checkIfAddAdmobNPA(AdRequest.Builder adBuilder) {
        // Only the NON_PERSONALIZED status adds the extra; any other status leaves the request
        // unchanged.
        if (ConsentInformation.getInstance(Utils.getApp()).getConsentStatus()
                == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
    }

    /**
     * The same check for Ad Manager requests, which use a separate builder type.
     */
    protected void checkIfAddAdmobNPA(PublisherAdRequest.Builder adBuilder) {
        if (ConsentInformation.getInstance(Utils.getApp()).getConsentStatus()
                == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
    }

    /**
     * Runs on the network's click signal: records the click globally, logs and reports it for this
     * placement, then notifies the caller's click listener if one is set.
     */
    public void onBaseAdClicked() {
        AdsManager.recordAdClick();
        reportAdClickEvent();
        if (adClickCallback != null) {
            adClickCallback.onAdClicked();
        }
    }

    /**
     * TextUtils.equals accepts null, so an unset source reads as neither network.
     */
    public boolean isFacebook() {
        return TextUtils.equals(sourceName, "fb");
    }

    public boolean isAdmob() {
        return TextUtils.equals(sourceName, "admob");
    }

    public void onBaseAdClosed() {
        if (adOnCloseListener != null) {
            adOnCloseListener.onAdClose();
        }
    }

    /**
     * The failure flag is set before anyone is notified, so a listener that inspects this ad
     * already sees it.
     */
    public void onBaseAdLoadError(int code) {
        isLoadFailed = true;
        reportAdLoadFailedEvent(code);
        if (adCallback != null) {
            adCallback.onLoadError(code);
        }
    }

    /**
     * The caller hears of the start before the debug toast is shown.
     */
    public void onBaseAdLoadStart() {
        if (adCallback != null) {
            adCallback.onLoadStart();
        }
        AdDebugToastManager.show(this, AdDebugToastManager.AD_START_LOAD);
    }

    /**
     * Passes this object to the listener so it can be kept or shown.
     */
    public void onBaseAdLoadSuccess() {
        reportAdLoadSuccessEvent();
        if (adCallback != null) {
            adCallback.onLoadSuccess(this);
        }
    }

    public void onBaseAdOnRewardVideoClosed() {
        if (adOnRewardedCallback != null) {
            adOnRewardedCallback.onRewardedVideoAdClosed();
        }
    }

    public void onBaseAdOnRewardVideoOpened() {
        if (adOnRewardedCallback != null) {
            adOnRewardedCallback.onRewardedVideoAdOpened();
        }
    }

    public void onBaseAdOnRewardVideoStarted() {
        if (adOnRewardedCallback != null) {
            adOnRewardedCallback.onRewardVideoStarted();
        }
    }

    /**
     * Forwards the reward item unchanged; each reward hook does nothing when no reward listener is
     * set.
     */
    public void onBaseAdOnRewarded(RewardItem rewardItem) {
        if (adOnRewardedCallback != null) {
            adOnRewardedCallback.onRewarded(rewardItem);
        }
    }

    public void reportAdLoadSuccessEvent() {
        AdDebugToastManager.show(this, AdDebugToastManager.AD_LOAD_COMPLETED);
    }

    public void reportAdLoadFailedEvent(int code) {
        AdDebugToastManager.show(this, AdDebugToastManager.AD_LOAD_FAILED, String.valueOf(code));
    }

    /**
     * The click is reported against adPlaceId, not the network placement id.
     */
    public void reportAdClickEvent() {
        AdEventLogger.logAdEvent("AD_Click", this);
        AdClickReporter.reportClick(adPlaceId);
    }

    /**
     * Shows a native ad full screen: NativeIntAd takes it from the cache, so it stays cached until
     * the renderer removes it.
     */
    protected boolean showInNativeIntAd(Context context) {
        // When the ad is unavailable nothing is logged or started, and callers get false.
        if (!isAdAvailable()) {
            return false;
        }
        reportAdShowEvent();
        NativeIntAd.start(context, adPlaceId, adPlacementId);
        return true;
    }

    /**
     * setAdStyle reads this incremented count, so each show moves a style-4 placement on to its
     * next style.
     */
    public void reportAdShowEvent() {
        AdsManager.incrementAdPlaceShowCount(adPlaceId);
        AdEventLogger.logAdEvent("AD_Show", this);
    }

    @Override
    public String toString() {
        return "AdObject{" +
                ", adPlaceId='" + adPlaceId + '\'' +
                ", adPlacementId='" + adPlacementId + '\'' +
                ", sourceName='" + sourceName + '\'' +
                ", adFormatType='" + adFormatType + '\'' +
                '}';
    }
}
