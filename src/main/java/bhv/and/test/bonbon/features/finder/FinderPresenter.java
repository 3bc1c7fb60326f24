/*
 * Scans for rentable vehicles around a chosen area or the device location and filters them with
 * the user's vehicle filter. The matches are shown both as map markers or clusters and as a list
 * sorted by distance. scanVehicleAtLocation streams geo entries, turns each into a VehicleRent and
 * stores it in mVehicleRents. Rents that pass isValidVehicleRentById are copied into
 * mFilteredVehicleRents, which backs the list adapter and marker grouping. doFilterVehicles
 * rebuilds that filtered list from the stored rents when the filter changes or the clusters are
 * empty. Rents within the same-location radius share one marker, and mCanMakeCluster suspends
 * reclustering while a route is being drawn.
 */
package bhv.and.test.bonbon.features.finder;

import android.content.Context;
import android.location.Location;
import android.os.Handler;

import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.LocationManager;
import bhv.and.test.bonbon.data.model.entity.Address;
import bhv.and.test.bonbon.data.model.entity.Geo;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.data.model.entity.VehicleRent;
import bhv.and.test.bonbon.data.model.type.VehicleFilter;
import bhv.and.test.bonbon.data.model.type.VehicleFilterType;
import bhv.and.test.bonbon.data.model.type.VehicleType;
import bhv.and.test.bonbon.features.common.dialogs.MarkerVehicleRentDialog;
import bhv.and.test.bonbon.features.common.dialogs.MarkerVehicleRentsDialog;
import bhv.and.test.bonbon.features.common.map.BBClusterItem;
import bhv.and.test.bonbon.features.common.map.BBMarker;
import bhv.and.test.bonbon.features.common.map.BBVehicleRentMarker;
import bhv.and.test.bonbon.features.common.map.MainMapPresenter;
import bhv.and.test.bonbon.features.share.ShareObject;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.injection.ConfigPersistent;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

@ConfigPersistent
public class FinderPresenter extends MainMapPresenter<FinderMvpView>
        implements GoogleMap.OnMarkerClickListener, FilterVehicleItemViewListener, MarkerVehicleRentDialog.Listener, MarkerVehicleRentsDialog.Listener {
    /**
     * Zoom level above which the camera idle listener replaces clusters with individual markers.
     */
    private static final int MAXIMUM_CLUSTER_ZOOM = 16;

    /**
     * Replaced whole by onVehicleFilterChange, while onVehicleFilterAreaChange sets only its area
     * address, which scanVehicle prefers over the device location.
     */
    private VehicleFilter mVehicleFilter = new VehicleFilter();

    /**
     * Every distinct rent from the current scan, unfiltered. It is cleared at the start of each
     * scan and is the source for refiltering without a new scan.
     */
    private List<VehicleRent> mVehicleRents = new ArrayList<>();

    /**
     * Rents passing the filter, kept sorted by distance to the scan center. Adapter positions
     * index directly into this list.
     */
    private List<VehicleRent> mFilteredVehicleRents = new ArrayList<>();

    private boolean mIsShowVehicleFilterResult = false;

    private Disposable mGeoVehicleRentDisposable;

    /**
     * Cleared while a direction is being set up so that camera idle and doFilterVehicles do not
     * recluster. It is set again in onDrawPolylineComplete, or when no marker is found to route
     * to.
     */
    private boolean mCanMakeCluster = true;

    /**
     * One-shot request for the device location. It is disposed if a scan at an explicit location
     * starts before it emits.
     */
    private Disposable mRequestLocationToScanVehicleDisposable;

    /**
     * Center of the last scan. It stays null until the first scan, and until then sorting and the
     * area marker are skipped.
     */
    private Location mCurrentScanLocation = null;

    @Inject
    public FinderPresenter(@ApplicationContext Context context, AppManager appManager, DataManager dataManager, LocationManager locationManager) {
        super(context, appManager, dataManager, locationManager);
    }

    @Override
    public void attachView(FinderMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();

        // Both scan subscriptions are held in fields rather than passed to addDisposable, so they
        // are disposed here.
        if (mGeoVehicleRentDisposable != null) {
            mGeoVehicleRentDisposable.dispose();
        }

        if (mRequestLocationToScanVehicleDisposable != null) {
            mRequestLocationToScanVehicleDisposable.dispose();
        }
    }

    @Override
    protected void prepareCluster() {
        super.prepareCluster();

        getGoogleMap().setOnCameraIdleListener(() -> {
            // Leaves markers untouched while a route polyline is shown or clustering is suspended.
            if (mPolyline != null || !mCanMakeCluster) {
                return;
            }

            // For example, at zoom 17 every cluster item becomes a plain marker and the items are
            // dropped; re-running the cluster then clears the cluster icons. At zoom 16 or below
            // the map stays clustered.
            if (getGoogleMap().getCameraPosition().zoom > MAXIMUM_CLUSTER_ZOOM) {
                // Show marker
                for (Map.Entry<String, BBClusterItem> entry : mClusterItems.entrySet()) {
                    addMarker(entry.getValue().getGeo());
                }
                removeAllClusterItems();
                mClusterManager.cluster();
            } else {
                // No cluster items remain after switching to plain markers, so zooming back out
                // rebuilds the filtered list, which re-enters each geo through onGeoEntered.
                if (mClusterItems.isEmpty()) {
                    doFilterVehicles();
                }
                mClusterManager.onCameraIdle();
            }
        });
    }

    @Override
    public boolean willShowMarkerAtGeo(Geo geo) {
        // Event geos are shown regardless of the vehicle filter. Any other geo is shown only if
        // its rent is in the current scan and passes the filter.
        if (geo.isEventStatus()) {
            // Show all event marker
            return true;
        }

        return isValidVehicleRentById(geo.getId());
    }

    @Override
    protected BBMarker markerForGeo(Geo geo) {
        // Check if this is vehicle rent
        VehicleRent vehicleRent = null;
        // Geo ids are matched against rent ids ignoring case.
        for (VehicleRent rent : mFilteredVehicleRents) {
            if (rent.getId().equalsIgnoreCase(geo.getId())) {
                vehicleRent = rent;
                break;
            }
        }

        if (vehicleRent != null) {
            // Check if exist another same location rent
            List<VehicleRent> sameLocationRents = new ArrayList<>();
            // Collects every filtered rent within the configured radius of the matched rent.
            for (VehicleRent rent : mFilteredVehicleRents) {
                if (isRentSameLocationRadiusInMeter(vehicleRent, rent)) {
                    sameLocationRents.add(rent);
                }
            }

            // Prefer rent with the highest same location count
            vehicleRent = Collections.max(sameLocationRents, (rent1, rent2) -> Integer.compare(rent1.sameLocationCount, rent2.sameLocationCount));

            // Removes existing markers for the whole group, so one marker stands for all rents at
            // that spot.
            if (vehicleRent != null) {
                for (VehicleRent rent : sameLocationRents) {
                    removeMarker(rent.getId());
                }
            }
        }

        if (vehicleRent != null) {
            return new BBVehicleRentMarker(mContext, getGoogleMap(), geo, vehicleRent);
        }

        // Geos that are not a filtered rent fall back to the base map marker.
        return super.markerForGeo(geo);
    }

    @Override
    public void onMapReady() {
        super.onMapReady();

        // Routes marker taps to onMarkerClick below.
        getGoogleMap().setOnMarkerClickListener(this);
    }

    @Override
    public void removeAllMarkers() {
        super.removeAllMarkers();

        // Draw area marker
        showAreaMarker();
    }

    @Override
    public void clearCurrentDirection() {
        super.clearCurrentDirection();

        getView().showButtonDirection(false);
    }

    @Override
    protected void onDrawPolylineComplete() {
        super.onDrawPolylineComplete();

        mCanMakeCluster = true;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The camera moves to the tapped marker before the lookup, even when the marker turns out
        // to be unknown.
        animateCameraTo(marker);
        BBMarker bbMarker = findMarker((String) marker.getTag());

        if (bbMarker == null) {
            // Returning false leaves the tap to the map's default handling.
            return false;
        }

        // The user's own marker opens the SOS dialog when it is in help mode, and the driver
        // dialog otherwise.
        if (bbMarker.isCurrent()) {
            if (bbMarker.isHelp()) {
                getView().showMarkerSosDialog(mDataManager.getCurrentUser());
            } else {
                getView().showMarkerDriverDialog(mDataManager.getCurrentUser());
            }
            return true;
        }

        if (bbMarker instanceof BBVehicleRentMarker) {
            BBVehicleRentMarker vehicleRentMarker = (BBVehicleRentMarker) bbMarker;
            VehicleRent vehicleRent = vehicleRentMarker.getVehicleRent();

            getView().showLoading(true);
            // The owner is fetched asynchronously, and the loading indicator stays until the user
            // arrives or onError runs.
            addDisposable(mDataManager.getUser(vehicleRent.vehicle.ownerId)
                    .compose(SchedulerUtils.ioToMain())
                    .subscribe(user -> {
                        getView().showLoading(false);

                        // Get all SameLocationRents
                        ArrayList<VehicleRent> vehicleRents = new ArrayList<>();
                        for (VehicleRent rent : mFilteredVehicleRents) {
                            if (isRentSameLocationRadiusInMeter(vehicleRent, rent)) {
                                vehicleRents.add(rent);
                            }
                        }

                        // A group of just the tapped rent gets the detailed dialog; two or more
                        // rents at the same spot get the list dialog.
                        if (vehicleRents.size() <= 1) {
                            getView().showMarkerVehicleRentDialog(user, vehicleRent.vehicle, vehicleRent);
                        } else {
                            // Show marker dialog
                            getView().showMarkerVehicleRentsDialog(vehicleRents);
                        }
                    }, this::onError));

            return true;
        }

        if (bbMarker.isEventStatus()) {
            getView().showMarkerEventDialog(bbMarker.getGeo().getEventStatus());
            return true;
        }

        return false;
    }


    @Override
    public void drawDirectionFromCurrentLocationTo(Geo geo) {
        super.drawDirectionFromCurrentLocationTo(geo);

        getView().showButtonDirection(true);
    }

    @Override
    public void onFilterVehicleItemClick(VehicleRent vehicleRent) {
        // Closes the result list, moves the camera to the rent, and opens its dialog 500 ms later.
        // The view check guards against detaching during that delay.
        setIsShowVehicleFilterResult(false);
        animateCameraTo(vehicleRent.address.getLocation());

        new Handler().postDelayed(() -> {
            if (getView() == null) return;
            showMarkerVehicleRentDialogFromRent(vehicleRent);
        }, 500);
    }

    @Override
    public void onFilterVehicleItemAddressClick(VehicleRent vehicleRent) {
        // Refilters without reclustering so that individual markers remain.
        mCanMakeCluster = false;

        setIsShowVehicleFilterResult(false);
        removeAllMarkers();
        doFilterVehicles();

        // After 100 ms the route targets whichever rent in the group still has a marker, because
        // markerForGeo removes the markers of the others.
        new Handler().postDelayed(() -> {
            if (getView() == null) return;
            VehicleRent newVehicleRent = getPreferVehicleRentFromRent(vehicleRent);
            drawDirectionFromCurrentLocationTo(newVehicleRent.getGeo());
        }, 100);
    }

    @Override
    public void onMarkerVehicleRentClick(Vehicle vehicle, VehicleRent vehicleRent) {
        getView().openVehicleRentActivity(vehicle, vehicleRent);
    }

    @Override
    public void onMarkerVehicleRentClickChat(User user) {
        onClickChat(user);
    }

    @Override
    public void onMarkerVehicleRentClickAddress(Vehicle vehicle, VehicleRent vehicleRent) {
        drawDirectionFromCurrentLocationTo(vehicleRent.getGeo());
    }

    @Override
    public void onMarkerVehicleRentItemClick(VehicleRent vehicleRent) {
        getView().openVehicleRentActivity(vehicleRent.vehicle, vehicleRent);
    }

    @Override
    public void onMarkerVehicleRentItemClickAddress(List<VehicleRent> sameLocationRents) {
        // Routes to the first rent in the group that has a marker. If none has one, clustering is
        // re-enabled because no route will be drawn.
        mCanMakeCluster = false;

        for (VehicleRent rent : sameLocationRents) {
            if (findMarker(rent.getId()) != null) {
                drawDirectionFromCurrentLocationTo(rent.getGeo());
                return;
            }
        }

        mCanMakeCluster = true;
    }

    @Override
    public void onMarkerVehicleRentClickShare(Vehicle vehicle, VehicleRent vehicleRent) {
        getView().openShareActivity(ShareObject.fromVehicle(vehicle));
    }

    @Override
    public void onMarkerVehicleRentClickShareFacebook(Vehicle vehicle, VehicleRent vehicleRent) {
        getView().showFacebookShareDialog(vehicle.getFacebookShareContent(mContext, vehicleRent.type));
    }


    public void onCreate() {
        mAppManager.startListening();

        // Pushes every badge update from the app manager to the view on the main thread.
        addDisposable(mAppManager.getNotiBadgeSubject()
                .compose(SchedulerUtils.ioToMain())
                .subscribe(getView()::showNotiBadge, Throwable::printStackTrace));
    }

    public void onResume() {
        // Shows the badge subject's current value at once, without waiting for the next emission.
        getView().showNotiBadge(mAppManager.getNotiBadgeSubject().getValue());
    }

    public void onVehicleFilterAreaChange(Address address) {
        // Stores the area so that later scanVehicle calls scan there instead of at the device
        // location.
        mVehicleFilter.areaAddress = address;
        animateCameraTo(address.getLocation());

        clearCurrentDirection();
        scanVehicleAtLocation(address.getLocation());
    }

    public void onFilterVehicleResultClick() {
        setIsShowVehicleFilterResult(!mIsShowVehicleFilterResult);
    }

    public void onBindFilterVehicleItemViewAtPosition(FilterVehicleItemView view, int position) {
        // The position indexes the sorted filtered list, and the presenter itself handles the
        // item's clicks.
        VehicleRent vehicleRent = mFilteredVehicleRents.get(position);
        view.showVehicleRent(vehicleRent, this);
    }

    public int getFilterVehiclesSize() {
        return mFilteredVehicleRents.size();
    }

    @Override
    public void onLocationPermissionGranted() {
        super.onLocationPermissionGranted();

        // The first scan starts only once location permission is granted.
        scanVehicle();
    }

    @Override
    protected void modifyMyMarker() {
        super.modifyMyMarker();

        mMyMarker.setFinder(true);
        mMyMarker.updateIcon();
    }

    public void onMenuClick() {
        // Only finder users get the menu; for anyone else the button closes the screen.
        if (mAppManager.getCurrentUser().isFinder()) {
            getView().openMenuActivity();
        } else {
            getView().doFinish();
        }
    }

    @Override
    public void onLocationClick() {
        // Non-finder users are sent to the driver screen instead of being centred on their
        // location.
        if (mAppManager.getCurrentUser().isFinder()) {
            super.onLocationClick();
        } else {
            getView().openDriverActivity();
            getView().doFinish();
        }
    }

    public void onVehicleFilterChange(VehicleFilter vehicleFilter) {
        // Refilters the rents already scanned, with no new scan.
        mVehicleFilter = vehicleFilter;
        clearCurrentDirection();
        doFilterVehicles();
    }

    private void scanVehicle() {
        Location location = null;

        // The chosen area wins; otherwise the scan waits for the first device location emission,
        // showing loading meanwhile.
        if (mVehicleFilter.areaAddress != null) {
            location = mVehicleFilter.areaAddress.getLocation();
        }

        if (location != null) {
            scanVehicleAtLocation(location);
        } else {
            getView().showLoading(true);
            mRequestLocationToScanVehicleDisposable =
                    mLocationManager.getCurrentLocationSubject()
                            .take(1)
                            .compose(SchedulerUtils.ioToMain())
                            .subscribe(currentLocation -> {
                                getView().showLoading(false);
                                updateMyMarkerByLocation(currentLocation);

                                animateCameraTo(currentLocation);
                                scanVehicleAtLocation(currentLocation);
                            }, this::onError);
        }
    }

    private void scanVehicleAtLocation(Location location) {
        // Set before removeAllMarkers, because that method redraws the area marker from this
        // field.
        mCurrentScanLocation = location;

        removeAllMarkers();
        mFilteredVehicleRents.clear();
        mVehicleRents.clear();

        // An explicit scan overrides a pending device-location request, and the loading indicator
        // that request showed is hidden.
        if (mRequestLocationToScanVehicleDisposable != null && !mRequestLocationToScanVehicleDisposable.isDisposed()) {
            mRequestLocationToScanVehicleDisposable.dispose();
            getView().showLoading(false);
        }

        // Cancels the previous scan stream so that its late results are not mixed into this one.
        if (mGeoVehicleRentDisposable != null && !mGeoVehicleRentDisposable.isDisposed()) {
            mGeoVehicleRentDisposable.dispose();
        }

        // Each geo found within the scan radius is resolved to its vehicle. The rent of the geo's
        // type is then stamped with the geo id, the rent type and the vehicle.
        mGeoVehicleRentDisposable = mDataManager.findRentVehicleGeoAt(location, mAppManager.getScanRadius())
                .flatMap(geo -> mDataManager.getVehicleBy(geo)
                        .flatMapObservable(vehicle -> {
                            VehicleRent vehicleRent = vehicle.getRentWithType(geo.getRentType());
                            vehicleRent.setId(geo.getId());
                            vehicleRent.type = geo.getRentType();
                            vehicleRent.vehicle = vehicle;
                            return Observable.just(vehicleRent);
                        }))
                .subscribe(vehicleRent -> {
                    // Duplicates, as judged by VehicleRent.equals, are dropped.
                    if (mVehicleRents.contains(vehicleRent)) {
                        // Rent already added so ignore
                        return;
                    }

                    mVehicleRents.add(vehicleRent);

                    if (isValidVehicleRentById(vehicleRent.getId())) {
                        addRentToFilteredVehicleRents(vehicleRent);
                    }

                    // The list is re-sorted and the adapter refreshed for each rent as it arrives.
                    sortFilterVehicleRentsByDistance();
                    getView().refreshFilterVehicleAdapter();
                }, this::onError);
    }

    private void doFilterVehicles() {
        // Rebuilds the filtered list from scratch, so sameLocationCount is recomputed in the order
        // the rents were scanned.
        removeAllMarkers();
        mFilteredVehicleRents.clear();

        for (VehicleRent vehicleRent : mVehicleRents) {
            if (isValidVehicleRentById(vehicleRent.getId())) {
                addRentToFilteredVehicleRents(vehicleRent);
            }
        }

        sortFilterVehicleRentsByDistance();
        getView().refreshFilterVehicleAdapter();

        // Skipped while a route is being prepared, so plain markers stay in place.
        if (mCanMakeCluster) {
            mClusterManager.cluster();
        }

        Timber.d("doFilterVehicles: " + mFilteredVehicleRents.size());
    }

    private void addRentToFilteredVehicleRents(VehicleRent rent) {
        // The count is one plus the filtered rents already within the radius. For example, A alone
        // gets 1, B near A gets 2, and C near both gets 3, so the last rent in a group carries the
        // highest count that markerForGeo prefers.
        int count = 1;
        for (VehicleRent vehicleRent : mFilteredVehicleRents) {
            if (isRentSameLocationRadiusInMeter(rent, vehicleRent)) {
                count++;
            }
        }

        rent.sameLocationCount = count;
        mFilteredVehicleRents.add(rent);

        // Hands the geo to the base map presenter for display.
        onGeoEntered(rent.getGeo());
    }

    private boolean isValidVehicleRentById(String id) {
        VehicleRent vehicleRent = null;
        // The loop does not break, so with repeated ids the last match wins.
        for (VehicleRent rent : mVehicleRents) {
            if (rent.getId().equalsIgnoreCase(id)) {
                vehicleRent = rent;
            }
        }

        // Unknown ids and rents without a vehicle never pass.
        if (vehicleRent == null || vehicleRent.vehicle == null) {
            return false;
        }

        Vehicle vehicle = vehicleRent.vehicle;
        int vehicleType = vehicle.type;
        int rentType = vehicleRent.type;

        // Match vehicle type, rent type and filter options (-1 means any)
        boolean result = false;
        // A value of -1 for seat, gear or motoType matches any value, while weight must match
        // exactly, and filter types not listed yield false. For example, CAR_SELF_DRIVE with seat
        // 4 and gear -1 accepts any self-drive four-seat car.
        switch (mVehicleFilter.vehicleType) {
            case VehicleFilterType.CAR_SELF_DRIVE:
                result = vehicleType == VehicleType.CAR && rentType == Vehicle.RENT_SELF_DRIVE
                        && (vehicle.seat == mVehicleFilter.seat || mVehicleFilter.seat == -1)
                        && (vehicle.gearType == mVehicleFilter.gear || mVehicleFilter.gear == -1);
                break;

            case VehicleFilterType.CAR_HAS_DRIVE:
                result = vehicleType == VehicleType.CAR && rentType == Vehicle.RENT_HAS_DRIVE
                        && (vehicle.seat == mVehicleFilter.seat || mVehicleFilter.seat == -1);
                break;

            case VehicleFilterType.MOTO_NORMAL:
                result = vehicleType == VehicleType.MOTO && rentType == Vehicle.RENT_SELF_DRIVE
                        && (vehicle.motoType == mVehicleFilter.motoType || mVehicleFilter.motoType == -1);
                break;

            case VehicleFilterType.MOTO_HUG:
                result = vehicleType == VehicleType.MOTO && rentType == Vehicle.RENT_HAS_DRIVE;
                break;

            case VehicleFilterType.TRUCK:
                result = vehicleType == VehicleType.TRUCK
                        && vehicle.weight == mVehicleFilter.weight;
                break;

            case VehicleFilterType.BIKE:
                result = vehicleType == VehicleType.BIKE;
                break;

            case VehicleFilterType.TRICYCLE:
                result = vehicleType == VehicleType.TRICYCLE
                        && vehicle.weight == mVehicleFilter.weight;
                break;

            case VehicleFilterType.SHIP:
                result = vehicleType == VehicleType.SHIP;
                break;
        }
        return result;
    }

    private boolean isRentSameLocationRadiusInMeter(VehicleRent rent1, VehicleRent rent2) {
        // The radius is read from the app manager on each comparison.
        return rent1.isSameLocationRadiusInMeter(rent2, mAppManager.getVehicleSameLocationRadiusInMeter());
    }

    private void setIsShowVehicleFilterResult(boolean isShow) {
        mIsShowVehicleFilterResult = isShow;
        getView().showViewVehicleFilterResult(mIsShowVehicleFilterResult);
    }

    private void showMarkerVehicleRentDialogFromRent(VehicleRent vehicleRent) {
        getView().showLoading(true);
        addDisposable(mDataManager.getUser(vehicleRent.vehicle.ownerId)
                .compose(SchedulerUtils.ioToMain())
                .subscribe(user -> {
                    getView().showLoading(false);
                    getView().showMarkerVehicleRentDialog(user, vehicleRent.vehicle, vehicleRent);
                }, this::onError));
    }

    private VehicleRent getPreferVehicleRentFromRent(VehicleRent vehicleRent) {
        // Returns the first rent in the group that has a marker, or the given rent if none does.
        for (VehicleRent rent : mFilteredVehicleRents) {
            if (isRentSameLocationRadiusInMeter(vehicleRent, rent)) {
                if (findMarker(rent.getId()) != null) {
                    // Return rent with marker
                    return rent;
                }
            }
        }

        return vehicleRent;
    }

    private void sortFilterVehicleRentsByDistance() {
        if (mCurrentScanLocation == null) {
            return;
        }

        // Sorts by ascending distance from each rent's address to the scan center, so a rent 200 m
        // away comes before one 1.5 km away.
        Collections.sort(mFilteredVehicleRents,
                (o1, o2) -> Double.compare(o1.address.getLocation().distanceTo(mCurrentScanLocation),
                        o2.address.getLocation().distanceTo(mCurrentScanLocation)));
    }

    private void showAreaMarker() {
        if (mCurrentScanLocation == null) {
            return;
        }

        getView().showAreaMarker(new LatLng(mCurrentScanLocation.getLatitude(), mCurrentScanLocation.getLongitude()));
    }
}
