/*
 * Reads and writes chat messages under messages/<groupId>. One findBy returns a one-off page that
 * ends at a given timestamp, and the other returns a live stream of the newest messages. send
 * stamps a message with the device clock before saving it into its group node; deletes either go
 * through the inherited remove or write null directly. Every node touched here is kept synced
 * locally.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import android.content.Context;

import bhv.and.test.bonbon.data.local.PreferencesHelper;
import bhv.and.test.bonbon.data.model.entity.Message;
import bhv.and.test.bonbon.injection.ApplicationContext;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;

import durdinapps.rxfirebase2.RxFirebaseDatabase;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MessageFS extends BaseFS<Message> {

    private final Context mContext;
    private final PreferencesHelper mPrefsHelper;

    @Inject
    public MessageFS(@ApplicationContext Context context, PreferencesHelper pPrefsHelper) {
        super(Message.class, "messages");
        mContext = context;
        mPrefsHelper = pPrefsHelper;
    }

    public Single<List<Message>> findBy(String pGroupId, long timestamp, int limit) {
        // Returns at most limit messages: the latest ones whose timeStamp child is at or below
        // timestamp. endAt is inclusive, so a message stamped exactly at timestamp is included.
        Query ref = getRef()
                .child(pGroupId)
                .orderByChild("timeStamp")
                .endAt((double) timestamp, "timeStamp")
                .limitToLast(limit);
        ref.keepSynced(true);
        return RxFirebaseDatabase.observeSingleValueEvent(ref, this::mappingList)
                .toSingle(new ArrayList<>());
    }

    public Observable<List<Message>> findBy(String pGroupId, int limit) {
        Query ref = getRef().child(pGroupId).limitToLast(limit);
        ref.keepSynced(true);
        // Emits a fresh list of the last limit messages each time anything under the group
        // changes, until the subscription is disposed.
        return RxFirebaseDatabase.observeValueEvent(ref, this::mappingList)
                .toObservable();
    }

    public Maybe<Message> findOneBy(String groupId, String messageId) {
        // Looks the message up inside its group's node rather than at the top level.
        return findOne(messageId, getRef().child(groupId));
    }

    public Completable send(Message message) {
        // Overwrites any timestamp the caller set.
        message.timestamp = (new Date()).getTime();
        DatabaseReference ref = getRef().child(message.groupId);
        ref.keepSynced(true);
        return save(message, ref).toCompletable();
    }

    public Completable remove(Message message) {
        DatabaseReference ref = getRef().child(message.groupId);
        ref.keepSynced(true);
        return remove(message.getId(), ref);
    }

    /**
     * Writing null deletes the message node at group/pMessageId.
     */
    public Completable removeBy(String pGroupId, String pMessageId) {
        DatabaseReference ref = getRef().child(pGroupId).child(pMessageId);
        ref.keepSynced(true);
        return RxFirebaseDatabase.setValue(ref, null);
    }

}
