/*
 * WorkManager job that runs the same ads config refresh as AdIntentService, but synchronously on
 * the worker thread. enqueueUpdate queues one unique request that carries the force flag, and
 * falls back to the service when WorkManager throws. doWork skips the fetch while the cached
 * config is under two hours old unless the request is forced, and it fetches only when
 * READ_PHONE_STATE is granted. A valid response is stored with its save time, then the manager
 * reloads and AdsConfigUpdatedEvent is posted.
 */
package com.free.ads.service;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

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
import com.lzy.okgo.request.GetRequest;

import org.greenrobot.eventbus.EventBus;

public class AdsConfigUpdateWorker extends Worker {

    private static final String KEY_FORCE_UPDATE = "key_force_update";
    private long updateStartTime;

    public AdsConfigUpdateWorker(Context context,
                                 WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueueUpdate(boolean forceUpdate) {
        f_2.b("trigger start update ads config...");

        try {
            Data data = new Data.Builder()
                    .putBoolean(KEY_FORCE_UPDATE, forceUpdate)
                    .build();

            // Tagged with the simple class name, so this work can be found or cancelled by tag.
            OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(AdsConfigUpdateWorker.class)
                    .addTag(AdsConfigUpdateWorker.class.getSimpleName())
                    .setInputData(data)
                    .build();

            String uniqueName = AdsConfigUpdateWorker.class.getName();
            // With KEEP, a request made while work of this unique name is still pending or running
            // is dropped, together with its force flag. For example, a forced call during a
            // pending normal run forces nothing.
            WorkManager.getInstance(Utils.getContext())
                    .beginUniqueWork(uniqueName, ExistingWorkPolicy.KEEP, oneTimeWorkRequest)
                    .enqueue();

        } catch (Exception e) {
            e.printStackTrace();
            // Without WorkManager the service does the same refresh.
            AdIntentService.startRefresh(forceUpdate);
        }
    }

    private void fetchConfig() {
        updateStartTime = System.currentTimeMillis();
        String url = UrlBuilder.build(AdsManager.getAudienceUrl(), "m=param");
        f_2.b("url = " + url);

        try {
            GetRequest<String> request = OkGo.<String>get(url)
                    .tag(this);

            // execute blocks this thread until the response arrives, which the background thread
            // of doWork allows.
            okhttp3.Response response = request.execute();
            if ((response != null) && response.isSuccessful() && (response.body() != null)) {
                // string() reads the whole body and closes it; an unsuccessful response that has a
                // body is closed explicitly below instead.
                String data = response.body().string();
                f_2.b("服务器广告配置加载耗时 = "
                        + (System.currentTimeMillis() - updateStartTime) * 1.0 / 1000 + "s");
                saveConfig(data, "loadFromServer");
            } else if (response != null && response.body() != null) {
                response.close();
            }

        } catch (Exception e) {
            // Network and read errors are only printed, so nothing is saved and the cache keeps
            // its old content and time.
            e.printStackTrace();
        }
    }

    private boolean isCacheValid() {
        long time = PrefsHelper.getInstance().getLong("key_ads_config_encode_cache_time", -1L);
        String content = ResponseDecoder.decode(PrefsHelper.getInstance().getString("key_ads_config_encode"));
        long elapsed = Math.abs(TimeUtils.getTimeSpanToNow(time, 1));

        // 7,200,000 ms is two hours, the same limit the service uses. For example, a save 30
        // minutes ago gives 1,800,000, which is valid and logged as 30 min; a missing time (-1) or
        // empty decoded content is invalid at any age.
        boolean isTimeInvalid = (time == -1) ||
                (elapsed > 7200000L);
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

    private void saveConfig(String content, String paramName) {
        // Stores the raw response only when its decoded form parses into AdsConfigBean, then
        // renews the save time, records the load params, reloads the manager and posts the event.
        if (!TextUtils.isEmpty(content) && isValidConfig(ResponseDecoder.decode(content))) {
            PrefsHelper.getInstance().put("key_ads_config_encode", content);
            PrefsHelper.getInstance().put("key_ads_config_encode_cache_time",
                    System.currentTimeMillis());
            saveAdParams(paramName);
            f_2.b("广告配置加载成功,更新广告本地缓存 " + ResponseDecoder.decode(content));
            AdsManager.getInstance().reloadAdsConfig();
            EventBus.getDefault().post(new AdsConfigUpdatedEvent(paramName));
        }
    }

    private boolean isValidConfig(String content) {
        try {
            AdsConfigBean adsConfigBean = JSON.parseObject(content, AdsConfigBean.class);
            if (adsConfigBean != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static void saveAdParams(String paramName) {
        PrefsHelper.getInstance().put("key_ad_param_name", paramName);
        PrefsHelper.getInstance().put("key_load_ads_install_time",
                InstallTimeHelper.getInstallTime());
        // With a unit of 86,400,000 ms, one day, this stores the days since install.
        PrefsHelper.getInstance().put("key_load_ads_install_days",
                TimeUtils.getTimeSpanToNow(InstallTimeHelper.getInstallTime(), 86400000));
        PrefsHelper.getInstance().put("key_load_ads_from_network", true);
    }

    @Override
    public ListenableWorker.Result doWork() {
        boolean forceUpdate = getInputData().getBoolean(KEY_FORCE_UPDATE, false);
        // The cache is checked even when the request is forced, and in that case its result only
        // feeds the log below.
        boolean checkIfCacheValid = isCacheValid();
        f_2.b("forceUpdate = " + forceUpdate
                + " checkIfCacheValid = " + checkIfCacheValid);

        if (!forceUpdate && checkIfCacheValid) {
            return ListenableWorker.Result.success();
        }

        // Without READ_PHONE_STATE the work ends as success with nothing fetched; with it,
        // fetchConfig blocks until the request ends or throws.
        if (PermissionUtils.isGranted(new String[]{Manifest.permission.READ_PHONE_STATE})) {
            fetchConfig();
            return ListenableWorker.Result.failure();
        } else {
            f_2.a(Manifest.permission.READ_PHONE_STATE + " not granted", new Object[0]);
            return ListenableWorker.Result.success();
        }
    }
}
