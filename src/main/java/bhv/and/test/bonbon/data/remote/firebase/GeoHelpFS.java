/*
 * Keeps the signed-in user's location under the "geo_help" node through a GeoFire index, and
 * streams nearby entries back as Geo values. update writes the current user's location keyed by
 * user id, getGeoByUserId follows one node, and findLocationAt runs a radius query whose events
 * become Geo values. Every Geo read back goes through modifyGeoHelp, which marks it as a friend
 * with an alert-mode car type. Query results also pass through doEmitNextGeo, which drops the
 * user's own entry.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import android.location.Location;

import bhv.and.test.bonbon.data.local.PreferencesHelper;
import bhv.and.test.bonbon.data.model.entity.Geo;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.type.LocationType;

import com.firebase.geofire.android.GeoFire;
import com.firebase.geofire.android.GeoLocation;
import com.firebase.geofire.android.GeoQuery;
import com.firebase.geofire.android.GeoQueryDataEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import durdinapps.rxfirebase2.RxFirebaseDatabase;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GeoHelpFS extends BaseFS<Geo> {

    private final PreferencesHelper mPrefsHelper;
    /**
     * Created once in the constructor and shared by update, the radius queries and anyone calling
     * getGeoFire.
     */
    private final GeoFire mGeoFire;

    @Inject
    public GeoHelpFS(final PreferencesHelper prefsHelper) {
        super(Geo.class, "geo_help");
        this.mPrefsHelper = prefsHelper;
        // GeoFire is built on the same node that getRef returns, so its writes and queries all use
        // that location.
        mGeoFire = new GeoFire(getRef());
    }

    public GeoFire getGeoFire() {
        return mGeoFire;
    }

    public Completable update(final Location location, final int type) {
        return update(new GeoLocation(location.getLatitude(), location.getLongitude()), type);
    }

    public Completable update(final GeoLocation location, final int type) {
        // The user is read when update is called, not at subscribe time. The write runs inside
        // Completable.create, so it starts only on subscribe and runs again on each further
        // subscription.
        final User user = mPrefsHelper.getUser();
        if (user == null) {
            return Completable.complete();
        }
        // The type is set on the passed GeoLocation itself, so the caller's object is changed.
        location.setType(type);
        // GeoFire's completion callback drives the Completable: a DatabaseError becomes onError,
        // otherwise it completes.
        return Completable.create(e -> mGeoFire.setLocation(user.getId(), location, (key, error) -> {
            if (error != null) {
                e.onError(error.toException());
            } else {
                e.onComplete();
            }
        }));
    }

    /**
     * Emits again on every change to that user's node, always with EVENT_KEY_ENTERED, and marks
     * the result the same way query results are marked.
     */
    public Observable<Geo> getGeoByUserId(final String id) {
        return RxFirebaseDatabase.observeValueEvent(getRef().child(id))
                .toObservable()
                .map(dataSnapshot -> {
                    // This Geo does not pass through doEmitNextGeo, so here the current user's own
                    // node is emitted as well.
                    Geo geo = new Geo(Geo.EVENT_KEY_ENTERED, dataSnapshot.getKey(), GeoFire.getLocationValue(dataSnapshot));
                    modifyGeoHelp(geo);
                    return geo;
                });
    }

    public Observable<Geo> findLocationAt(final Location location) {
        // The default radius 100.0 is passed straight to GeoFire.queryAtLocation.
        return findLocationAt(location, 100.0D);
    }

    public Observable<Geo> findLocationAt(final Location location, final Double radius) {
        return findLocationAt(new GeoLocation(location.getLatitude(), location.getLongitude()), radius);
    }

    public Observable<Geo> findLocationAt(final GeoLocation location) {
        return findLocationAt(location, 100.0D);
    }

    public Observable<Geo> findLocationAt(final GeoLocation location, final Double radius) {
        // The query is made when findLocationAt is called, not on subscribe, so every subscriber
        // to the returned Observable adds its listener to this same GeoQuery.
        final GeoQuery query = mGeoFire.queryAtLocation(location, radius);
        return Observable.<Geo>create(e -> query.addGeoQueryDataEventListener(new GeoQueryDataEventListener() {
            @Override
            public void onDataEntered(DataSnapshot dataSnapshot, GeoLocation location) {
                Geo geo = new Geo(Geo.EVENT_KEY_ENTERED, dataSnapshot.getKey(), location);
                modifyGeoHelp(geo); doEmitNextGeo(e, geo);
            }

            @Override
            public void onDataExited(DataSnapshot dataSnapshot) {
                // An exit carries no location, so this Geo is built from the key alone.
                Geo geo = new Geo(Geo.EVENT_KEY_EXITED, dataSnapshot.getKey());
                modifyGeoHelp(geo); doEmitNextGeo(e, geo);
            }

            @Override
            public void onDataMoved(DataSnapshot dataSnapshot, GeoLocation location) {
                Geo geo = new Geo(Geo.EVENT_KEY_MOVED, dataSnapshot.getKey(), location);
                modifyGeoHelp(geo); doEmitNextGeo(e, geo);
            }

            @Override
            public void onDataChanged(DataSnapshot dataSnapshot, GeoLocation location) {
                Geo geo = new Geo(Geo.EVENT_KEY_CHANGED, dataSnapshot.getKey(), location);
                modifyGeoHelp(geo); doEmitNextGeo(e, geo);
            }

            @Override
            public void onGeoQueryReady() {}

            @Override
            public void onGeoQueryError(DatabaseError error) {
                // The error ends the stream first, then all listeners are taken off the query so
                // GeoFire stops calling back.
                e.onError(error.toException());
                query.removeAllListeners();
            }
        })).doOnDispose(query::removeAllListeners);
    }

    final void modifyGeoHelp(Geo geo) {
        geo.setFriend(true);
        // Every Geo here gets the same type, whatever type update stored with the location.
        geo.setType(LocationType.getTypeWithUserMode(User.MODE_ALERT, LocationType.CAR));
    }

    // The current user's own location is never emitted.
    final void doEmitNextGeo(ObservableEmitter<Geo> e, Geo geo) {
        // If getUserId returns null, equalsIgnoreCase yields false and the Geo is emitted. The
        // match ignores case, so "AbC" and "abc" count as the same user.
        if (geo.id.equalsIgnoreCase(mPrefsHelper.getUserId())) return;
        e.onNext(geo);
    }

}
