/*
 * Tracks the device position for the signed-in user and pushes it to remote stores. A fix comes
 * from RxLocation: live updates after a settings check, else the last known fix, else a fixed
 * default point. requestLocation records each fix as the real location and then offers it to
 * setCurrentLocation, which decides whether the app's current location moves and emits it on a
 * subject. setCurrentLocation then triggers the single-geo, geo-status, user-status and help-mode
 * updates, most of them gated by the current user's status and mode. All background subscriptions
 * share one CompositeDisposable, which startUpdateLocation clears before starting a new forced
 * request.
 */
package bhv.and.test.bonbon.data;

import android.content.Context;
import android.location.Location;

import bhv.and.test.bonbon.app.AppConst;
import bhv.and.test.bonbon.app.BonbonApplication;
import bhv.and.test.bonbon.data.model.entity.Address;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.gsroute.GSRoute;
import bhv.and.test.bonbon.data.model.type.LocationType;
import bhv.and.test.bonbon.data.remote.firebase.GeoHelpFS;
import bhv.and.test.bonbon.data.remote.firebase.GeoSingleFS;
import bhv.and.test.bonbon.data.remote.firebase.GeoStatusFS;
import bhv.and.test.bonbon.data.remote.firebase.UserFS;
import bhv.and.test.bonbon.data.remote.web.LocationWS;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.util.StringUtil;
import bhv.and.test.bonbon.util.rx.DisposableUtil;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;
import com.patloew.rxlocation.RxLocation;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class LocationManager {
    private final Context mContext;
    private final AppManager mAppManager;
    private final LocationWS mLocationWS;
    private final UserFS mUserFS;
    private final GeoHelpFS mGeoHelpFS;
    private final GeoStatusFS mGeoStatusFS;
    private final GeoSingleFS mGeoSingleFS;
    private final RxLocation mRxLocation;
    private final LocationRequest mLocationRequest;

    /**
     * Holds the subscriptions started here, including remote writes from setCurrentLocation, so
     * clearing it also cancels writes still in flight.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * A PublishSubject has no replay, so a subscriber only receives locations emitted after it
     * subscribes.
     */
    private Subject<Location> mCurrentLocationSubject = PublishSubject.create();
    /**
     * The location the app uses. It can stay put while the device moves, unlike
     * mRealCurrentLocation, which every fix from requestLocation overwrites.
     */
    private Location mCurrentLocation;
    private Location mRealCurrentLocation;

    @Inject
    public LocationManager(@ApplicationContext Context context,
                           AppManager appManager,
                           LocationWS locationWS,
                           UserFS userFS,
                           GeoHelpFS geoHelpFS,
                           GeoStatusFS geoStatusFS,
                           GeoSingleFS geoSingleFS) {
        mContext = context;
        mAppManager = appManager;
        mLocationWS = locationWS;
        mUserFS = userFS;
        mGeoHelpFS = geoHelpFS;
        mGeoStatusFS = geoStatusFS;
        mGeoSingleFS = geoSingleFS;
        mRxLocation = new RxLocation(mContext);
        // With this default timeout, location calls that get no answer within 10 seconds fail
        // instead of waiting forever.
        mRxLocation.setDefaultTimeout(10, TimeUnit.SECONDS);
        // The intervals are read once at construction, so later AppManager changes do not reach
        // this singleton's request.
        mLocationRequest = LocationRequest.create()
                .setInterval(mAppManager.getLocationInterval())
                .setFastestInterval(mAppManager.getLocationFastInterval());

        //init location
        User user = getUser();
        // Seeding both locations from the saved status address lets getCurrentLocation return that
        // point instead of the default before the first fix arrives.
        if (user == null
                || user.getStatus() == null
                || user.getStatus().address == null) {
            // skip
        } else {
            mCurrentLocation = user.getStatus().address.getLocation();
            mRealCurrentLocation = user.getStatus().address.getLocation();
        }
    }

    public void startUpdateLocation() {
        // Dropping earlier subscriptions stops any running update stream before the new one
        // starts, so repeated calls do not stack streams.
        if (!mDisposable.isDisposed()) mDisposable.clear();

        // The forced request skips the cached location, and its items are used only through the
        // doOnNext side effects inside requestLocation; errors are just printed.
        mDisposable.add(requestLocation(true)
                .compose(SchedulerUtils.ioToMain())
                .subscribe(location -> {
                }, Throwable::printStackTrace));
    }

    public Observable<Location> requestLocationIfNeeded() {
        // A fresh fix is forced only while the current location equals the default point, for
        // example before any fix when the user has no saved address.
        return requestLocation(isDefaultLocation(getCurrentLocation()));
    }

    public Observable<Location> requestLocation() {
        return requestLocation(false);
    }

    public Observable<Location> requestLocation(boolean force) {
        // When not forced and a current location exists, that single cached value is returned
        // without touching the device.
        if (!force) {
            if (mCurrentLocation != null) {
                return Observable.just(mCurrentLocation);
            }
        }
        // Updates are a continuous stream, so the fallbacks apply only if it completes empty: the
        // last known fix, then the default point. Each item sets the real location before the
        // current one, so the distance checks run inside setCurrentLocation see the new fix.
        return mRxLocation.settings().checkAndHandleResolution(mLocationRequest)
                .flatMapObservable((result) -> mRxLocation.location().updates(mLocationRequest))
                .switchIfEmpty(mRxLocation.location().lastLocation().toObservable())
                .defaultIfEmpty(getDefaultLocation())
                .doOnNext(this::setRealCurrentLocation)
                .doOnNext(this::setCurrentLocation);
    }

    public Location getDefaultLocation() {
        // Each call returns a new object, which is why isDefaultLocation compares coordinates and
        // not references.
        Location location = new Location("Bonbon");
        location.setLatitude(AppConst.LOCATION.latitude);
        location.setLongitude(AppConst.LOCATION.longitude);
        return location;
    }

    public Location getCurrentLocation() {
        return mCurrentLocation != null ? mCurrentLocation : getDefaultLocation();
    }

    public Location getRealCurrentLocation() {
        return mRealCurrentLocation != null ? mRealCurrentLocation : getDefaultLocation();
    }

    public void useRealCurrentLocation() {
        // Passing force moves the current location to the last device fix, bypassing the status
        // and help-mode gates.
        setCurrentLocation(mRealCurrentLocation, true);
    }

    public void setCurrentLocation(Location location) {
        setCurrentLocation(location, false);
    }

    public void setCurrentLocation(Location location, boolean force) {
        // In the background the current location is left alone and no remote writes happen;
        // subscribers get the existing value, or the offered one if none exists yet.
        if (BonbonApplication.get(mContext).isInBackground) {
            Timber.d("setCurrentLocation: app in background -> return");
            mCurrentLocationSubject.onNext(mCurrentLocation != null ? mCurrentLocation : location);
            return;
        }

        Timber.d("location: " + location);

        // Moves when there is no current location yet, when forced, when there is no user or
        // status, or when the fix is not the default and the gates allow it. Example: with a 500 m
        // remove-status distance, a real location 800 m from the status address in normal mode
        // moves it.
        if (mCurrentLocation == null
                || force
                || getUser() == null
                || getUser().getStatus() == null
                || (!isDefaultLocation(location) && canUpdateCurrentLocation())) {
            // Only latitude and longitude are copied, so accuracy, time and other fields of the
            // fix are dropped.
            mCurrentLocation = new Location("Bonbon");
            mCurrentLocation.setLatitude(location.getLatitude());
            mCurrentLocation.setLongitude(location.getLongitude());
        }

        mCurrentLocationSubject.onNext(mCurrentLocation != null ? mCurrentLocation : location);

        // The single-geo write runs for any signed-in user, even when the current location did not
        // move; the following steps apply their own gates.
        updateSingleGeo(mCurrentLocation);
        updateGeoStatusIfNeeded();
        updateStatusIfNeeded();
        removeHelpModeIfNeeded();
    }

    public Subject<Location> getCurrentLocationSubject() {
        return mCurrentLocationSubject;
    }

    public Single<Address> getAddressFromLatLng(LatLng latLng) {
        // Falls back to an empty Address in the default locale when nothing is found, so the
        // Single succeeds instead of failing with no element.
        return mRxLocation.geocoding()
                .fromLocation(latLng.latitude, latLng.longitude)
                .toSingle(new android.location.Address(Locale.getDefault()))
                .map(Address::new);
    }

    public Single<Address> getAddressFromLocation(Location location) {
        return mRxLocation.geocoding()
                .fromLocation(location)
                .toSingle(new android.location.Address(Locale.getDefault()))
                .map(Address::new);
    }

    public Single<List<GSRoute>> requestDirection(LatLng origin, LatLng des) {
        // "%s" uses Double.toString, so the decimal separator is a dot whatever the locale. A
        // non-empty errorMessage becomes an error; otherwise the routes are emitted.
        return mLocationWS.requestDirection(String.format("%s,%s", origin.latitude, origin.longitude),
                String.format("%s,%s", des.latitude, des.longitude))
                .flatMap(direction -> {
                            if (!StringUtil.isEmpty(direction.errorMessage)) {
                                return Single.error(new Throwable(direction.errorMessage));
                            }
                            return Single.just(direction.routes);
                        }
                );
    }

    public Single<List<Address>> getAutocompletePlacePredictions(String query) {
        Timber.d("getAutocompletePlacePredictions: " + query);
        // Asks for at most 5 matches, converts each to the app's Address, and yields an empty list
        // when none are found.
        return mRxLocation.geocoding()
                .fromLocationName(query, 5)
                .toObservable()
                .flatMapIterable(all -> all)
                .flatMap(adr -> Observable.just(new Address(adr)))
                .toList()
                .doOnSuccess(all -> Timber.d("getAutocompletePlacePredictions: " + all.size()));
    }

    public boolean isValidHelpInDistance(Location location) {
        // Distances are in metres and the comparison is strict; this needs mRealCurrentLocation to
        // be set by a fix or by the seeded address.
        return mRealCurrentLocation.distanceTo(location) < mAppManager.getDistanceToRemoveSos();
    }

    public boolean isValidStatusInDistance(Location location) {
        return mRealCurrentLocation.distanceTo(location) < mAppManager.getDistanceToRemoveStatus();
    }

    public void updateSingleGeo(Location location) {
        Timber.d("updateSingleGeo");
        User user = mAppManager.getCurrentUser();
        if (user == null) return;

        // The type comes from the user's mode, with CAR passed as the second argument; the write
        // stays in mDisposable until it finishes.
        DisposableUtil.subscribeUntilDone(mDisposable, mGeoSingleFS
                .update(location, LocationType.getTypeWithUserMode(user.mode, LocationType.CAR)),
                "updateSingleGeo > success");
    }

    private void setRealCurrentLocation(Location location) {
        mRealCurrentLocation = new Location("Bonbon");
        mRealCurrentLocation.setLatitude(location.getLatitude());
        mRealCurrentLocation.setLongitude(location.getLongitude());
    }

    private void removeHelpModeIfNeeded() {
        User user = mAppManager.getCurrentUser();
        if (user == null) return;

        // MODE_ALERT is help mode
        if (user.mode == User.MODE_ALERT && user.helpStatus != null) {
            // Leaves help mode once the real location is at or beyond the SOS distance from the
            // help address; for example, with a 1000 m limit, 1200 m away triggers the switch.
            if (isValidHelpInDistance(user.helpStatus.address.getLocation())) {
                //do nothing
            } else {
                mDisposable.add(switchUserModeToNormal()
                        .subscribe(() -> {
                        }, Throwable::printStackTrace));
            }
        }
    }

    public Completable switchUserModeToNormal() {
        User user = mAppManager.getCurrentUser();
        if (user == null) return Completable.complete();

        // The cached user is changed at call time, before any write, so local state reflects
        // normal mode even if the returned Completable is never subscribed or fails.
        user.announce = "";
        user.isPublicLocation = !user.isDriver();
        user.mode = User.MODE_NORMAL;
        user.helpStatus = null;
        // The writes run in order: save the user, remove the help geo entry, then reset the
        // current location to the real fix.
        return mUserFS.update(user)
                .andThen(mGeoHelpFS.remove(user.getId()))
                .doOnComplete(this::useRealCurrentLocation);
    }

    private void updateGeoHelpIfNeeded() {
        if (mAppManager.getCurrentUser() == null) return;

        // Uses the same gate that allows current-location moves.
        if (!canUpdateGeo()) return;
        mDisposable.add(mGeoHelpFS
                .update(mCurrentLocation, LocationType.getTypeWithUserMode(User.MODE_ALERT, LocationType.CAR))
                .subscribe(() -> Timber.d(""), Throwable::printStackTrace));
    }

    private void updateGeoStatusIfNeeded() {
        if (mAppManager.getCurrentUser() == null) return;

        if (!canUpdateGeo()) return;
        // Writes the current location under the normal-mode type, and only when status and mode
        // allow it.
        mDisposable.add(mGeoStatusFS
                .update(mCurrentLocation, LocationType.getTypeWithUserMode(User.MODE_NORMAL, LocationType.CAR))
                .subscribe(() -> Timber.d(""), Throwable::printStackTrace));
    }

    private void updateStatusIfNeeded() {
        User user = mAppManager.getCurrentUser();
        if (user == null) return;
        if (user.getStatus() == null) return;
        if (!canUpdateGeo()) return;
        // Reverse-geocodes the current location, copies the address into whichever status objects
        // exist, and saves the whole user captured when the call was made.
        mDisposable.add(getAddressFromLocation(mCurrentLocation)
                .subscribe(address -> {
                    if (user.helpStatus != null) user.helpStatus.address = address;
                    if (user.userStatus != null) user.userStatus.address = address;
                    mDisposable.add(mUserFS.save(user).subscribe(data -> {
                    }, Throwable::printStackTrace));
                }, Throwable::printStackTrace));
    }

    public boolean isDefaultLocation(Location location) {
        Location defaultLocation = getDefaultLocation();
        // Exact double equality only matches coordinates copied from the default point; a real fix
        // a metre away counts as non-default.
        return location.getLatitude() == defaultLocation.getLatitude()
                && location.getLongitude() == defaultLocation.getLongitude();
    }

    private boolean canUpdateCurrentLocation() {
        return isUserStatusValid() && !isUserInHelpMode();
    }

    private boolean canUpdateGeo() {
        return isUserStatusValid() && !isUserInHelpMode();
    }

    private boolean isUserStatusValid() {
        // True only when the status is valid and the real location is at least the remove-status
        // distance from its address. Callers check first that a user exists.
        return getUser().userStatus != null
                && getUser().userStatus.isValid()
                && !isValidStatusInDistance(getUser().userStatus.address.getLocation());
    }

    private boolean isUserInHelpMode() {
        return getUser().mode == User.MODE_ALERT;
    }

    private User getUser() {
        // The user is fetched on every call, so a change of signed-in user is seen immediately.
        return mAppManager.getCurrentUser();
    }
}
