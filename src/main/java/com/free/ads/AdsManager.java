/*
 * Acts as the single entry point for ad configuration, caching, loading, showing and click limits,
 * mostly backed by PrefsHelper keys. The encoded config string is stored first, either the local
 * one from init or a server response, and is then decoded and parsed lazily into adsConfig. Ad
 * places from that config drive the rest: findAdPlace resolves an id, and the status and prior
 * mode checks decide whether a place may load, use a cached ad or show one. Loaded ads live in
 * adCache, which the preload methods refill and the show methods read from. Click counters run
 * beside this and can suspend ads for a day.
 */
package com.free.ads;

import android.os.Handler;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import lib.log.core.Logger2;

import com.alibaba.fastjson.JSON;
import com.facebook.ads.AdSettings;
import com.free.ads.bean.AdObject;
import com.free.ads.bean.FamilyAdsConfig;
import com.free.ads.config.AdPlaceBean;
import com.free.ads.config.AdsConfigBean;
import com.free.ads.event.AdEventLogger;
import com.free.ads.install.MarketLauncher;
import com.free.ads.listener.AdCloseListener;
import com.free.ads.listener.AdLoadListener;
import com.free.ads.listener.AdShowListener;
import com.free.ads.service.AdsConfigUpdateWorker;
import com.free.base.device.ResponseDecoder;
import com.free.base.device.UrlBuilder;
import com.free.base.helper.util.ConnectionUtils;
import com.free.base.helper.util.PrefsHelper;
import com.free.base.helper.util.TimeUtils;
import com.free.base.helper.util.Utils;
import com.free.base.settings2.AppSettings;
import com.google.android.gms.ads.AdRequest;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class AdsManager {
    /**
     * Created lazily by getInstance; the constructor is private, so that method is the only way to
     * get an instance.
     */
    private static AdsManager instance;
    /**
     * Parsed form of the stored encoded config. getAdsConfig fills it once, and after that only
     * reloadAdsConfig replaces it.
     */
    private AdsConfigBean adsConfig;
    private boolean debugMode;
    /**
     * Filled lazily by getFamilyAdsConfig and set back to null by reloadAdsConfig, so the next
     * read parses the newly stored JSON.
     */
    private FamilyAdsConfig familyAdsConfig;
    private int adTheme = 0;
    /**
     * Resource default that applies until init overrides it; the initializer needs
     * Utils.getContext() to work when the singleton is first built.
     */
    private int blockColor = ContextCompat.getColor(Utils.getContext(), R.color.ad_color_block_bg);
    /**
     * The no-argument Handler binds to the Looper of the thread that first builds the singleton,
     * and showAdDelayed posts its work there.
     */
    private Handler mainHandler = new Handler();
    private AdCache adCache = new AdCache();
    /**
     * A comma-separated list that getTestDeviceHashes splits; it is used only when isDebugMode is
     * true.
     */
    public String testDeviceHashes = "A28CE1E093F4EE1E1C9ED0C65345EA01,71BBBB569C7F5AA83BD4BBE7ED11FC9B,20DCC670C56D50EEE6FA913E6308EB23,4623BDA1C9AD38A6404B76A7952A741E,205102E34AF44ECAFCA7FC463AD93A41,667011F360E6FCE69ED3819B9B96277C,1D92862D62FC21C4F9E45BFE242F4F6F,D0721E3BC118D4B4A178FED68E5D4BF1,405CA0AD3EFEB5D5CE2F3BD9B2CB2B1F,604926E5698B756F934296FC999C7AB4,5D987C77B9C1DCA311C700D48D09719B,FB6689556DBCA26E80B6494BDD9A2826,D0721E3BC118D4B4A178FED68E5D4BF1,04BB409E552B0D633113574A917AD7B8";
    public String testDeviceIds = "f1792ba8-f9c7-427f-a9c2-982c675f251d,db173747-590a-4d7b-bd31-c762d8a1526c,43f45ef3-af49-4a43-84a8-75b8c03f5836,1a149091-d6b7-4cf6-b7df-3ff6dbbbb5b8,c1d49773-a142-40bb-b9a8-768254391f6a,cae088ba-1293-4ee6-980e-1346d6a4beaa,c2a110d9-ac55-48e2-a7e9-0d3561f1c416,939aca53-962d-48e1-aaa5-97d0b9185810";

    private AdsManager() {
    }

    /**
     * Does nothing outside debug mode, so release requests are built without test devices.
     */
    public void addTestDevices(AdRequest.Builder builder) {
        if (getInstance().isDebugMode()) {
            Iterator<String> it = getTestDeviceHashes().iterator();
            while (it.hasNext()) {
                builder.addTestDevice(it.next());
            }
        }
    }

    public void cacheAd(AdObject adObject) {
        if (adObject != null) {
            // The cache time is stamped here, just before the ad is added, so it records when the
            // ad entered the cache. A null ad is ignored.
            adObject.setCacheTime(System.currentTimeMillis());
            this.adCache.addAd(adObject);
        }
    }

    public void cacheLocalConfig(String encodedConfig) {
        try {
            PrefsHelper.getInstance().put("key_ads_config_encode", encodedConfig);
            // A cache time of -1 marks the bundled config, while fetchConfigFromServer stores the
            // current millis. Any failure here is printed and swallowed.
            PrefsHelper.getInstance().put("key_ads_config_encode_cache_time", -1L);
            saveLaunchInfo("local_ads_config");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestConfigUpdate() {
        AdsConfigUpdateWorker.enqueueUpdate(false);
    }

    public AdPlaceBean findAdPlace(String adPlaceId) {
        // Returns null for an empty id or a missing config or place list; otherwise it scans in
        // order and returns the first place whose id matches exactly.
        if (!TextUtils.isEmpty(adPlaceId) && getAdsConfig() != null && getAdsConfig().getAds() != null) {
            Iterator<AdPlaceBean> it = getAdsConfig().getAds().iterator();
            while (it.hasNext()) {
                AdPlaceBean adPlaceBean = it.next();
                if (adPlaceBean.getAdPlaceID().equals(adPlaceId)) {
                    return adPlaceBean;
                }
            }
            return null;
        }
        return null;
    }

    public static void fetchConfigFromServer(final AdShowListener adShowListener) {
        // Reads the stored audience URL, so init or setAudienceUrl must already have run.
        String audienceUrl = UrlBuilder.appendQuery(getAudienceUrl(), "m=param");
        Logger2.debug("url = " + audienceUrl);
        // Builds a separate client from OkGo's one with 10-second timeouts and no retries, and
        // leaves the shared client unchanged.
        OkHttpClient.Builder clientBuilder = OkGo.getInstance().getOkHttpClient().newBuilder();
        clientBuilder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(10000L, TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout(10000L, TimeUnit.MILLISECONDS);
        clientBuilder.retryOnConnectionFailure(false);
        ((GetRequest) OkGo.get(audienceUrl).client(clientBuilder.build())).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (adShowListener != null) {
                    adShowListener.onAdShow();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (adShowListener != null) {
                    adShowListener.onFinish();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String body = response.body();
                    // The raw body and its fetch time are stored before reloadAdsConfig runs,
                    // because reload reads the config back from prefs rather than from this
                    // response. If decoding throws here, the body has already been stored but is
                    // not parsed yet.
                    PrefsHelper.getInstance().put("key_ads_config_encode", body);
                    PrefsHelper.getInstance().put("key_ads_config_encode_cache_time", System.currentTimeMillis());
                    Logger2.json(ResponseDecoder.decode(body));
                    getInstance().reloadAdsConfig();
                    if (adShowListener != null) {
                        adShowListener.onAdError();
                    }
                    // Runs only when everything above succeeded; an exception jumps to the catch
                    // block instead.
                    AdsConfigUpdateWorker.saveAdParams("loadFromServer");
                } catch (Exception e) {
                    e.printStackTrace();
                    if (adShowListener != null) {
                        adShowListener.onAdShow();
                    }
                }
            }
        });
    }

    public FamilyAdsConfig getFamilyAdsConfig() {
        // Parsed only while the field is null; a missing key or a parse failure leaves it null,
        // and the next call tries again.
        if (this.familyAdsConfig == null) {
            try {
                String familyConfigJson = PrefsHelper.getInstance().getString("key_product_family_config");
                if (!TextUtils.isEmpty(familyConfigJson)) {
                    this.familyAdsConfig = JSON.parseObject(familyConfigJson, FamilyAdsConfig.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.familyAdsConfig;
    }

    public static int getAdPlaceShowCount(String adPlaceId) {
        // Each place has its own counter key, so place voip_win is stored under ad_place_voip_win
        // and starts at 0.
        return PrefsHelper.getInstance().get("ad_place_" + adPlaceId, 0);
    }

    public static void incrementAdPlaceShowCount(String adPlaceId) {
        // Reads the count and writes back one more, so a count of 2 becomes 3.
        int adPlaceShowCount = getAdPlaceShowCount(adPlaceId) + 1;
        PrefsHelper.getInstance().put("ad_place_" + adPlaceId, adPlaceShowCount);
    }

    public static void setAudienceUrl(String audienceUrl) {
        PrefsHelper.getInstance().put("key_audience_url", audienceUrl);
    }

    public static boolean isAdsEnabled() {
        // Ads are on unless the key was explicitly written as false.
        return PrefsHelper.getInstance().get("key_show_ads", true);
    }

    private void preloadAd(AdPlaceBean adPlaceBean) {
        // Skips the load if adCache already holds an available ad for this place.
        if (isAdCached(adPlaceBean)) {
            return;
        }
        AdLoader adLoader = new AdLoader(Utils.getContext(), adPlaceBean);
        // Every callback is empty, so this method reports no load result to anyone.
        adLoader.setCallback(new AdLoadListener() {
            @Override
            public void onLoadError(int errorCode) {
            }

            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadSuccess(AdObject adObject) {
            }
        });
        adLoader.startLoad();
    }

    public static void setAdClickCount(int count) {
        PrefsHelper.getInstance().put("key_ad_click_count", count);
    }

    private void saveLaunchInfo(String paramName) {
        PrefsHelper.getInstance().put("key_ad_param_name", paramName);
        PrefsHelper.getInstance().put("key_load_ads_install_time", getInstallTime());
        // 86400000 ms is one day, so this stores the time since install in days, as computed by
        // TimeUtils.
        PrefsHelper.getInstance().put("key_load_ads_install_days", TimeUtils.getTimeSpanByNow(getInstallTime(), 86400000));
        PrefsHelper.getInstance().put("key_load_ads_from_network", false);
    }

    public static void setTodayAdClickCount(int count) {
        Logger2.debug("todayAdClickCount = " + count);
        PrefsHelper.getInstance().put("key_today_ad_click_count", count);
    }

    public static void setLastAdClickTimestamp(long timestamp) {
        PrefsHelper.getInstance().put("key_last_ad_click_timestamp", timestamp);
    }

    public static void setFirstInit(boolean firstInit) {
        PrefsHelper.getInstance().put("key_ads_first_init", firstInit);
    }

    public static boolean isFirstInit() {
        return PrefsHelper.getInstance().get("key_ads_first_init", true);
    }

    public static int getAdClickCount() {
        return PrefsHelper.getInstance().get("key_ad_click_count", 0);
    }

    public static String getAudienceUrl() {
        return PrefsHelper.getInstance().getString("key_audience_url");
    }

    public static AdsManager getInstance() {
        // The first check avoids locking on every call; the second one, inside the lock, stops two
        // threads from each creating an instance.
        if (instance == null) {
            synchronized (AdsManager.class) {
                if (instance == null) {
                    instance = new AdsManager();
                }
            }
        }
        return instance;
    }

    public static long getLastAdClickTimestamp() {
        return PrefsHelper.getInstance().get("key_last_ad_click_timestamp", 0L);
    }

    // The daily counter is reset once the last click is no longer from today.
    public static int getTodayAdClickCount() {
        int todayCount = PrefsHelper.getInstance().get("key_today_ad_click_count", 0);
        // A last-click timestamp of 0, meaning there was never a click, is not today either. So a
        // stored count of 4 with the last click on an earlier day gives 0, and 0 is written back.
        if (TimeUtils.isToday(getLastAdClickTimestamp())) {
            return todayCount;
        }
        setTodayAdClickCount(0);
        return 0;
    }

    public static void incrementAdClickCount() {
        setAdClickCount(getAdClickCount() + 1);
    }

    // Counts a click and disables ads once the daily click limit is exceeded.
    public static void recordAdClick() {
        try {
            incrementAdClickCount();
            // Reading today's count before updating the click timestamp matters, because the reset
            // check in getTodayAdClickCount uses the previous click's time. Setting the timestamp
            // first would make it look like today every time, and the count would never reset.
            int todayAdClickCount = getTodayAdClickCount() + 1;
            setTodayAdClickCount(todayAdClickCount);
            setLastAdClickTimestamp(System.currentTimeMillis());
            int maxAdClicks = AppSettings.getMaxAdClicks();
            Logger2.debug("todayAdClickCount = " + todayAdClickCount + " maxAdClicks = " + maxAdClicks);
            // Uses equality, so with maxAdClicks 3, clicks one to three pass, the fourth starts
            // the 24-hour suspension, and a fifth click that day does not start it again.
            if (todayAdClickCount == maxAdClicks + 1) {
                Logger2.debug("start forbidden...");
                AdsConfigUpdateWorker.enqueueUpdate(true);
                AppSettings.forbidFor24Hours();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getAdTheme() {
        return this.adTheme;
    }

    public AdsConfigBean getAdsConfig() {
        try {
            // The stored string is decoded and parsed only once. A null result from an empty
            // decode or a parse error is not cached, so later calls retry.
            if (this.adsConfig == null) {
                String configJson = ResponseDecoder.decode(PrefsHelper.getInstance().getString("key_ads_config_encode"));
                if (!TextUtils.isEmpty(configJson)) {
                    this.adsConfig = JSON.parseObject(configJson, AdsConfigBean.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.adsConfig;
    }

    public int getBlockColor() {
        return this.blockColor;
    }

    public AdObject getCachedAd(String adPlacementId, String adPlaceId) {
        // Looks up the cache by both placement id and place id; config and enablement are not
        // checked here.
        return this.adCache.findAd(adPlacementId, adPlaceId);
    }

    public List<String> getTestDeviceHashes() {
        // Builds a new list on each call, so callers can change it without affecting the field.
        ArrayList list = new ArrayList();
        try {
            list.addAll(Arrays.asList(this.testDeviceHashes.split(",")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<String> getTestDeviceIds() {
        ArrayList list = new ArrayList();
        try {
            list.addAll(Arrays.asList(this.testDeviceIds.split(",")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public long getInstallTime() {
        return MarketLauncher.getFirstInstallTime(Utils.getContext(), Utils.getContext().getPackageName());
    }

    public boolean hasCachedAd(String adPlaceId) {
        // Unlike isAdReady, this ignores the global ads switch and checks only the place status
        // and the preloaded ad.
        AdPlaceBean adPlace = getInstance().findAdPlace(adPlaceId);
        if (adPlace == null || adPlace.getAdStatus() == 0) {
            return false;
        }
        return getInstance().getPreloadedAd(adPlaceId) != null;
    }

    public void init(boolean debugMode, String localConfig, String audienceUrl, int adTheme, int blockColor) {
        // An empty local config stops init with an exception before any field is set.
        if (TextUtils.isEmpty(localConfig)) {
            throw new RuntimeException("You should pass all need arguments.");
        }
        this.debugMode = debugMode;
        this.adTheme = adTheme;
        this.blockColor = blockColor;
        // The bundled config is stored only on the very first run; later launches keep whatever
        // config is stored, such as one fetched from the server. The audience URL, though, is
        // overwritten on every call.
        if (PrefsHelper.getInstance().get("key_first_init_1", true)) {
            Logger2.debug("first run, init ads config");
            cacheLocalConfig(localConfig);
            PrefsHelper.getInstance().put("key_first_init_1", false);
        }
        setAudienceUrl(audienceUrl);
    }

    private boolean isAdCached(AdPlaceBean adPlaceBean) {
        return this.adCache.hasAvailableAd(adPlaceBean);
    }

    public boolean isAdReady(String adPlaceId) {
        if (!isAdsEnabled()) {
            return false;
        }
        AdPlaceBean adPlace = getInstance().findAdPlace(adPlaceId);
        if (adPlace == null) {
            return false;
        }
        if (adPlace.getAdStatus() == 0) {
            return false;
        }
        // Any exception while choosing a preloaded ad counts as not ready rather than propagating.
        try {
            if (getInstance().getPreloadedAd(adPlaceId) != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isDebugMode() {
        // Either the stored preference or the flag passed to init turns debug mode on.
        return PrefsHelper.getInstance().getBoolean("key_enable_ads_debug_mode") || this.debugMode;
    }

    public boolean isDebugToastEnabled() {
        return PrefsHelper.getInstance().getBoolean("key_ads_global_debug");
    }

    private boolean isPlaceEnabled(AdPlaceBean adPlaceBean) {
        if (!isAdsEnabled()) {
            return false;
        }
        // A null place, or one whose status is 0, is disabled even when ads are globally on.
        return adPlaceBean != null && adPlaceBean.getAdStatus() != 0;
    }

    public void preloadAdIfNeeded(String adPlaceId) {
        AdPlaceBean adPlace = findAdPlace(adPlaceId);
        // Unlike preloadAd, this checks for an existing ad through getPreloadedAd, so the place's
        // prior mode decides what counts as already loaded.
        if (isPlaceEnabled(adPlace) && getInstance().getPreloadedAd(adPlaceId) == null) {
            try {
                AdLoader adLoader = new AdLoader(Utils.getContext(), adPlace);
                adLoader.setCallback(new AdLoadListener() {
                    @Override
                    public void onLoadError(int errorCode) {
                    }

                    @Override
                    public void onLoadStart() {
                    }

                    @Override
                    public void onLoadSuccess(AdObject adObject) {
                        Logger2.debug("onLoadSuccess adPlaceId = " + adObject.getAdPlaceId());
                    }
                });
                adLoader.startLoad();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // The place's prior mode decides how a cached ad is chosen.
    public AdObject getPreloadedAd(String adPlaceId) {
        AdPlaceBean adPlace = findAdPlace(adPlaceId);
        if (adPlace == null) {
            return null;
        }
        int priorMode = adPlace.getPriorMode();
        // Prior mode 0 takes the place's available cached ad, and mode 1 lets the cache pick one.
        if (priorMode == 0) {
            return this.adCache.findAvailableAdByPlace(adPlace);
        }
        if (priorMode == 1) {
            return this.adCache.pickAd(adPlace);
        }
        // Any other prior mode gives null, so isAdReady is false and the show methods show nothing
        // for that place.
        return null;
    }

    public void logShowingContentAd(boolean showingContentAd) {
        Logger2.debug("showingContentAd = " + showingContentAd);
    }

    public void preloadAllAds() {
        // When offline, nothing happens, and failed ads are not removed either.
        if (ConnectionUtils.isConnected()) {
            // Failed ads are cleared first, so that the availability checks in preloadAd don't
            // count them.
            this.adCache.removeFailedAds();
            if (getAdsConfig() == null) {
                return;
            }
            List<AdPlaceBean> ads = getAdsConfig().getAds();
            if (ads == null || ads.isEmpty()) {
                return;
            }
            for (AdPlaceBean adPlaceBean : ads) {
                // An enabled place is preloaded when its cache mode is not 0, or when it is
                // voip_jifen_wheel, whatever that place's cache mode is.
                if (adPlaceBean != null && adPlaceBean.getAdStatus() != 0 && (TextUtils.equals(adPlaceBean.getAdPlaceID(), "voip_jifen_wheel") || adPlaceBean.getCacheMode() != 0)) {
                    preloadAd(adPlaceBean);
                }
            }
            // These three places go through the prior-mode check instead, so they load only when
            // enabled and when nothing is already preloaded for them.
            preloadAdIfNeeded("voip_jifen");
            preloadAdIfNeeded("voip_win");
            preloadAdIfNeeded("voip_lucky");
        }
    }

    public void reloadAdsConfig() {
        // Unlike getAdsConfig, this always re-parses the stored string; an empty decode keeps the
        // previous config, and a parse failure leaves both fields unchanged.
        try {
            String configJson = ResponseDecoder.decode(PrefsHelper.getInstance().getString("key_ads_config_encode"));
            if (!TextUtils.isEmpty(configJson)) {
                this.adsConfig = JSON.parseObject(configJson, AdsConfigBean.class);
                // The family products come with the config, under "familyList".
                PrefsHelper.getInstance().put("key_product_family_config", configJson);
                // Cleared after the new JSON is stored, so getFamilyAdsConfig parses the new
                // config on its next call.
                this.familyAdsConfig = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeCachedAd(AdObject adObject) {
        this.adCache.removeAd(adObject);
        // Removing an ad immediately triggers a full preload, so the cache is refilled when the
        // device is online.
        preloadAllAds();
    }

    public int showLuckyAd(AdCloseListener adCloseListener) {
        // VIP users and disabled places go straight to the close listener, so the caller always
        // continues through onAdClose when no ad is shown.
        if (isAdShowable("voip_lucky")) {
            AdEventLogger.logAdRequire("voip_lucky");
            AdObject preloadedAd = getInstance().getPreloadedAd("voip_lucky");
            if (preloadedAd != null) {
                Logger2.debug("show cache ads adPlaceId = voip_lucky");
                // The listener is attached before showAd so that the close event reaches it.
                preloadedAd.setAdOnCloseListener(adCloseListener);
                preloadedAd.showAd();
                // Returns the bonus of the ad that was shown; every path that shows no ad returns
                // 0.
                return preloadedAd.getLuckyBonus();
            }
            if (adCloseListener != null) {
                adCloseListener.onAdClose();
            }
        } else if (adCloseListener != null) {
            adCloseListener.onAdClose();
        }
        return 0;
    }

    public boolean showCachedAd(Fragment fragment, String adPlaceId) {
        // Returns true only if an ad was shown. Unlike showLuckyAd, it calls no listener on
        // failure.
        if (isAdShowable(adPlaceId)) {
            // The requirement is logged once the place passes the checks, even if no preloaded ad
            // turns out to be available.
            AdEventLogger.logAdRequire(adPlaceId);
            AdObject preloadedAd = getInstance().getPreloadedAd(adPlaceId);
            if (preloadedAd != null) {
                Logger2.debug("show cache ads adPlaceId = " + adPlaceId);
                preloadedAd.showAd(fragment);
                return true;
            }
        }
        return false;
    }

    private boolean isAdShowable(String adPlaceId) {
        if (!isAdsEnabled()) {
            return false;
        }
        // VIP status blocks showing, but not loading or preloading; isAdReady does not check it.
        if (AppSettings.isVip()) {
            return false;
        }
        AdPlaceBean adPlace = getInstance().findAdPlace(adPlaceId);
        return adPlace != null && adPlace.getAdStatus() != 0;
    }

    public void addFacebookTestDevices() {
        // Uses the ID list, not the hash list that addTestDevices uses, and only in debug mode.
        if (getInstance().isDebugMode()) {
            Iterator<String> it = getTestDeviceIds().iterator();
            while (it.hasNext()) {
                AdSettings.addTestDevice(it.next());
            }
        }
    }

    public void addObserver(Observer observer) {
        // Observers are registered on the ad cache itself, so they are notified by whatever
        // AdCache reports.
        this.adCache.addObserver(observer);
    }

    public void removeObserver(Observer observer) {
        this.adCache.deleteObserver(observer);
    }

    public void loadAd(String adPlaceId, AdLoadListener adLoadListener) {
        AdPlaceBean adPlace = findAdPlace(adPlaceId);
        if (!isPlaceEnabled(adPlace)) {
            if (adLoadListener != null) {
                // -1 is the error code when the place is missing or disabled.
                adLoadListener.onLoadError(-1);
            }
            return;
        }
        AdObject preloadedAd = getInstance().getPreloadedAd(adPlaceId);
        // A preloaded ad is handed to the listener synchronously, without starting a new load.
        if (preloadedAd != null) {
            if (adLoadListener != null) {
                adLoadListener.onLoadSuccess(preloadedAd);
            }
            return;
        }
        try {
            AdLoader adLoader = new AdLoader(Utils.getContext(), adPlace);
            // The caller's listener, which may be null, gets the load callbacks directly; an
            // exception while starting is printed, and the listener is not told about it.
            adLoader.setCallback(adLoadListener);
            adLoader.startLoad();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAdDelayed(final String adPlaceId) {
        // Waits 500 ms on mainHandler's thread and then ignores whether an ad was actually shown.
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdsManager.this.showCachedAdNoFragment(adPlaceId);
            }
        }, 500L);
    }

    public boolean showCachedAdNoFragment(String adPlaceId) {
        // Same checks as showCachedAd, but shows the ad without a fragment.
        if (isAdShowable(adPlaceId)) {
            AdEventLogger.logAdRequire(adPlaceId);
            AdObject preloadedAd = getInstance().getPreloadedAd(adPlaceId);
            if (preloadedAd != null) {
                Logger2.debug("show cache ads adPlaceId = " + adPlaceId);
                preloadedAd.showAd();
                return true;
            }
        }
        return false;
    }
}
