/*
 * Fetches account and pricing data from a backend over HTTP GET and stores the results in
 * PrefsHelper and AppSettings, next to static helpers that read those stored values. Each request
 * method first cancels any pending OkGo request with its own tag, so only the latest call of each
 * kind stays live. It then appends query extras to getApiUrl through UrlBuilder, decodes the body
 * with ResponseDecoder, parses it with fastjson and reports to the caller's listener. signIn
 * writes most of the values that the other methods read later: max rate, min version, game config,
 * tab config and the verified phone. Those readers return defaults until a signIn has stored them.
 * The singleton instance and the one-shot observer list are the only state held on the class
 * itself.
 */
package free.call.international.phone.wifi.calling.app;

import android.os.Build;
import android.text.TextUtils;

import c.b.a.f_2;

import com.alibaba.fastjson.JSON;
import com.free.base.analytics.Analytics;
import com.free.base.bean.GameConfig;
import com.free.base.bean.IpApiBean;
import com.free.base.bean.IpInfo;
import com.free.base.bean.PriceBean;
import com.free.base.bean.TabConfig;
import com.free.base.bean.response.SignResponse;
import com.free.base.callback.PriceCallback;
import com.free.base.callback.ResultCallback;
import com.free.base.device.ResponseDecoder;
import com.free.base.device.UrlBuilder;
import com.free.base.event.CreditsUpdateEvent;
import com.free.base.helper.util.AppUtils;
import com.free.base.helper.util.PrefsHelper;
import com.free.base.helper.util.Utils;
import com.free.base.settings2.AppSettings;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import free.call.international.phone.wifi.calling.main.call.PhoneNumberHelper;
import free.call.international.phone.wifi.calling.main.listener.ConfirmListener;
import free.call.international.phone.wifi.calling.main.listener.DismissListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.pjsip.pjsua2.app.R;

public class ServerApi {
    /**
     * Created lazily by getInstance; nothing else assigns it.
     */
    static private ServerApi instance;

    /**
     * Stores the given time as is, with no check that it is newer than the value already saved.
     */
    static public void saveLastCreditsWheelTime(long time) {
        PrefsHelper.getInstance().put("key_last_get_credits_by_wheel_time", time);
    }

    static public void saveLastPlayWheelTime(long time) {
        PrefsHelper.getInstance().put("key_last_play_wheel_time", time);
    }

    /**
     * Test users always get true. Otherwise the default phone region is looked up in the
     * server-supplied geo-rate map, and only a rate above zero counts. For example, with a map of
     * {"US": 0.5}, region "US" returns true. A region missing from the map gives a null rate and
     * returns false, and a stored rate of 0 also returns false. A missing config or a missing map
     * returns false.
     */
    static public boolean isGeoRateEnabled() {
        if (AppUtils.isTestUser()) {
            return true;
        }
        String countryCode = PhoneNumberHelper.getDefaultRegion();
        GameConfig config = AppSettings.getGameConfig();
        if (config != null) {
            Map<String, Double> geoRate = config.getGeoRate();
            if (geoRate != null) {
                Double rates = geoRate.get(countryCode);
                f_2.b("countryCode = " + countryCode +  " rates = " + rates);
                if (rates != null && rates > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The min version comes from the value signIn stored, and -1 means none is set, which yields
     * false. Otherwise the result is true only when the installed version code is strictly below
     * it. For example, minVersion 120 with version code 118 gives true, and with 120 it gives
     * false.
     */
    static public boolean isWithinFreeQuota() {
       int minVersion = AppSettings.getMinVersion();
       if (minVersion == -1) {
           return false;
       } else {
           return AppUtils.getVersionCode() < minVersion;
       }
    }

    static public boolean shouldShowSetPhoneAlertStatic() {
        return AppSettings.checkForbiddenStatus();
    }

    /**
     * True only when a tab config exists and its URL is non-empty. A config with an empty URL
     * counts as no tab.
     */
    static public boolean hasTabUrl() {
        TabConfig config = AppSettings.getTabConfig();
        return config != null && !TextUtils.isEmpty(config.getUrl());
    }

    /**
     * The system property backend.url, when set, points the app at another backend (the local
     * stand-in). Otherwise HTTPS is used from Lollipop (API 21) onward; older releases get the plain
     * HTTP endpoint.
     */
    static public String getApiUrl() {
        // The property is checked before the SDK level, so when it is set it overrides both the
        // HTTPS and the HTTP choice.
        if (System.getProperty("backend.url") != null) {
            return System.getProperty("backend.url");
        }
        String url;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            url = "https://api.service.example/call3_corp.php";
        } else {
            url = "http://api.service.example/call3_corp.php";
        }
        return url;
    }

    /**
     * The second null check inside the lock stops two threads that both saw null outside it from
     * each creating an instance.
     */
    static public ServerApi getInstance(){
        if (instance == null){
            synchronized (ServerApi.class){
                if (instance == null){
                    instance = new ServerApi();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the alert timestamp but never writes it, so callers must store a new time after
     * showing the alert. Otherwise it keeps returning true.
     */
    public boolean shouldShowSetPhoneAlert() {
        boolean hasSetPhone = hasSetPhoneNumber();
        long lastAlertSetPhoneTime = PrefsHelper.getInstance().getLong("key_last_alert_set_phone_number_time");
        // Alert when no phone is set and the last alert is unknown or more than 3 hours old
        if (!hasSetPhone) {
            if (lastAlertSetPhoneTime == -1L) {
                return true;
            }
            // Elapsed time is counted in units of 3,600,000 ms, which is one hour, and must be
            // strictly more than 3. So an alert 4 units ago passes and one exactly 3 units ago
            // does not.
            if (com.free.base.helper.util.TimeUtils.elapsedUnits(lastAlertSetPhoneTime, 3600000) > 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks whichever cached lookup has the newer timestamp. On equal timestamps, including when
     * both are missing, the ip-api record is used. Returns null when the chosen record is empty.
     * Parse errors are caught and also give null, without falling back to the other record.
     */
    public String getCachedCountry() {
        String country = null;
        try {
            long ipInfoTime = PrefsHelper.getInstance().getLong("key_ip_info_timestamp");
            long ipApiTime = PrefsHelper.getInstance().getLong("key_ip_api_info_timestamp");
            if (ipInfoTime > ipApiTime) {
                String info = PrefsHelper.getInstance().getString("key_ip_info");
                if (!TextUtils.isEmpty(info)) {
                    IpInfo ipInfo = JSON.parseObject(info, IpInfo.class);
                    country = ipInfo.getCountry();
                }
            } else {
                String info = PrefsHelper.getInstance().getString("key_ip_api_info");
                if (!TextUtils.isEmpty(info)) {
                    IpApiBean ipInfo = JSON.parseObject(info, IpApiBean.class);
                    country = ipInfo.getCountryCode();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return country;
    }


    /**
     * Converts the fractional rate to an int by scaling by 10,000 and truncating. For example, the
     * default 0.1 becomes 1000 and 0.25 becomes 2500.
     */
    public int getMaxRateBasisPoints() {
        return (int) (getMaxRate() * 10000);
    }

    /**
     * Falls back to 0.1 both when nothing is stored and when signIn stored zero or a negative
     * value. A stored 0 therefore reads back as 0.1.
     */
    public float getMaxRate() {
        float maxRate = PrefsHelper.getInstance().getFloat("key_max_rate", 0.1f);
        if (maxRate <= 0) {
            maxRate = 0.1f;
        }
        return maxRate;
    }

    public void fetchIpInfo(final ResultCallback callback) {
        // Cancelling this tag first means a repeated call drops the earlier pending lookup, whose
        // callbacks would otherwise still fire.
        OkGo.getInstance().cancelTag("http_tag_set_ip_info");
        String url = AppSettings.getIpInfoUrl();
        // The URL is recorded before the request is sent, so it is saved even if the request
        // fails.
        AppSettings.setLastGetIpInfoUrl(url);
        f_2.b("getIpInfo url = " + url);
        OkGo.<String>get(url)
                .tag("http_tag_set_ip_info")
                .execute(new StringCallback() {
                    @Override

                    public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                        super.onStart(request);
                        f_2.b("getIpInfo onStart");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        f_2.b("ipInfo = "
                                + response.body());
                        try {
                            // This body is parsed directly as JSON, unlike the calls to getApiUrl,
                            // which pass through ResponseDecoder first.
                            IpInfo ipInfo = JSON.parseObject(response.body(), IpInfo.class);
                            AppSettings.setIpInfo(ipInfo);
                            if (callback != null) {
                                // A parse failure or a null result jumps to the catch block, so
                                // the caller gets onError instead of onSuccess. The parsed info is
                                // stored before the callback runs.
                                callback.onSuccess(ipInfo.getCountry());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onError(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        try {
                            // The log line is guarded separately so that a failure while building
                            // the message cannot skip the caller's onError below.
                            f_2.b("onError = " + response.getException().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (callback != null) {
                            callback.onError(response.getException().getMessage());
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The caller's onFinish is forwarded from the library's finish hook, so it
                        // follows both the success path and the error path.
                        super.onFinish();
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                });
    }

    /**
     * Relies on the verified number that signIn stores when the server returns one.
     */
    public boolean hasSetPhoneNumber() {
        return !TextUtils.isEmpty(AppSettings.getVerifiedPhoneNumber139());
    }


    /**
     * Mirrors fetchIpInfo but for the ip-api source. Both methods write the same last-URL setting,
     * so whichever of the two ran last determines the stored URL.
     */
    public void fetchIpApiInfo(final ResultCallback callback) {
        OkGo.getInstance().cancelTag("http_tag_set_ip_api_info");
        String url = AppSettings.getIpApiUrl();
        AppSettings.setLastGetIpInfoUrl(url);
        f_2.b("getIpApi url = " + url);
        OkGo.<String>get(url)
                .tag("http_tag_set_ip_api_info")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            IpApiBean ipInfo = JSON.parseObject(response.body(), IpApiBean.class);
                            AppSettings.setIpApiInfo(ipInfo);
                            if (callback != null) {
                                // Reports the country code field rather than a country name.
                                // getCachedCountry reads the same field from the stored record.
                                callback.onSuccess(ipInfo.getCountryCode());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onError(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        try {
                            f_2.b("onError = " + response.getException().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (callback != null) {
                            callback.onError(response.getException().getMessage());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                });
    }

    public void setPhone(String sip, String phone, final ConfirmListener listener) {
        OkGo.getInstance().cancelTag("http_tag_set_phone");
        String format = "m=setphone&sip=%s&phone=%s";
        // Only the phone is URL-encoded, using the platform default charset, so "+1 555" becomes
        // "%2B1+555". The sip value is inserted as given.
        String encodedPhone = URLEncoder.encode(phone);
        String extras = String.format(Locale.ENGLISH, format, sip, encodedPhone);
        String url = UrlBuilder.build(getApiUrl(), extras);
        OkGo.<String>get(url)
                .tag("http_tag_set_phone")
                .execute(new StringCallback(){
                    @Override
                    public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                        super.onStart(request);
                        Analytics.logStart("set_phone");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // The decoded body is only logged. Any successful HTTP response counts as
                        // success for the listener, whatever the body holds.
                        String result = ResponseDecoder.decode(response.body());
                        f_2.b("result = " + result);
                        if (listener != null) {
                            listener.onSuccess();
                        }
                        Analytics.logEvent("set_phone", "success");
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (listener != null) {
                            listener.onFailed();
                        }
                        // The HTTP status code is logged as the event value, so failures can be
                        // grouped by status.
                        Analytics.logEvent("set_phone", String.valueOf(response.code()));
                    }
                });
    }

    public void updateState(boolean hasOpenApp) {
    }

    /**
     * Told once, by the outcome of the next signIn: onConfirm on success, onCancel on failure.
     */
    private final List<DismissListener> observers = new ArrayList<>();

    /**
     * Observers must be added before signIn completes to be told about it. Each one is removed
     * after a single notification.
     */
    public void addObserver(DismissListener observer) {
        observers.add(observer);
    }

    private void notifyObservers(boolean success) {
        // The list is copied and cleared before any callback runs. An observer that registers
        // again from inside onConfirm or onCancel is therefore kept for the next signIn instead of
        // being told twice, and the loop never sees the list change under it.
        List<DismissListener> told = new ArrayList<>(observers);
        observers.clear();
        for (DismissListener observer : told) {
            if (success) {
                observer.onConfirm();
            } else {
                observer.onCancel();
            }
        }
    }

    public void signIn(final DismissListener listener) {
        OkGo.getInstance().cancelTag("http_tag_sign");
        // With referrer "ABC" the extras become "m=signup&mode=uuid&from=ABC". Without one, the
        // from parameter is left out.
        String referString = AppSettings.getReferrerCode();
        String extras;
        if (TextUtils.isEmpty(referString)) {
            extras = "m=signup&mode=uuid";
        } else {
            extras = String.format(Locale.ENGLISH, "m=signup&mode=uuid&from=%s", referString);
        }
        f_2.b("signIn extras = " + extras);
        // The referrer is cleared before the request is sent, so it goes to the server at most
        // once, even if this sign-in fails.
        AppSettings.clearReferrerCode();
        String url = UrlBuilder.build(getApiUrl(), extras);
        f_2.b("sign url = " + url);
        OkGo.<String>get(url)
                .tag("http_tag_sign")
                .execute(new StringCallback() {
                    @Override
                    public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                        super.onStart(request);
                        Analytics.logStart("register");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Every server setting is written before CreditsUpdateEvent is posted,
                            // so subscribers that react to the event read the new values. If any
                            // step throws, the catch block reports failure, but settings already
                            // written before the throw stay saved.
                            String result = ResponseDecoder.decode(response.body());
                            SignResponse signInfo = JSON.parseObject(result, SignResponse.class);
                            AppSettings.setSipNumber(signInfo.getSip());
                            String token = signInfo.getPasswd();
                            // An empty password leaves any earlier token in place instead of
                            // wiping it.
                            if (!TextUtils.isEmpty(token)) {
                                PrefsHelper.getInstance().put("key_sip_token", token);
                            }
                            AppSettings.setPoints(signInfo.getPoints());
                            PrefsHelper.getInstance().put("key_has_init", true);
                            PrefsHelper.getInstance().put("key_mode", signInfo.getMode());
                            PrefsHelper.getInstance().put("key_max_rate", signInfo.getMaxRate());
                            AppSettings.setInviteCode(signInfo.getInvite());
                            PrefsHelper.getInstance().put("key_fortune_wheel_limit_number", signInfo.getMaxWheel());
                            PrefsHelper.getInstance().put("key_daily_credits_status", signInfo.getDailyCreditsStatus());
                            AppSettings.addInviteCredits(signInfo.getInvitePoints());
                            // The region derived from the verified phone is stored alongside it,
                            // and only when the server sent a number. Otherwise both keep their
                            // earlier values.
                            if (!TextUtils.isEmpty(signInfo.getPhone())) {
                                AppSettings.setVerifiedPhoneNumber139(signInfo.getPhone());
                                String countryCode = PhoneNumberHelper.getRegionCode(signInfo.getPhone());
                                PrefsHelper.getInstance().put("key_country_code_by_verified_phone", countryCode);
                            }
                            AppSettings.setRewardPoints(signInfo.getRewardPoints());
                            AppSettings.setWheelPoints(signInfo.getWheelPoints());
                            AppSettings.setWheelInterval(signInfo.getInterval());
                            AppSettings.setOfferPoints(signInfo.getOfferPoints());
                            // Only the exact value 1 marks a new user; any other value stores
                            // false.
                            AppSettings.setNewUser(signInfo.getNewUser() == 1);
                            if (signInfo.getMsgBean() != null) {
                                AppSettings.setMsgBean(signInfo.getMsgBean());
                            }
                            AppSettings.setCustomAdsConfig(signInfo.getAdsConfig());
                            String abTest = signInfo.getABTest();
                            if (!TextUtils.isEmpty(abTest)) {
                                Analytics.setAbTest(abTest);
                            }
                            AppSettings.setMaxAdClicks(signInfo.getMaxAdClicks());
                            AppSettings.setMinVersion(signInfo.getMinVersion());
                            AppSettings.setMaxVideo(signInfo.getMaxVideo());
                            AppSettings.setGameConfig(signInfo.getGameConfig());
                            AppSettings.setTabConfig(signInfo.getTabConfig());
                            AppSettings.setVideoInterval(signInfo.getVideoInterval());
                            AppSettings.setInviteCountryPoints(signInfo.getInviteCountryPoints());
                            // The server list is kept as one JSON string under a single key.
                            PrefsHelper.getInstance().put("key_server_list", JSON.toJSONString(signInfo.getServers()));
                            Analytics.updateUserProperties();
                            EventBus.getDefault().post(new CreditsUpdateEvent());
                            Analytics.logEvent("register", "success");
                            // The direct listener is told before the registered observers, on both
                            // success and failure.
                            if (listener != null) {
                                listener.onConfirm();
                            }
                            notifyObservers(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // "-2" marks a parse or storage failure, keeping it apart from HTTP
                            // status codes, which are logged in onError.
                            Analytics.logEvent("register", "-2");
                            if (listener != null) {
                                listener.onCancel();
                            }
                            notifyObservers(false);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        f_2.a("error response = " + response.getException().getMessage());
                        Analytics.logEvent("register", String.valueOf(response.code()));
                        if (listener != null) {
                            listener.onCancel();
                        }
                        // Network errors release the waiting observers as well, so none is left
                        // registered past a failed sign-in.
                        notifyObservers(false);
                    }
                });
    }

    public void refreshNotificationSetting() {
        OkGo.getInstance().cancelTag("http_tag_check_in");
        // Sends the device's time zone ID, the push token and the notification switch as query
        // values. The reply is only logged, and no callback reports the outcome.
        String format = "m=setcheckin&timezone=%s&deviceid=%s&notification=%s";
        String timezone = TimeZone.getDefault().getID();
        String fcmToken = AppSettings.getFcmToken();
        String notification = AppSettings.getCheckInNotificationSwitch();
        String extras = String.format(Locale.ENGLISH, format, timezone, fcmToken, notification);
        f_2.b("fcmToken = " + fcmToken + " notification = " + notification);
        String url = UrlBuilder.build(getApiUrl(), extras);
        OkGo.<String>get(url)
                .tag("http_tag_check_in")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final Response<String> response) {
                        String result = ResponseDecoder.decode(response.body());
                        f_2.b("refreshNotificationSetting = " + result);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        f_2.a("refreshNotificationSetting = " + response.toString());
                    }
                });
    }

    public void queryPrice(String phone, final PriceCallback callback) {
        // The ISO country comes from the current dial plan, not from the number itself.
        String country = AppSettings.getInstance().getDialPlan().getCountryCode();
        String format = "m=price&iso=%s&phone=%s";
        String extras = String.format(Locale.US, format, country, URLEncoder.encode(phone));
        f_2.c("queryPrice extra = " + extras);
        // No tag is set, so unlike the other calls, concurrent price queries are not cancelled.
        // With IF_NONE_CACHE_REQUEST and a cache time of 900,000 ms (15 minutes), a cached reply
        // for the same URL is served through onCacheSuccess. Otherwise the network is used and
        // onSuccess runs.
        OkGo.<String>get(UrlBuilder.build(getApiUrl(), extras))
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheTime(900000L)
                .execute(new StringCallback() {

                    @Override
                        public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                            super.onStart(request);
                            Analytics.logStartWithParam("query_price", "phoneno", phone);
                            if (callback != null) {
                                callback.onStart();
                            }
                        }

                        @Override
                        public void onSuccess(final Response<String> response) {
                            try {
                                String result = ResponseDecoder.decode(response.body());
                                f_2.a("response = " + result);
                                PriceBean priceBean = JSON.parseObject(result, PriceBean.class);
                                // An errcode of 0 means a valid price. Any other code passes the
                                // server's errmsg to onError.
                                if (priceBean.getErrcode() == 0) {
                                    Analytics.logEvent("query_price", "success", "phoneno", phone);
                                    if (callback != null) {
                                        // Fresh network prices arrive through onPriceUpdated,
                                        // while cached ones arrive through onPriceLoaded in
                                        // onCacheSuccess, so callers can tell the two sources
                                        // apart.
                                        callback.onPriceUpdated(priceBean);
                                    }
                                } else {
                                    Analytics.logEvent("query_price", String.valueOf(priceBean.getErrcode()), "phoneno", phone);
                                    if (callback != null) {
                                        callback.onError(priceBean.getErrmsg());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Analytics.logEvent("query_price", "-2", "phoneno", phone);
                                if (callback != null) {
                                    // A parse failure on the network path reports the localized
                                    // unknown-error string, while the cache path reports the
                                    // exception message.
                                    callback.onError(Utils.getApp().getString(R.string.unknown_error));
                                }
                            }
                        }

                    @Override
                    public void onError(final Response<String> response) {
                        super.onError(response);
                        Analytics.logEvent("query_price", String.valueOf(response.code()), "phoneno", phone);
                        if (callback != null) {
                            // The HTTP response message is passed on as the error text, and the
                            // status code is logged.
                            callback.onError(response.message());
                        }
                    }

                    @Override
                    public void onCacheSuccess(final Response<String> response) {
                        // Repeats the network success handling for a cached body: decode, parse,
                        // then check errcode.
                        super.onCacheSuccess(response);
                        try {
                            String result = ResponseDecoder.decode(response.body());
                            f_2.a("cache response = " + result);
                            PriceBean priceBean = JSON.parseObject(result, PriceBean.class);
                            if (priceBean.getErrcode() == 0) {
                                Analytics.logEvent("query_price", "success", "phoneno", phone);
                                if (callback != null) {
                                    callback.onPriceLoaded(priceBean);
                                }
                            } else {
                                Analytics.logEvent("query_price", String.valueOf(priceBean.getErrcode()), "phoneno", phone);
                                if (callback != null) {
                                    callback.onError(priceBean.getErrmsg());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Analytics.logEvent("query_price", "-2", "phoneno", phone);
                            if (callback != null) {
                                callback.onError(e.getMessage());
                            }
                        }
                    }
                });
    }


}
