/*
 * Tracks, per user, which groups they share with a partner, under joinedGroups/<userId>/<groupId>;
 * each entry holds the partner id, the last message and a timestamp. addBy creates an entry for
 * one side only. updateTimestampBy and updateLastMessageBy write the same value into both the
 * user's and the partner's entry in parallel. Reads keep the user's nodes synced locally.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import bhv.and.test.bonbon.data.model.entity.JoinedPartner;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;

import durdinapps.rxfirebase2.RxFirebaseDatabase;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class JoinedPartnerFS extends BaseFS<JoinedPartner> {

    @Inject
    public JoinedPartnerFS() {
        super(JoinedPartner.class, "joinedGroups");
    }

    public Single<List<JoinedPartner>> findBy(String pUserId) {
        Query ref = getRef().child(pUserId).orderByChild("timestamp");
        ref.keepSynced(true);
        // Entries come back ordered by timestamp. Entries missing groupKey or partnerId are
        // dropped, so a node holding only a timestamp, for example one written by
        // updateTimestampBy without a prior addBy, never reaches the list.
        return RxFirebaseDatabase.observeSingleValueEvent(ref, this::mappingList)
                .toSingle(new ArrayList<>())
                .toObservable()
                .flatMapIterable(items -> items)
                .filter(item -> item.groupKey != null && item.partnerId != null)
                .toList();
    }

    public Maybe<JoinedPartner> findOneBy(String pUserId, String pGroupId) {
        DatabaseReference ref = getRef().child(pUserId).child(pGroupId);
        ref.keepSynced(true);
        return RxFirebaseDatabase.observeSingleValueEvent(ref, this::mappingOne);
    }

    public Single<JoinedPartner> addBy(String pUserId, String pPartnerId, String pGroupId, String lastMessage) {
        final JoinedPartner joinedPartner = new JoinedPartner();
        // The group id is both the entry key and groupKey, so a second addBy for the same user and
        // group overwrites the first.
        joinedPartner.setId(pGroupId);
        joinedPartner.groupKey = pGroupId;
        joinedPartner.partnerId = pPartnerId;
        joinedPartner.lastMessage = lastMessage;
        return RxFirebaseDatabase.setValue(getRef().child(pUserId).child(pGroupId), joinedPartner)
                .toSingleDefault(joinedPartner);
    }

    public Completable removeBy(String userId, JoinedPartner joinedPartner) {
        return RxFirebaseDatabase.setValue(getRef().child(userId).child(joinedPartner.getId()), null);
    }

    public Completable updateTimestampBy(String pUserId, String pPartnerId, String pGroupId) {
        // One clock reading is shared, so both sides get an identical timestamp.
        long time = new Date().getTime();
        List<Completable> completables = new ArrayList<>();
        completables.add(updateTimestampBy(pUserId, pGroupId, time));
        completables.add(updateTimestampBy(pPartnerId, pGroupId, time));
        // mergeArray runs both writes at once and completes after both finish; if either write
        // fails, the result fails.
        return Completable.mergeArray(completables.toArray(new Completable[0]));
    }

    public Completable updateLastMessageBy(String pUserId, String pPartnerId, String pGroupId, String pLastMsg) {
        List<Completable> completables = new ArrayList<>();
        completables.add(updateLastMessageBy(pUserId, pGroupId, pLastMsg));
        completables.add(updateLastMessageBy(pPartnerId, pGroupId, pLastMsg));
        return Completable.mergeArray(completables.toArray(new Completable[0]));
    }

    private Completable updateTimestampBy(String pUserId, String pGroupId, long pTimestamp) {
        // Writes only the timestamp child and leaves the rest of the entry untouched.
        return RxFirebaseDatabase
                .setValue(getRef().child(pUserId).child(pGroupId).child("timestamp"), pTimestamp);
    }

    private Completable updateLastMessageBy(String pUserId, String pGroupId, String pLastMessage) {
        return RxFirebaseDatabase
                .setValue(getRef().child(pUserId).child(pGroupId).child("lastMessage"), pLastMessage);
    }

}
