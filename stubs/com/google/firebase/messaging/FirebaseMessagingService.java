// Stand-in for Firebase Cloud Messaging's service (not served by the registry): the base of the
// app's messaging service. With no push service nothing calls it by itself; a test hands a
// RemoteMessage (built from a Bundle) to onMessageReceived, or a token to onNewToken.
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
