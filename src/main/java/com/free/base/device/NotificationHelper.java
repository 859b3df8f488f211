/*
 * Builds and posts the app's notifications on one shared channel, "my_channel_01".
 * buildNotification creates or refreshes the channel on Android O and later, then sets up a compat
 * builder with icons, text, group and accent color. Its tap intent relaunches the app's launch
 * activity with an optional action and extra. showNotification is a ready-made caller that posts a
 * sound-enabled, success-colored notification under a fixed id, and the cancel methods remove
 * notifications by id.
 */
package com.free.base.device;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.free.base.R;
import com.free.base.helper.util.AppUtils;
import com.free.base.helper.util.BitmapUtils;
import com.free.base.helper.util.IntentUtils;

public class NotificationHelper {
    /**
     * Group key derived from the package name. Every notification built here joins this group as
     * its summary.
     */
    public static final String NOTIFICATION_TYPE_KEY = AppUtils.getPackageName() + ".notification_type";

    public static Notification buildNotification(Context context, NotificationManager notificationManager, String title, String content, String action,
                                                 boolean playSound, String extra, int iconType, boolean openActivity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = AppUtils.getAppName();
            // Android fixes a channel's vibration, lights and importance once the channel exists.
            // So the playSound settings below take effect only on the call that first creates this
            // channel, and later calls only update its name.
            NotificationChannel mChannel = new NotificationChannel("my_channel_01", name, NotificationManager.IMPORTANCE_LOW);

            if (playSound) {
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400});// 更改默认
                mChannel.setBypassDnd(true);// 更改默认
                mChannel.setShowBadge(true);// 更改默认
                mChannel.enableLights(true);// 更改默认
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);// 更改默认
                mChannel.setLightColor(Color.RED);// 更改默认
            }

            notificationManager.createNotificationChannel(mChannel);
    }

    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "my_channel_01");
    builder.setSmallIcon(R.drawable.ic_notification);
        builder.setLargeIcon(BitmapUtils.toBitmap(AppUtils.getAppIcon()));
    builder.setContentTitle(title);
    builder.setContentText(content);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) builder.setVisibility(Notification.VISIBILITY_PUBLIC);
    if (playSound) {
        builder.setDefaults(Notification.DEFAULT_ALL);
    }
    builder.setGroup(NOTIFICATION_TYPE_KEY);
    builder.setGroupSummary(true);

    // When openActivity is false, auto-cancel and ongoing keep the builder defaults.
    if(openActivity) {
        builder.setAutoCancel(true);
        builder.setOngoing(false);
    }
    // Updating a notification with the same id does not sound or vibrate again.
    builder.setOnlyAlertOnce(true);

        builder.setCategory("service");

    // other icon types leave the color unset
    switch (iconType) {
        case 0:
            builder.setColor(ContextCompat.getColor(context, R.color.error_text));// error
            break;
        case 1:
            builder.setColor(ContextCompat.getColor(context, R.color.warning_text));// warning
            break;
        case 2:
            builder.setColor(ContextCompat.getColor(context, R.color.success_text));// success
            break;
    }

    Intent intent = IntentUtils.getLaunchIntent(AppUtils.getPackageName());
        if(intent != null) {
            if (!TextUtils.isEmpty(action)) {
                intent.setAction(action);
            }

            if (!TextUtils.isEmpty(extra)) {
                intent.putExtra("key_extra", extra);
            }

            // Request code 0 with FLAG_UPDATE_CURRENT means a later notification with the same
            // action overwrites the extras of the earlier pending intent. Older notifications then
            // open with the newest extra.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
        }

    return builder.build();
    }

    public static void cancelNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels only id 199; showNotification posts under 19999, which this leaves in place.
        nm.cancel(199);
    }

    public static void cancelNotificationById(Context context, int notificationId) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(notificationId);
    }

    public static void showNotification(Context context, String title, String text) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = buildNotification(context, notificationManager, title, text,
                    Actions.buildAction(".SWITCH_CREDITS_SHOW_CHECK_IN"),  true, null, 2, true);
            // Because the id is fixed, each call replaces the notification already shown rather
            // than adding another. Errors are only printed.
            int id = 19999;
            notificationManager.notify(id, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
