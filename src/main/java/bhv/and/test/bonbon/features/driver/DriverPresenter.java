/*
 * Runs the driver map. Once location permission is granted, it takes one current location, moves
 * the own marker and camera there, and starts a status scan and a help scan within the app's scan
 * radius, both feeding onMarkerEventBy. Marker taps open SOS, driver or event dialogs, loading the
 * user first for friend and help markers. A camera-idle listener swaps between clustered items and
 * plain markers around zoom 16. The three held disposables each keep only the latest request of
 * their kind and are disposed in detachView.
 */
package bhv.and.test.bonbon.features.driver;

import android.content.Context;
import android.location.Location;

import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.LocationManager;
import bhv.and.test.bonbon.data.model.entity.Address;
import bhv.and.test.bonbon.data.model.entity.Geo;
import bhv.and.test.bonbon.features.common.map.BBClusterItem;
import bhv.and.test.bonbon.features.common.map.BBMarker;
import bhv.and.test.bonbon.features.common.map.MainMapPresenter;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.injection.ConfigPersistent;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import javax.inject.Inject;

@ConfigPersistent
public class DriverPresenter extends MainMapPresenter<DriverMvpView> implements GoogleMap.OnMarkerClickListener {

    /**
     * The check is strict greater-than: at zoom 16 clustering stays on, and at 16.5 every item
     * becomes a plain marker.
     */
    private static final int MAXIMUM_CLUSTER_ZOOM = 16;
    /**
     * These are kept apart from addDisposable() so a new request can cancel just the previous one
     * of its kind.
     */
    private Disposable mStatusDisposable;
    private Disposable mHelpDisposable;
    private Disposable mPlacesDisposable;

    @Inject
    public DriverPresenter(@ApplicationContext Context context, AppManager appManager, DataManager dataManager, LocationManager locationManager) {
        super(context, appManager, dataManager, locationManager);
    }

    @Override
    public void attachView(DriverMvpView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * Both scans and the place request are disposed here explicitly because they are never passed
     * to addDisposable().
     */
    @Override
    public void detachView() {
        super.detachView();
        disposeGeoStatusSubscribe();
        disposeGeoHelpSubscribe();
        if (mPlacesDisposable != null && !mPlacesDisposable.isDisposed()) {
            mPlacesDisposable.dispose();
        }
    }

    @Override
    protected void prepareCluster() {
        super.prepareCluster();
        // GoogleMap keeps a single camera-idle listener, so this replaces any set in
        // super.prepareCluster(). The else branch calls mClusterManager.onCameraIdle() itself so
        // clustering still re-renders.
        getGoogleMap().setOnCameraIdleListener(() -> {
            if (getGoogleMap().getCameraPosition().zoom > MAXIMUM_CLUSTER_ZOOM) {
                // Zoomed in: turn every cluster item into a plain marker
                for (Map.Entry<String, BBClusterItem> entry : mClusterItems.entrySet()) {
                    addMarker(entry.getValue().getGeo());
                }
                // Items are removed after their markers are added, and cluster() then redraws so
                // the cluster icons disappear.
                removeAllClusterItems();
                mClusterManager.cluster();
            } else {
                // Zoomed out: hand the plain markers back to the cluster manager
                if (mClusterItems.isEmpty()) {
                    for (Map.Entry<String, BBMarker> entry : mMarkers.entrySet()) {
                        addClusterItem(entry.getValue().getGeo());
                    }
                }
                mClusterManager.onCameraIdle();
            }
        });
    }

    @Override
    public void onMapReady() {
        super.onMapReady();
        getGoogleMap().setOnMarkerClickListener(this);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The camera moves for every tapped marker, even one with no matching BBMarker; returning
        // false then leaves the map to its default marker handling.
        animateCameraTo(marker);
        BBMarker bbMarker = findMarker((String) marker.getTag());
        if (bbMarker == null) {
            return false;
        }

        // The own marker needs no request: the dialog gets the current user from DataManager.
        if (bbMarker.isCurrent()) {
            if (bbMarker.isHelp()) {
                getView().showMarkerSosDialog(mDataManager.getCurrentUser());
            } else {
                getView().showMarkerDriverDialog(mDataManager.getCurrentUser());
            }
            return true;
        }

        // Friend and help markers load the user by marker id. If a marker is both, the help check
        // comes first and the SOS dialog is shown. Failures go to onError.
        if (bbMarker.isHelp() || bbMarker.isFriend()) {
            getView().showLoading(true);

            addDisposable(mDataManager.getUser(bbMarker.getId())
                    .compose(SchedulerUtils.ioToMain())
                    .subscribe(user -> {
                        getView().showLoading(false);
                        if (bbMarker.isHelp()) {
                            getView().showMarkerSosDialog(user);
                        } else if (bbMarker.isFriend()) {
                            getView().showMarkerDriverDialog(user);
                        }
                    }, this::onError));
            return true;
        }

        if (bbMarker.isEventStatus()) {
            // Event markers show the event status already held in the marker's geo, with no
            // request.
            getView().showMarkerEventDialog(bbMarker.getGeo().getEventStatus());
            return true;
        }
        return false;
    }

    public void onCreate() {
        mAppManager.startListening();

        //noti badge
        addDisposable(mAppManager.getNotiBadgeSubject()
                .compose(SchedulerUtils.ioToMain())
                .subscribe(getView()::showNotiBadge, Throwable::printStackTrace));
    }

    public void onResume() {
        // Reads the subject's latest value, so the badge is current on resume without waiting for
        // a new emission.
        getView().showNotiBadge(mAppManager.getNotiBadgeSubject().getValue());
    }

    @Override
    public void onLocationPermissionGranted() {
        super.onLocationPermissionGranted();
        scanFriend();
    }

    /**
     * Each call cancels the previous request and starts a new one. The spinner is hidden on both
     * success and error.
     */
    public void fetchPlaces(String input) {
        if (mPlacesDisposable != null && !mPlacesDisposable.isDisposed()) {
            mPlacesDisposable.dispose();
        }
        // Example: typing "ca" then "caf" disposes the "ca" request, so only the "caf" results
        // reach showPlaces, and only that request turns the spinner off.
        getView().showProgressAutocomplete(true);
        mPlacesDisposable = mLocationManager.getAutocompletePlacePredictions(input)
                .compose(SchedulerUtils.ioToMain())
                .subscribe(places -> {
                    getView().showProgressAutocomplete(false);
                    getView().showPlaces(places);
                }, err -> {
                    getView().showProgressAutocomplete(false);
                    err.printStackTrace();
                });
    }

    public void onPlaceItemClick(Address place) {
        // A picked place starts a new status scan there, replacing the previous one; the help scan
        // keeps its last location.
        scanStatusAtLocation(place.getLocation());
    }

    private void scanFriend() {
        getView().showLoading(true);
        // take(1) uses only the first location, so later location updates do not re-center the
        // camera or restart the scans.
        addDisposable(mLocationManager.getCurrentLocationSubject()
                .take(1)
                .compose(SchedulerUtils.ioToMain())
                .subscribe(location -> {
                    getView().showLoading(false);
                    updateMyMarkerByLocation(location);
                    animateCameraTo(location);
                    scanStatusAtLocation(location);
                    scanHelpAtLocation(location);
                }, err -> {
                    getView().showLoading(false);
                    err.printStackTrace();
                }));
    }

    private void scanStatusAtLocation(Location location) {
        disposeGeoStatusSubscribe();
        // The radius is read from AppManager on each scan, so a changed value applies to the next
        // scan.
        mStatusDisposable = mDataManager.findGeoStatusAtLocation(location, mAppManager.getScanRadius())
                .compose(SchedulerUtils.ioToMain())
                .subscribe(this::onMarkerEventBy, Throwable::printStackTrace);
    }

    private void disposeGeoStatusSubscribe() {
        if (mStatusDisposable != null && !mStatusDisposable.isDisposed()) {
            mStatusDisposable.dispose();
        }
    }

    private void scanHelpAtLocation(Location location) {
        disposeGeoHelpSubscribe();
        mHelpDisposable = mDataManager.findGeoHelpAtLocation(location, mAppManager.getScanRadius())
                .compose(SchedulerUtils.ioToMain())
                .subscribe(this::onMarkerEventBy, Throwable::printStackTrace);
    }

    private void disposeGeoHelpSubscribe() {
        if (mHelpDisposable != null && !mHelpDisposable.isDisposed()) {
            mHelpDisposable.dispose();
        }
    }

    @Override
    public boolean willShowMarkerAtGeo(Geo geo) {
        // Every geo is accepted, so this map filters out no markers.
        return true;
    }
}
