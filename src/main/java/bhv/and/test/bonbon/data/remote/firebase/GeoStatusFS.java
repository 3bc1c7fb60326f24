package bhv.and.test.bonbon.data.remote.firebase;

import android.location.Location;

import bhv.and.test.bonbon.data.local.PreferencesHelper;
import bhv.and.test.bonbon.data.model.entity.Geo;
import bhv.and.test.bonbon.data.model.entity.User;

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
public class GeoStatusFS extends BaseFS<Geo> {

    private final PreferencesHelper mPrefsHelper;
    private final GeoFire mGeoFire;

    @Inject
    public GeoStatusFS(PreferencesHelper pPrefsHelper) {
        super(Geo.class, "geo_status");
        mPrefsHelper = pPrefsHelper;
        mGeoFire = new GeoFire(getRef());
    }

    public GeoFire getGeoFire() {
        return mGeoFire;
    }

    /**
     * Converts the platform Location to a GeoFire point and writes it with the given type.
     */
    public Completable update(Location pLocation, int type) {
        return update(new GeoLocation(pLocation.getLatitude(), pLocation.getLongitude()), type);
    }

    /**
     * Writes the current user's point under their user id, with the type stored on the point. If
     * no user is stored, this completes without writing anything.
     */
    public Completable update(GeoLocation pLocation, int type) {
        final User user = mPrefsHelper.getUser();
        if (user == null) {
            return Completable.complete();
        }
        // This changes the caller's GeoLocation object, not a copy.
        pLocation.setType(type);
        // The write runs once per subscription. The GeoFire callback completes the Completable, or
        // fails it with the database error.
        return Completable.create(emitter -> mGeoFire.setLocation(user.getId(), pLocation, (key, error) -> {
            if (error != null) {
                emitter.onError(error.toException());
            } else {
                emitter.onComplete();
            }
        }));

    }

    /**
     * Emits again on every change to that user's node, always with EVENT_KEY_ENTERED.
     */
    public Observable<Geo> getGeoByUserId(String pUserId) {
        return RxFirebaseDatabase
                .observeValueEvent(getRef().child(pUserId))
                .toObservable()
                .map(dataSnapshot ->
                        new Geo(Geo.EVENT_KEY_ENTERED, dataSnapshot.getKey(), GeoFire.getLocationValue(dataSnapshot)));
    }

    /**
     * Defaults to a radius of 100, in GeoFire's unit of kilometers.
     */
    public Observable<Geo> findLocationAt(Location location) {
        return this.findLocationAt(location, 100D);
    }

    public Observable<Geo> findLocationAt(Location location, Double radius) {
        return this.findLocationAt(new GeoLocation(location.getLatitude(), location.getLongitude()), radius);
    }

    public Observable<Geo> findLocationAt(GeoLocation location) {
        return this.findLocationAt(location, 100D);
    }

    /**
     * The query is built once per call, and each subscription adds its own listener to it. Events
     * map to the Geo event codes EVENT_KEY_ENTERED, EVENT_KEY_EXITED, EVENT_KEY_MOVED and
     * EVENT_KEY_CHANGED. Every emitted Geo is flagged as a friend, and the current user's own entry
     * is dropped.
     */
    public Observable<Geo> findLocationAt(GeoLocation location, Double radius) {
        final GeoQuery query = getGeoFire().queryAtLocation(location, radius);
        return Observable
                .create((ObservableEmitter<Geo> emitter) -> query.addGeoQueryDataEventListener(new GeoQueryDataEventListener() {
                    @Override
                    public void onDataEntered(DataSnapshot dataSnapshot, GeoLocation location) {
                        Geo geo = new Geo(Geo.EVENT_KEY_ENTERED, dataSnapshot.getKey(), location);
                        modifyGeoSos(geo);
                        doEmitNextGeo(emitter, geo);
                    }

                    @Override
                    public void onDataExited(DataSnapshot dataSnapshot) {
                        // Exit events carry no location, so only the key is kept.
                        Geo geo = new Geo(Geo.EVENT_KEY_EXITED, dataSnapshot.getKey());
                        modifyGeoSos(geo);
                        doEmitNextGeo(emitter, geo);
                    }

                    @Override
                    public void onDataMoved(DataSnapshot dataSnapshot, GeoLocation location) {
                        Geo geo = new Geo(Geo.EVENT_KEY_MOVED, dataSnapshot.getKey(), location);
                        modifyGeoSos(geo);
                        doEmitNextGeo(emitter, geo);
                    }

                    @Override
                    public void onDataChanged(DataSnapshot dataSnapshot, GeoLocation location) {
                        Geo geo = new Geo(Geo.EVENT_KEY_CHANGED, dataSnapshot.getKey(), location);
                        modifyGeoSos(geo);
                        doEmitNextGeo(emitter, geo);
                    }

                    // Readiness is not surfaced, so subscribers cannot tell when the initial batch
                    // has finished.
                    @Override
                    public void onGeoQueryReady() {
                    }

                    @Override
                    public void onGeoQueryError(DatabaseError error) {
                        // The error is signalled first, and then the query is detached so no more
                        // events arrive.
                        emitter.onError(error.toException());
                        query.removeAllListeners();
                    }
                }))
                .doOnDispose(query::removeAllListeners);
    }

    /**
     * Marks the Geo as a friend before it is emitted.
     */
    final void modifyGeoSos(Geo geo) {
        geo.setFriend(true);
    }

    /**
     * The id is compared ignoring case. If no user id is stored, nothing is filtered out.
     */
    final void doEmitNextGeo(ObservableEmitter<Geo> emitter, Geo geo) {
        // Do not emit Geo of current user
        if (geo.id.equalsIgnoreCase(mPrefsHelper.getUserId())) {
            return;
        }
        emitter.onNext(geo);
    }

}
