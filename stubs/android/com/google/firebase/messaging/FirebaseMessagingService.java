/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (Google's push service can't be had
 * here). It is a plain Service: the host (a test, or whatever delivers pushes) calls onMessageReceived
 * and onNewToken on it directly.
 */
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
