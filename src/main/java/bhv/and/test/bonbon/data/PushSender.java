package bhv.and.test.bonbon.data;

import android.content.Context;

import bhv.and.test.bonbon.data.local.PreferencesHelper;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.Message;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.request.WSNoti;
import bhv.and.test.bonbon.data.remote.firebase.UserFS;
import bhv.and.test.bonbon.data.remote.web.PushWS;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.util.rx.DisposableUtil;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Sends push notifications fire-and-forget. Callers get no result, and failures are only printed.
 * Every send is kept in mDisposable until it finishes.
 */
@Singleton
public class PushSender {
    private final Context mContext;
    private final PreferencesHelper mPrefs;
    private final PushWS mPushWS;
    private final UserFS mUserFS;

    private CompositeDisposable mDisposable = new CompositeDisposable();

    @Inject
    public PushSender(@ApplicationContext Context context,
                      PreferencesHelper prefs,
                      PushWS pushWS,
                      UserFS userFS) {
        mContext = context;
        mPrefs = prefs;
        mPushWS = pushWS;
        mUserFS = userFS;
    }

    /**
     * Does nothing when prefs hold no user. The receiver is looked up by uid and addressed by
     * getEmailOrPhoneEmail. If the lookup fails, nothing is sent.
     */
    public void sendSingleMessage(Message message, String uid) {
        User sender = mPrefs.getUser();
        if (sender == null) return;
        track(mUserFS.findOne(uid)
                .flatMapCompletable(receiver -> {
                    WSNoti noti = new WSNoti(mContext, sender, message);
                    return mPushWS.send(
                            receiver.getEmailOrPhoneEmail(),
                            noti.title,
                            noti.content,
                            noti.groupId,
                            noti);
                }));
    }

    /**
     * Uses notification type GROUP and performs no user lookup.
     */
    public void sendGroupMessage(Group group) {
        User sender = mPrefs.getUser();
        if (sender == null) return;

        WSNoti noti = new WSNoti(mContext, sender, group, WSNoti.TYPE.GROUP);
        track(mPushWS.send(
                sender.getEmailOrPhoneEmail(),
                noti.title,
                noti.content,
                noti.groupId,
                noti)
        );
    }

    /**
     * Uses notification type JOIN_REQUEST and goes to the group owner, who is looked up by
     * ownerUid.
     */
    public void sendGroupRequestJoin(Group group) {
        User sender = mPrefs.getUser();
        if (sender == null) return;

        WSNoti noti = new WSNoti(mContext, sender, group, WSNoti.TYPE.JOIN_REQUEST);
        track(mUserFS.findOne(group.ownerUid)
                .flatMapCompletable(receiver -> mPushWS
                        .send(receiver.getEmailOrPhoneEmail(),
                                noti.title,
                                noti.content,
                                noti.groupId,
                                noti))
        );
    }

    /**
     * Uses notification type ACCEPTED_REQUEST and goes straight to the given user without a
     * lookup, so user must be non-null.
     */
    public void sendGroupRequestAccept(Group group, User user) {
        User sender = mPrefs.getUser();
        if (sender == null) return;

        WSNoti noti = new WSNoti(mContext, sender, group, WSNoti.TYPE.ACCEPTED_REQUEST);
        track(mPushWS
                .send(user.getEmailOrPhoneEmail(),
                        noti.title,
                        noti.content,
                        noti.groupId,
                        noti)
        );
    }

    /**
     * Uses notification type REJECTED_REQUEST and goes to the declined user, who is looked up by
     * uid.
     */
    public void sendGroupRequestReject(Group group, String userId) {
        sendGroupRequestTo(group, userId, WSNoti.TYPE.REJECTED_REQUEST);
    }

    /**
     * Uses notification type REMOVE_MEMBER and goes to the removed user, who is looked up by uid.
     */
    public void sendGroupRequestRemove(Group group, String userId) {
        sendGroupRequestTo(group, userId, WSNoti.TYPE.REMOVE_MEMBER);
    }

    private void sendGroupRequestTo(Group group, String userId, int type) {
        User sender = mPrefs.getUser();
        if (sender == null) return;

        WSNoti noti = new WSNoti(mContext, sender, group, type);
        track(mUserFS.findOne(userId)
                .flatMapCompletable(receiver -> mPushWS
                        .send(receiver.getEmailOrPhoneEmail(),
                                noti.title,
                                noti.content,
                                noti.groupId,
                                noti))
        );
    }

    private void track(Completable completable) {
        DisposableUtil.subscribeUntilDone(mDisposable, completable, "");
    }
}
