/*
 * Handles start commands by action. The background DAU report action, which BackgroundService's
 * daily alarm sends, logs a Process_Active analytics event.
 */
package free.call.international.phone.wifi.calling.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import c.b.a.f_2;

import com.free.base.analytics.Analytics;
import com.free.base.device.IntentActions;
import com.free.base.helper.util.TimeUtils;

/**
 * 定时上报后台日活事件
 */
public class CheckInAlertService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes from a sticky restart; returning START_NOT_STICKY means the system
        // will not recreate the service until it is started again.
        if(intent == null) return START_NOT_STICKY;

        String action = intent.getAction();
        if(TextUtils.equals(action, IntentActions.withPrefix(".CHECK_IN_ALERT"))) {
        }else if(TextUtils.equals(action, IntentActions.withPrefix(".REPORT_BACKGROUND_DAU_ALARM"))) {
            reportActive(); // 上报日活
        }
        // Every non-null intent returns Service's default start result, whichever action it
        // carries.
        return super.onStartCommand(intent, flags, startId);
    }

    private void reportActive() {
        f_2.b("定时上报后台日活事件...+ time = " + TimeUtils.formatTime(System.currentTimeMillis()));
        Analytics.logEvent("Process_Active");
    }
}
