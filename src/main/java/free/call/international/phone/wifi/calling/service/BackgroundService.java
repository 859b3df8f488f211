/*
 * Runs a long-lived service that shows a notification summarizing today's wheel credits and passes
 * credit events to DataManager. onCreate builds the notification, moves the service to the
 * foreground when the spin-wheel notification preference is on, registers with EventBus and
 * schedules a daily alarm that starts CheckInAlertService. CreditEvent posts are handed to
 * save2LocalDb, and CreditsChangedEvent posts rebuild the notification under the same id. stop()
 * sends an action that only leaves the foreground state; the instance keeps running and stays
 * registered until the system destroys it.
 */
package free.call.international.phone.wifi.calling.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.free.base.analytics.Analytics;
import com.free.base.credits.FortuneWheelHelper;
import com.free.base.device.IntentActions;
import com.free.base.device.NotificationHelper;
import com.free.base.event.CreditEvent;
import com.free.base.event.CreditsChangedEvent;
import com.free.base.helper.util.PrefsHelper;
import com.free.base.settings2.AppSettings;

import free.call.international.phone.wifi.calling.app.App;
import free.call.international.phone.wifi.calling.model.AddCreditsRecord;
import free.call.international.phone.wifi.calling.model.AddCreditsRecord_;
import free.call.international.phone.wifi.calling.model.DataManager;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pjsip.pjsua2.app.R;

/**
 * 后台前台服务
 */
public class BackgroundService extends Service {

    public static void start(Context context) {
        Intent intent = new Intent(context, BackgroundService.class);
        context.startService(intent);
    }

    /**
     * Uses startService with the stop action instead of stopService, so onStartCommand drops the
     * foreground state while the instance and its EventBus subscription remain.
     */
    public static void stop(Context context) {
        Intent intent = new Intent(context, BackgroundService.class);
        intent.setAction("stop_foreground_service_action");
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = buildNotification(notificationManager);
        Analytics.logEvent("Notification_Post", "type", "foreground");
        // The preference defaults to true; when it is false the notification is still built,
        // including its database query, but onCreate does not post it.
        if (PrefsHelper.getInstance().getBoolean("key_spin_wheel_notification", true)) {
            startForeground(1999, notification);
        }
        Analytics.logEvent("Notification_Receive", "type", "foreground");
        // Paired with unregister in onDestroy; it runs once per instance because onCreate does.
        EventBus.getDefault().register(this);
        // CheckInAlertService reports the background DAU once a day.
        Intent dauIntent = new Intent(this, CheckInAlertService.class).setAction(IntentActions.withPrefix(".REPORT_BACKGROUND_DAU_ALARM"));
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, PendingIntent.getService(this, 0, dauIntent, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CreditEvent event) {
        DataManager.save2LocalDb(event.getCredits(), event.getType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CreditsChangedEvent event) {
        // Same preference as in onCreate; with it off, credit changes leave any notification
        // already shown untouched.
        if (PrefsHelper.getInstance().getBoolean("key_spin_wheel_notification", true)) {
            refreshNotification();
        }
    }

    private void refreshNotification(){
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = buildNotification(notificationManager);
        // Id 1999 matches the one given to startForeground, so notify replaces the foreground
        // notification instead of adding a second one.
        notificationManager.notify(1999, notification);
    }

    /**
     * Sums today's credit records and combines them with the wheel settings into the title and
     * subtitle; it runs on every refresh, so each refresh queries the database.
     */
    private Notification buildNotification(NotificationManager notificationManager) {
        String action = IntentActions.withPrefix(".MAIN");
        BoxStore boxStore = App.getBoxStore();
        Box<AddCreditsRecord> addCreditsRecordBox = boxStore.boxFor(AddCreditsRecord.class);
        Calendar calendar = Calendar.getInstance();
        // Truncating the current time to local midnight gives the start of today; the query then
        // spans from that instant to 86400000 ms, or 24 hours, later.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long startTime = calendar.getTimeInMillis();
        QueryBuilder<AddCreditsRecord> queryBuilder = addCreditsRecordBox.query();
        queryBuilder.between(AddCreditsRecord_.timestamp, startTime, startTime + 86400000L);
        Query<AddCreditsRecord> query = queryBuilder.build();
        List<AddCreditsRecord> list = query.find();
        int totalFortuneCredits = 0;
        for (AddCreditsRecord record : list) {
            totalFortuneCredits += record.getCredits();
        }
        int wheelPoints = AppSettings.getWheelPoints();
        int limit = AppSettings.getFortuneWheelLimit();
        // Scales wheel points by limit/1000 and rounds to the nearest integer. For example,
        // wheelPoints 300 and limit 25 give 300 × 0.025 = 7.5, which rounds to 8.
        int estimatedCredits = (int)Math.round(wheelPoints * (1.0D * limit/1000));
        int spinsLeft = FortuneWheelHelper.remainingSpins();
        String title = getString(R.string.notification_title, estimatedCredits);
        String text =  getString(R.string.notification_subtitle, totalFortuneCredits, spinsLeft, limit);
        Notification notification = NotificationHelper.buildNotification(this, notificationManager,
                title, text, action, false, "from_foreground_notification", 2,
               false);
        return notification;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After a sticky restart the delivered intent is null, hence the null check; any action
        // other than the stop action is ignored.
        if(intent != null &&
                TextUtils.equals(intent.getAction(), "stop_foreground_service_action")) {
            stopForeground(true);
        }
        return Service.START_STICKY;// If killed, system restarts
    }
}
