// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a Service that the app's own
// messaging service extends. There is no push server on this machine; a push is delivered by
// starting the service with an Intent of action com.google.firebase.MESSAGING_EVENT whose String
// extras are the message ("from" = sender, the rest = getData()). As with FCM,
// onMessageReceived runs on a worker thread, one message at a time; the service stops itself once
// it has handled every started Intent.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService extends Service {

    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final RemoteMessage message = intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())
                ? new RemoteMessage(intent.getExtras()) : null;
        mExecutor.execute(() -> {
            if (message != null) onMessageReceived(message);
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        mExecutor.shutdown();
        super.onDestroy();
    }
}
