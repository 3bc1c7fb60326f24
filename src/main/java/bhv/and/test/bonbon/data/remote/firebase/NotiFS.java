/*
 * Reads and writes Noti records under noties/{receiverId}, wrapping each call in RxJava types.
 * Save, update and remove pass the receiver's child node to the inherited BaseFS methods. Reads
 * map that node's children to a list. Search filters the receiver's full list on the client, and
 * two observers stream either the whole list or child events for a single newest item.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import android.content.Context;

import bhv.and.test.bonbon.data.model.entity.Noti;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.util.StringUtil;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;

import durdinapps.rxfirebase2.RxFirebaseChildEvent;
import durdinapps.rxfirebase2.RxFirebaseDatabase;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NotiFS extends BaseFS<Noti> {

    private final Context mContext;

    @Inject
    public NotiFS(@ApplicationContext Context context) {
        super(Noti.class, "noties");
        mContext = context;
    }

    @Override
    public Single<Noti> save(Noti noti) {
        DatabaseReference dbRef = getRef().child(noti.receiverId);
        dbRef.keepSynced(true);
        return super.save(noti, dbRef);
    }

    @Override
    public Completable update(Noti noti) {
        DatabaseReference dbRef = getRef().child(noti.receiverId);
        dbRef.keepSynced(true);
        return super.update(noti, dbRef);
    }

    public Completable remove(Noti noti) {
        // An id that StringUtil.isEmpty rejects completes at once with no database call, since
        // there is no child key to address.
        if (StringUtil.isEmpty(noti.id)) return Completable.complete();
        DatabaseReference dbRef = getRef().child(noti.receiverId);
        dbRef.keepSynced(true);
        return super.remove(noti.id, dbRef);
    }

    public Single<List<Noti>> findBy(String receiverId) {
        DatabaseReference dbRef = getRef().child(receiverId);
        dbRef.keepSynced(true);

        // A node with no value completes the Maybe empty, which toSingle turns into an empty list;
        // the list is then sorted in place with Noti.DateComparator.
        return RxFirebaseDatabase.observeSingleValueEvent(dbRef, this::mappingList)
                .toSingle(new ArrayList<Noti>())
                .map(notis -> {
                    Collections.sort(notis, Noti.DateComparator);
                    return notis;
                });
    }

    public Single<List<Noti>> search(String receiverId, String keyword) {
        // The keyword and each Noti's content from getContent are both lowercased and passed
        // through removeDiacritic, so matching is a substring test on the two normalized forms.
        String key = StringUtil.removeDiacritic(keyword.trim().toLowerCase());
        return findBy(receiverId)
                .toObservable()
                .flatMapIterable(notis -> notis)
                .filter(noti -> StringUtil.removeDiacritic(noti.getContent(mContext).toLowerCase()).contains(key))
                .toList();
    }

    public Observable<List<Noti>> observerDataChanged(String receiverId) {
        DatabaseReference dbRef = getRef().child(receiverId);
        dbRef.keepSynced(true);

        return RxFirebaseDatabase.observeValueEvent(dbRef, this::mappingList).toObservable();
    }

    public Observable<RxFirebaseChildEvent<Noti>> observerDataEventChanged(String receiverId) {
        DatabaseReference dbRef = getRef().child(receiverId);
        // The endAt bound is the current time, read once when this method runs. limitToLast(1)
        // then keeps only the child with the greatest timeStamp at or before that moment, and
        // child events are reported for that window.
        Query query = dbRef.orderByChild("timeStamp").endAt(new Date().getTime(), "timeStamp").limitToLast(1);

        return RxFirebaseDatabase.observeChildEvent(query, Noti.class).toObservable();
    }
}
