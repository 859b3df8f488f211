/*
 * Reacts to Firebase Cloud Messaging callbacks. A refreshed token is stored in AppSettings, and if
 * the phone-state and storage permissions are both granted, the server's notification setting is
 * also refreshed. Each incoming message is announced on EventBus as a MessageReceivedEvent.
 */
package free.call.international.phone.wifi.calling.service;

import android.Manifest;

import c.b.a.f_2;

import com.alibaba.fastjson.JSON;
import com.free.base.event.MessageReceivedEvent;
import com.free.base.helper.util.PermissionUtils;
import com.free.base.settings2.AppSettings;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import free.call.international.phone.wifi.calling.app.ServerApi;

import org.greenrobot.eventbus.EventBus;

public class MyFirebasseMessagingService extends FirebaseMessagingService{

    private void registerToken(String token){
        AppSettings.setFcmToken(token);
        // The token is saved even when the permissions are missing; only the server refresh is
        // skipped.
        if(PermissionUtils.hasPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ServerApi.getInstance().refreshNotificationSetting();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        f_2.b("onMessageReceived = " + JSON.toJSONString(remoteMessage));
        // The event carries no data from the message, so subscribers only learn that a message
        // arrived.
        EventBus.getDefault().post(new MessageReceivedEvent());
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        f_2.a("Refreshed token: " + token);
        registerToken(token);
    }
}
