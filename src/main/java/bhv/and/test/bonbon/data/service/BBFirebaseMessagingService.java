package bhv.and.test.bonbon.data.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.app.BonbonApplication;
import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.AuthManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.model.entity.Noti;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.request.WSNoti;
import bhv.and.test.bonbon.features.group.chat.GroupChatActivity;
import bhv.and.test.bonbon.features.group.detail.GroupDetailActivity;
import bhv.and.test.bonbon.features.inbox.InboxActivity;
import bhv.and.test.bonbon.features.singlechat.SingleChatActivity;
import bhv.and.test.bonbon.injection.component.DaggerConfigPersistentComponent;
import bhv.and.test.bonbon.injection.module.ServiceModule;
import bhv.and.test.bonbon.util.StringUtil;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Maybe;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Receives pushes and shows each as a notification that opens what it is about: the chat for a
 * message, the group for a group notice, the inbox otherwise. Nothing is shown for the chat that is
 * open on screen. A new push token is handed to the web service.
 */
public class BBFirebaseMessagingService extends FirebaseMessagingService {

    private static final String CHANNEL_ID = "bonbon";

    @Inject
    AppManager mAppManager;
    @Inject
    AuthManager mAuthManager;
    @Inject
    DataManager mDataManager;

    @Override
    public void onCreate() {
        super.onCreate();
        DaggerConfigPersistentComponent.builder()
                .appComponent(BonbonApplication.get(this).getComponent())
                .build()
                .serviceComponent(new ServiceModule(this))
                .inject(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The data keys are WSNoti's serialized names. The Expose-only Gson leaves out the group
        // object, which a push never carries.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        WSNoti noti = gson.fromJson(gson.toJsonTree(remoteMessage.getData()), WSNoti.class);
        Timber.d("onMessageReceived: " + gson.toJson(noti));

        // The chat on screen already shows its messages.
        if ((noti.isMessage() || noti.isGroup()) && !StringUtil.isEmpty(noti.groupId)
                && noti.groupId.equalsIgnoreCase(mAppManager.getCurrentChatGroupKeySubject().getValue())) {
            return;
        }

        // The target is looked up first, so the chat opens with the full user or group. A target
        // that cannot be found, or a notice of another kind, opens the inbox.
        Context context = getApplicationContext();
        Intent inboxIntent = InboxActivity.getStartIntent(context);
        Maybe<Intent> target;
        switch (noti.type) {
            case WSNoti.TYPE.MESSAGE:
            case Noti.ROUTE:
                target = mDataManager.getUser(noti.senderId)
                        .map(user -> SingleChatActivity.getStartIntent(context, user));
                break;
            case WSNoti.TYPE.GROUP:
            case WSNoti.TYPE.ACCEPTED_REQUEST:
                target = mDataManager.getGroup(noti.groupId)
                        .map(group -> GroupChatActivity.getStartIntent(context, group));
                break;
            case WSNoti.TYPE.JOIN_REQUEST:
                // The owner answers join requests on the group's detail screen.
                target = mDataManager.getGroup(noti.groupId)
                        .map(group -> GroupDetailActivity.getStartIntent(context, group));
                break;
            default:
                target = Maybe.just(inboxIntent);
                break;
        }

        mDataManager.addDisposable(target
                .defaultIfEmpty(inboxIntent)
                .onErrorReturnItem(inboxIntent)
                .compose(SchedulerUtils.ioToMain())
                .subscribe(intent -> showNotification(context, noti, intent), Throwable::printStackTrace));
    }

    @Override
    public void onNewToken(String token) {
        // Without a signed-in user there is no account to send it for; sign-in sends it then.
        User user = mAuthManager.getCurrentUser();
        if (user == null) return;
        mDataManager.addDisposable(mAuthManager.requestWebServiceToken(user.getEmailOrPhoneEmail(), token)
                .subscribe(t -> Timber.d("token sent"), Throwable::printStackTrace));
    }

    /**
     * A group's notices share one id (WSNoti.getRequestCode), so a newer one replaces the older.
     */
    private void showNotification(Context context, WSNoti noti, Intent intent) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.text_noti_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }

        int requestCode = StringUtil.isEmpty(noti.groupId) ? noti.type : noti.getRequestCode();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_noti)
                .setContentTitle(noti.title)
                .setContentText(noti.content)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        notificationManager.notify(requestCode, builder.build());
    }
}
