/*
 * Android service that refreshes the ads configuration from the server. startRefresh sends one of
 * two actions. The normal action reloads the manager and skips the request while the cached config
 * is under two hours old; the forced action always requests. A request is made only when
 * READ_PHONE_STATE is granted, and the refreshing flag lets just one run at a time. A valid
 * response is stored in preferences with its save time, after which the manager reloads, an
 * AdsConfigUpdatedEvent is posted and the service stops itself.
 */
package com.free.ads.service;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import c.b.a.f_2;

import com.alibaba.fastjson.JSON;
import com.free.ads.AdsManager;
import com.free.ads.config.AdsConfigBean;
import com.free.ads.placeholder.AdsConfigUpdatedEvent;
import com.free.ads.install.InstallTimeHelper;
import com.free.base.device.ResponseDecoder;
import com.free.base.device.UrlBuilder;
import com.free.base.helper.util.PermissionUtils;
import com.free.base.helper.util.PrefsHelper;
import com.free.base.helper.util.TimeUtils;
import com.free.base.helper.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

public class AdIntentService extends Service {

    private static final String ACTION_REFRESH_DATA =
            "com.free.ads.service.action.refresh_data";
    private static final String ACTION_REFRESH_DATA_FORCE =
            "com.free.ads.service.action.refresh_data_force";

    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms.
     */
    private static final long CACHE_DURATION_MILLIS = 2 * 60 * 60 * 1000; //缓存2小时

    private long refreshStartTime;
    /**
     * True from the start of a request until its onFinish; calls to requestConfig made in between
     * return at once.
     */
    private boolean refreshing;

    public static void startRefresh(boolean force) {
        try {
            Intent intent = new Intent(Utils.getContext(), AdIntentService.class);
            intent.setAction(force ? ACTION_REFRESH_DATA_FORCE : ACTION_REFRESH_DATA);
            Utils.getContext().startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests are tagged with this service, so this cancels any request still pending when
        // the service is destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    protected void handleIntent(Intent intent) {
        // A null intent or any other action does nothing, and no stopSelf follows in that case.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_REFRESH_DATA.equals(action)) {
                refreshConfigIfNeeded();
            } else if (ACTION_REFRESH_DATA_FORCE.equals(action)) {
                refreshConfigForce();
            }
        }
    }

    private void refreshConfigIfNeeded() {
        // The reload runs before the age check, so it happens even when the cache is fresh and no
        // request follows.
        AdsManager.getInstance().reloadAdsConfig();
        if (isCacheValid()) {
            return;
        }

        if (PermissionUtils.isGranted(new String[]{Manifest.permission.READ_PHONE_STATE})) {
            requestConfig();
        } else {
            f_2.a(Manifest.permission.READ_PHONE_STATE + " not granted", new Object[0]);
        }
    }

    private void refreshConfigForce() {
        if (PermissionUtils.isGranted(new String[]{Manifest.permission.READ_PHONE_STATE})) {
            requestConfig();
        } else {
            f_2.a(Manifest.permission.READ_PHONE_STATE + " not granted", new Object[0]);
        }
    }

    private boolean isCacheValid() {
        long time = PrefsHelper.getInstance().getLong("key_ads_config_encode_cache_time", -1L);
        String content = ResponseDecoder.decode(PrefsHelper.getInstance().getString("key_ads_config_encode"));
        // A missing time (-1), an absolute span over 7,200,000 or empty decoded content each make
        // the cache invalid. For example, a save 3 hours ago gives 10,800,000, which is invalid
        // and logged as 180 min. Because of the absolute value, a save time in the future is
        // judged by its distance as well.
        long elapsed = Math.abs(TimeUtils.getTimeSpanToNow(time, 1));

        boolean isTimeInvalid = (time == -1) ||
                (elapsed > CACHE_DURATION_MILLIS);
        boolean isContentInvalid = TextUtils.isEmpty(content);

        if (isTimeInvalid || isContentInvalid) {
            f_2.b("广告配置缓存无效...缓存时间为 = " + (time == -1 ? -1 : Math.round(1.0 * elapsed
                    / 60 / 1000)) + "min");
            return false;
        } else {
            f_2.b("广告配置缓存有效...缓存时间为 = " + Math.round(1.0 * elapsed
                    / 60 / 1000) + "min");
            return true;
        }
    }

    private boolean isValidConfig(String content) {
        try {
            // A parse error or a null result counts as invalid; only parsing into AdsConfigBean is
            // checked, not any field.
            AdsConfigBean adsConfigBean = JSON.parseObject(content, AdsConfigBean.class);
            if (adsConfigBean != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private void requestConfig() {
        f_2.b("isRefreshing = " + refreshing);
        if (refreshing) {
            return;
        }

        refreshing = true;
        refreshStartTime = System.currentTimeMillis();
        // The request goes to the audience URL with m=param added by UrlBuilder.
        String url = UrlBuilder.build(AdsManager.getAudienceUrl(), "m=param");
        f_2.b("url = " + url);

        OkGo.<String>get(url)
                .tag(this)
                .execute(new StringCallback() {
                    // onFinish clears the flag and stops the service whatever the outcome; only
                    // onSuccess saves.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        refreshing = false;
                        stopSelf();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        f_2.b("服务器广告配置加载耗时 = "
                                + (System.currentTimeMillis() - refreshStartTime) * 1.0 / 1000 + "s");
                        saveConfig(response.body(), "loadFromServer");
                    }
                });
    }

    private void saveConfig(String content, String paramName) {
        // The raw response is what gets stored, but it is checked in decoded form; empty or
        // unparseable content leaves the old cache, its time and the manager untouched.
        if (!TextUtils.isEmpty(content) && isValidConfig(ResponseDecoder.decode(content))) {
            PrefsHelper.getInstance().put("key_ads_config_encode", content);
            PrefsHelper.getInstance().put("key_ads_config_encode_cache_time",
                    System.currentTimeMillis());
            saveAdParams(paramName);
            f_2.b("广告配置加载成功,更新广告本地缓存 " + ResponseDecoder.decode(content));
            // The reload and the event come only after the new content and time are written; the
            // event carries paramName, here loadFromServer.
            AdsManager.getInstance().reloadAdsConfig();
            EventBus.getDefault().post(new AdsConfigUpdatedEvent(paramName));
        }
    }

    public static void saveAdParams(String paramName) {
        PrefsHelper.getInstance().put("key_ad_param_name", paramName);
        PrefsHelper.getInstance().put("key_load_ads_install_time",
                InstallTimeHelper.getInstallTime());
        // With a unit of 86,400,000 ms, one day, this stores the days since install;
        // getInstallTime is called a second time for it.
        PrefsHelper.getInstance().put("key_load_ads_install_days",
                TimeUtils.getTimeSpanToNow(InstallTimeHelper.getInstallTime(), 86400000));
        PrefsHelper.getInstance().put("key_load_ads_from_network", true);
    }
}
