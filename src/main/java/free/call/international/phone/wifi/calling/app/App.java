/*
 * Application entry point that configures process-wide services once at startup. It silences SDK
 * logging, starts the ads SDKs, stores the SIP port preference, builds a shared HTTP client with
 * fixed timeouts, resolves the API base URL, and opens the ObjectBox database. Static accessors
 * reach the handler and the store through the application instance returned by Utils, so
 * Utils.init must have run before they are used.
 */
package free.call.international.phone.wifi.calling.app;

import android.os.Handler;

import androidx.core.content.ContextCompat;

import com.free.ads.AdsManager;
import com.free.base.BaseApplication;
import com.free.base.helper.util.ConfigUtils;
import com.free.base.helper.util.PrefsHelper;
import com.free.base.helper.util.Utils;
import com.free.base.settings2.AppSettings;
import com.google.android.gms.ads.MobileAds;
import com.lzy.okgo.OkGo;

import free.call.international.phone.wifi.calling.model.MyObjectBox;

import io.objectbox.BoxStore;
import io.objectbox.BoxStoreBuilder;

import java.util.concurrent.TimeUnit;

import lib.log.core.LogAdapter;
import lib.log.core.Logger2;
import lib.sdk.core.SdkConfig;

import okhttp3.OkHttpClient;

import org.pjsip.pjsua2.app.R;

/**
 * 全局唯一的Application类
 */
public class App extends BaseApplication {
    private BoxStore boxStore;


    public static BoxStore getBoxStore() {
        // Stays null if building the store failed in onCreate, so callers can receive null.
        return ((App)Utils.getApp()).boxStore;
    }


    /**
     * The no-argument Handler binds to the creating thread's Looper, and the Application is
     * constructed on the main thread, so posts run on the UI thread.
     */
    public Handler handler = new Handler();

    public static Handler getHandler() {
        return ((App) Utils.getApp()).handler;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Utils.init(this);
        SdkConfig.init(this, 1, null);
        SdkConfig.setLogEnabled(false);
        SdkConfig.setDebugMode(false);
        // The adapter rejects every level and message, so nothing routed through Logger2 is
        // printed.
        Logger2.addLogAdapter(new LogAdapter() {
            @Override
            public boolean isLoggable(int level, String msg) {
                return false;
            }
        });

        // 初始化广告sdk
        MobileAds.initialize(this, getString(R.string.admob_id));

        // Written on every launch, so any previously stored port is overwritten with 6001.
        PrefsHelper.getInstance().put("key_pjsip_sip_port", 6001);

        // Read, write and connect timeouts are each 10 seconds, and the retry count below is zero,
        // so a timed-out request fails at once.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //全局的读取超时时间
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
        //全局的写入超时时间
        builder.writeTimeout(10000L, TimeUnit.MILLISECONDS);
        //全局的连接超时时间
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);

        OkGo.getInstance().init(this)                           //必须调用初始化
                .setRetryCount(0)  //超时重试的次数
                .setOkHttpClient(builder.build());               //建议设置OkHttpClient，不设置将使用默认的

        // The same URL feeds both the settings base URL and the ads manager, so both talk to one
        // server.
        String url = ServerApi.getApiUrl();
        AppSettings.setBaseUrl(url);

        //初始化广告SDk
        AdsManager.getInstance().init(false, ConfigUtils.getValue("audience"), url, 1, ContextCompat.getColor(this, R.color.block_bg_color));

        // Any build exception is only printed and startup continues without a database.
        try {
            BoxStoreBuilder storeBuilder = MyObjectBox.builder();
            storeBuilder.androidContext(this);
            boxStore = storeBuilder.build();

            Logger2.log("Using ObjectBox " + BoxStore.getVersion()
                    + " (" + BoxStore.getVersionNative() + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
