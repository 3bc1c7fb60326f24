// Stand-in for the app's web API (not available here): its push side. It remembers which device
// (FCM token, from PUT token/{email}) belongs to which account, records every push addressed to
// an account, and hands the pushes for an account that has a device to the receiver set here
// (the host's part: it starts the app's messaging service with push.toIntent(context) or passes
// push.toRemoteMessage() on), on the main looper.
package bonbon.webapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class PushGateway {

    /**
     * The app's messaging service, which receives the pushes.
     */
    public static final String SERVICE_CLASS = "bhv.and.test.bonbon.data.service.BBFirebaseMessagingService";

    public interface Receiver {
        /**
         * Called on the main looper for each push to an account with a device.
         */
        void onPush(Push push);
    }

    /**
     * One push to one account: its address (e-mail, or the e-mail made from a phone), the title,
     * content and group id of the request, the data (the WSNoti's fields by their JSON names, as
     * strings) and the device token it went to (null when the account has no device).
     */
    public static final class Push {
        public final String email;
        public final String title;
        public final String content;
        public final String groupId;
        public final Map<String, String> data;
        public final String deviceToken;
        public final long time;

        Push(String email, String title, String content, String groupId, Map<String, String> data,
             String deviceToken, long time) {
            this.email = email;
            this.title = title;
            this.content = content;
            this.groupId = groupId;
            this.data = Collections.unmodifiableMap(data);
            this.deviceToken = deviceToken;
            this.time = time;
        }

        public RemoteMessage toRemoteMessage() {
            return new RemoteMessage(toBundle());
        }

        /**
         * The Intent that delivers this push to the app's messaging service (the messaging
         * stand-in's contract: action MESSAGING_EVENT, the data as String extras).
         */
        public Intent toIntent(Context context) {
            Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
            intent.setClassName(context, SERVICE_CLASS);
            intent.putExtras(toBundle());
            return intent;
        }

        private Bundle toBundle() {
            Bundle bundle = new Bundle();
            for (Map.Entry<String, String> entry : data.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            return bundle;
        }

        @Override
        public String toString() {
            return "push to " + email + (deviceToken == null ? " (no device)" : "") + ": " + data;
        }
    }

    private static final List<Push> sPushes = new ArrayList<>();
    /** Account address (lower case) -> FCM token of its device. */
    private static final Map<String, String> sDevices = new HashMap<>();
    private static volatile Receiver sReceiver;

    private PushGateway() {
    }

    public static void setReceiver(Receiver receiver) {
        sReceiver = receiver;
    }

    /**
     * Every push recorded so far, oldest first.
     */
    public static synchronized List<Push> pushes() {
        return new ArrayList<>(sPushes);
    }

    public static synchronized List<Push> pushesFor(String email) {
        List<Push> pushes = new ArrayList<>();
        for (Push push : sPushes) {
            if (push.email.equalsIgnoreCase(email.trim())) pushes.add(push);
        }
        return pushes;
    }

    /**
     * The FCM token last registered for this account, or null.
     */
    public static synchronized String deviceTokenFor(String email) {
        return sDevices.get(key(email));
    }

    /**
     * Binds the device to the account; a device belongs to one account at a time. True when the
     * account had another device (or none) before.
     */
    static synchronized boolean registerDevice(String email, String token) {
        boolean isNew = !token.equals(sDevices.get(key(email)));
        for (Iterator<String> it = sDevices.values().iterator(); it.hasNext(); ) {
            if (it.next().equals(token)) it.remove();
        }
        sDevices.put(key(email), token);
        return isNew;
    }

    static void send(String email, String title, String content, String groupId, Map<String, String> data) {
        Push push;
        synchronized (PushGateway.class) {
            push = new Push(email, title, content, groupId, data, sDevices.get(key(email)), System.currentTimeMillis());
            sPushes.add(push);
        }
        System.out.println("[web-api] " + push);
        Receiver receiver = sReceiver;
        if (push.deviceToken != null && receiver != null) {
            new Handler(Looper.getMainLooper()).post(() -> receiver.onPush(push));
        }
    }

    private static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }
}
