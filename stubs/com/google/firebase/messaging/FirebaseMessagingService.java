// Stand-in for the Firebase Cloud Messaging service: no push server can be reached here, so nothing delivers
// messages or tokens to it by itself; the app's subclass overrides the two callbacks, and a test may call them.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
