/*
 * Uses the same write path as GeoHelpFS but on the "geo_single" node. update stores the signed-in
 * user's location, with its type, under the user's id through GeoFire, and getGeoByUserId streams
 * one node's location as a Geo. There is no radius query, and read results are neither marked nor
 * filtered.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import android.location.Location;

import bhv.and.test.bonbon.data.local.PreferencesHelper;
import bhv.and.test.bonbon.data.model.entity.Geo;
import bhv.and.test.bonbon.data.model.entity.User;

import com.firebase.geofire.android.GeoFire;
import com.firebase.geofire.android.GeoLocation;

import durdinapps.rxfirebase2.RxFirebaseDatabase;

import io.reactivex.Completable;
import io.reactivex.Observable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GeoSingleFS extends BaseFS<Geo> {

    private final PreferencesHelper mPrefsHelper;
    private final GeoFire mGeoFire;

    @Inject
    public GeoSingleFS(final PreferencesHelper prefsHelper) {
        super(Geo.class, "geo_single");
        this.mPrefsHelper = prefsHelper;
        // GeoFire shares the node from getRef, and getGeoFire exposes this same instance, so
        // writes made through it land in the same index.
        mGeoFire = new GeoFire(getRef());
    }

    public GeoFire getGeoFire() {
        return mGeoFire;
    }

    public Completable update(final Location location, final int type) {
        return update(new GeoLocation(location.getLatitude(), location.getLongitude()), type);
    }

    /**
     * With no stored user this completes at once. Otherwise the type is set on the passed
     * GeoLocation before the write.
     */
    public Completable update(final GeoLocation location, final int type) {
        // The user is read when update is called. The write itself runs on subscribe, and runs
        // again on each re-subscription.
        final User user = mPrefsHelper.getUser();
        if (user == null) {
            return Completable.complete();
        }
        location.setType(type);
        // GeoFire's callback decides the outcome: an error goes to onError, otherwise the
        // Completable completes.
        return Completable.create(e -> mGeoFire.setLocation(user.getId(), location, (key, error) -> {
            if (error != null) {
                e.onError(error.toException());
            } else {
                e.onComplete();
            }
        }));
    }

    /**
     * Emits on every change to the node, always with EVENT_KEY_ENTERED and without the friend
     * marking that GeoHelpFS adds.
     */
    public Observable<Geo> getGeoByUserId(final String id) {
        return RxFirebaseDatabase.observeValueEvent(getRef().child(id))
                .toObservable()
                .map(dataSnapshot -> new Geo(Geo.EVENT_KEY_ENTERED, dataSnapshot.getKey(), GeoFire.getLocationValue(dataSnapshot)));
    }

}
