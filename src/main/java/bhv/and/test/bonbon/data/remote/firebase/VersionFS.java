/*
 * Reads one string from version/android once, going straight to FirebaseDatabase rather than
 * through BaseFS; if the node has no value, the fixed fallback string given to toSingle is emitted
 * instead.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import durdinapps.rxfirebase2.RxFirebaseDatabase;

import io.reactivex.Single;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class VersionFS {

    @Inject
    public VersionFS() {
    }

    public Single<String> findOne() {
        DatabaseReference dbRef = FirebaseDatabase.getInstance().getReference("version").child("android");
        return RxFirebaseDatabase
                .observeSingleValueEvent(dbRef, String.class)
                .toSingle("4.3.1");
    }

}
