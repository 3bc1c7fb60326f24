/*
 * Stores locations for rent-vehicle entries under "geo_rent_vehicle" with a GeoFire index, keyed
 * by an id the caller gives rather than the signed-in user. saveBy writes a location, removeBy
 * deletes an entry through BaseFS.remove, and findLocationAt turns a GeoFire radius query into a
 * stream of Geo values, each marked as rent. Unlike GeoHelpFS, it needs no preferences, sets no
 * type on writes and filters no ids from query results.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import android.location.Location;

import bhv.and.test.bonbon.data.model.entity.Geo;

import com.firebase.geofire.android.GeoFire;
import com.firebase.geofire.android.GeoLocation;
import com.firebase.geofire.android.GeoQuery;
import com.firebase.geofire.android.GeoQueryDataEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import io.reactivex.Completable;
import io.reactivex.Observable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GeoRentVehicleFS extends BaseFS<Geo> {

    private final GeoFire mGeoFire;

    @Inject
    public GeoRentVehicleFS() {
        super(Geo.class, "geo_rent_vehicle");
        mGeoFire = new GeoFire(getRef());
    }

    public Completable saveBy(String id, Location location) {
        return saveBy(id, new GeoLocation(location.getLatitude(), location.getLongitude()));
    }

    public Completable saveBy(String id, GeoLocation location) {
        // A null GeoLocation completes without writing anything.
        if (location == null) {
            return Completable.complete();
        }

        // The write starts on subscribe. A DatabaseError from GeoFire's callback is passed on as
        // onError; otherwise the Completable completes.
        return Completable.create(e -> mGeoFire.setLocation(id, location, (key, error) -> {
            if (error != null) {
                e.onError(error.toException());
            } else {
                e.onComplete();
            }
        }));
    }

    public Completable removeBy(String id) {
        // The id is the same key that saveBy writes under.
        return remove(id);
    }

    public Observable<Geo> findLocationAt(Location location, Double radius) {
        return findLocationAt(new GeoLocation(location.getLatitude(), location.getLongitude()), radius);
    }

    public Observable<Geo> findLocationAt(GeoLocation location, Double radius) {
        // Built once per call to findLocationAt, so every subscriber to the returned Observable
        // attaches to this same query. There is no default radius here.
        final GeoQuery query = mGeoFire.queryAtLocation(location, radius);
        return Observable.<Geo>create(e -> query.addGeoQueryDataEventListener(new GeoQueryDataEventListener() {
            @Override
            public void onDataEntered(DataSnapshot dataSnapshot, GeoLocation location) {
                Geo geo = new Geo(Geo.EVENT_KEY_ENTERED, dataSnapshot.getKey(), location);
                // All four event kinds mark their Geo as rent before emitting it, and exits carry
                // only the key.
                geo.setRent(true);
                e.onNext(geo);
            }

            @Override
            public void onDataExited(DataSnapshot dataSnapshot) {
                Geo geo = new Geo(Geo.EVENT_KEY_EXITED, dataSnapshot.getKey());
                geo.setRent(true);
                e.onNext(geo);
            }

            @Override
            public void onDataMoved(DataSnapshot dataSnapshot, GeoLocation location) {
                Geo geo = new Geo(Geo.EVENT_KEY_MOVED, dataSnapshot.getKey(), location);
                geo.setRent(true);
                e.onNext(geo);
            }

            @Override
            public void onDataChanged(DataSnapshot dataSnapshot, GeoLocation location) {
                Geo geo = new Geo(Geo.EVENT_KEY_CHANGED, dataSnapshot.getKey(), location);
                geo.setRent(true);
                e.onNext(geo);
            }

            // Query readiness is ignored, so the stream ends only through an error or disposal.
            @Override
            public void onGeoQueryReady() {

            }

            @Override
            public void onGeoQueryError(DatabaseError error) {
                e.onError(error.toException());
                // Once the error is sent, all listeners are removed, so no further callbacks reach
                // the finished emitter.
                query.removeAllListeners();
            }
        })).doOnDispose(query::removeAllListeners);
    }
}
