/*
 * Keeps the map's clustered markers in step with geo events, and runs the current user's SOS,
 * status, location and chat actions against the data and location managers. Geo enter, exit, move
 * and change callbacks feed addClusterItem and removeClusterItem, which keep the id-keyed
 * mClusterItems map and the ClusterManager in sync. As clusters split or merge, the renderer adds
 * or removes individual markers. onMapReady must run before any cluster call, because it creates
 * mClusterManager and only then starts the event scan. The SOS and status update and cancel
 * actions show loading, run an Rx chain moved from IO to the main thread, then hide loading, show
 * a message and recentre on the resulting location.
 */
package bhv.and.test.bonbon.features.common.map;

import android.content.Context;
import android.location.Location;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.LocationManager;
import bhv.and.test.bonbon.data.model.entity.Address;
import bhv.and.test.bonbon.data.model.entity.Geo;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.UserStatus;
import bhv.and.test.bonbon.features.contact.ContactPicker;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import com.firebase.geofire.android.GeoLocation;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 맵을 보여주고 클러스터링 해주는 부분
 */

public abstract class MainMapPresenter<B extends MainMapMvpView> extends BBMapPresenter<B> {
    /* Members */
    protected Map<String, BBClusterItem> mClusterItems = new HashMap<String, BBClusterItem>();
    /**
     * This is held apart from addDisposable so that scanEvent can replace the event subscription
     * on its own, and detachView can stop it explicitly.
     */
    private Disposable mEventDisposable;

    /* Clustering */
    protected ClusterManager<BBClusterItem> mClusterManager;
    protected BBClusterRenderer mClusterRenderer;

    public MainMapPresenter(Context context, AppManager appManager, DataManager dataManager, LocationManager locationManager) {
        super(context, appManager, dataManager, locationManager);
        // Every location from the current-location subject moves the user's own marker for as long
        // as this subscription lives. Errors are only printed, and printing ends the subscription.
        this.addDisposable(locationManager.getCurrentLocationSubject()
                .compose(SchedulerUtils.ioToMain())
                .subscribe(this::updateMyMarkerByLocation, Throwable::printStackTrace));
    }

    /* Life Cycle */
    @Override
    public void detachView() {
        super.detachView();
        disposeGeoEventSubscribe();
    }

    /* Lifecycles */
    @Override
    public void onMapReady() {
        super.onMapReady();
        // The cluster manager must exist before scanning, because event results and geo callbacks
        // end up adding cluster items.
        prepareCluster();
        scanEvent();
    }

    /* Public Methods */
    @Override
    public void removeAllMarkers() {
        super.removeAllMarkers();
        removeAllClusterItems();
        // Cluster items are cleared along with the markers, then events are scanned again so that
        // event markers reappear on the emptied map.
        scanEvent();
    }

    public void removeAllClusterItems() {
        mClusterItems.clear();
        // The map and the manager are cleared together. If only the manager were cleared,
        // addClusterItem would still find the ids in the map and take the update path.
        mClusterManager.clearItems();
    }

    @Override
    public void onGeoEntered(Geo geo) {
        super.onGeoEntered(geo);
        addClusterItem(geo);
    }

    @Override
    public void onGeoExited(Geo geo) {
        super.onGeoExited(geo);
        removeClusterItem(geo);
    }

    @Override
    public void onGeoMoved(Geo geo) {
        super.onGeoMoved(geo);
        updateClusterItem(geo);
    }

    @Override
    public void onGeoChanged(Geo geo) {
        super.onGeoChanged(geo);
        updateClusterItem(geo);
    }

    public void onClickChat(User user) {
        User currentUser = mDataManager.getCurrentUser();
        if(currentUser == null || user == null) {
            return;
        }
        // Ids are compared ignoring case, so tapping chat on your own marker opens nothing.
        if(currentUser.id.equalsIgnoreCase(user.id)) {
            return;
        }

        getView().openSingleChatActivity(user);
    }

    public void onLocationClick() {
        if (mDataManager.getCurrentUser() == null) {
            return;
        }

        getView().showLoading(true);
        // take(1) keeps a single fix. The own marker is moved first, then the camera animates to
        // that same location.
        addDisposable(mLocationManager.requestLocation(true)
                .take(1).compose(SchedulerUtils.ioToMain())
                .subscribe(location -> {
                    getView().showLoading(false);
                    updateMyMarkerByLocation(location);
                    animateCameraTo(location);
                }, this::onError));
    }

    public void onUpdateSosClick() {
        User user = mDataManager.getCurrentUser();
        if (user == null) {
            return;
        }

        getView().showLoading(true);
        // A single location is reverse-geocoded to an Address. The dialog is then prefilled with
        // that address and with the announce read from the user when the button was tapped.
        addDisposable(mLocationManager.requestLocation()
                .take(1)
                .flatMapSingle(location -> mLocationManager.getAddressFromLocation(location))
                .compose(SchedulerUtils.ioToMain())
                .subscribe(address -> {
                    getView().showLoading(false);
                    getView().showUpdateSosDialog(address, user.announce);
                }, this::onError));
    }

    public void onUpdateStatusClick() {
        User user = mDataManager.getCurrentUser();
        if (user == null) {
            return;
        }

        getView().showLoading(true);
        addDisposable(mLocationManager.requestLocation()
                .take(1)
                .flatMapSingle(location -> mLocationManager.getAddressFromLocation(location))
                .compose(SchedulerUtils.ioToMain())
                .subscribe(address -> {
                    getView().showLoading(false);
                    // The status dialog gets the current address together with the user's existing
                    // status as its starting values.
                    getView().showUpdateStatusDialog(address, user.userStatus);
                }, this::onError));
    }

    public void onDirectionClick() {
        openGoogleMapNavigation();
    }

    public void updateSos(Address address, String announce) {
        getView().showLoading(true);
        // The switch emits a location. The camera and the own marker then move to it, so the user
        // sees where the SOS was posted.
        addDisposable(mDataManager.switchUserModeToSos(address, announce)
                .compose(SchedulerUtils.ioToMain())
                .subscribe(location -> {
                    getView().showLoading(false);
                    getView().showSuccessMessage(R.string.msg_sos_post_sucsess);
                    onUpdateUserModeAndLocation(location);
                }, this::onError));
    }

    public void cancelSos() {
        User user = mDataManager.getCurrentUser();
        // Cancelling proceeds only when the current user's mode is MODE_ALERT. Any other mode
        // returns without a call.
        if (user == null || user.mode != User.MODE_ALERT) {
            return;
        }

        getView().showLoading(true);
        addDisposable(mLocationManager.switchUserModeToNormal()
                .compose(SchedulerUtils.ioToMain())
                .subscribe(() -> {
                    getView().showLoading(false);
                    getView().showSuccessMessage(R.string.msg_sos_cancel_sucsess);
                    // The normal-mode switch completes without a value, so the location manager's
                    // last known location is used for recentring.
                    onUpdateUserModeAndLocation(mLocationManager.getCurrentLocation());
                }, this::onError));
    }

    public void shareSos(UserStatus userStatus, ContactPicker contactPicker) {
        getView().showLoading(true);
        addDisposable(mDataManager.shareSosToContactPicker(userStatus, contactPicker)
                .compose(SchedulerUtils.ioToMain())
                .subscribe(() -> {
                    getView().showLoading(false);
                    // This routes to a single chat if the picker holds a contact, to a group chat
                    // if it holds a group, and to a plain success message otherwise.
                    if (contactPicker.isContact()) {
                        getView().openSingleChatActivity(contactPicker.contact);
                    } else if (contactPicker.isGroup()) {
                        getView().openGroupChatActivity(contactPicker.group);
                    } else {
                        getView().showSuccessMessage(R.string.msg_sos_share_success);
                    }
                }, this::onError));
    }


    public void updateStatus(UserStatus userStatus) {
        // Status updates are ignored while the current user's mode is MODE_ALERT, the same mode
        // cancelSos requires.
        if (mDataManager.getCurrentUser().mode == User.MODE_ALERT) {
            return;
        }

        getView().showLoading(true);
        addDisposable(mDataManager.updateUserStatus(mDataManager.getCurrentUser(), userStatus)
                .compose(SchedulerUtils.ioToMain())
                .subscribe(location -> {
                    getView().showLoading(false);
                    getView().showSuccessMessage(R.string.msg_status_post_success);
                    onUpdateUserModeAndLocation(location);
                }, this::onError));
    }

    public void cancelStatus() {
        User user = mDataManager.getCurrentUser();

        // Without a current status there is nothing to cancel, so no request is made.
        if (user == null || user.userStatus == null) {
            return;
        }

        getView().showLoading(true);
        addDisposable(mDataManager.cancelUserStatus(user)
                .compose(SchedulerUtils.ioToMain())
                .subscribe(() -> {
                    getView().showLoading(false);
                    getView().showSuccessMessage(R.string.msg_status_cancel_success);
                    onUpdateUserModeAndLocation(mLocationManager.getCurrentLocation());
                }, this::onError));
    }
    protected void addClusterItem(Geo geo) {
        if (geo == null) return;

        String geoId = geo.getId();
        GeoLocation geoLocation = geo.getLocation();

        // The id is the map key and the location places the item. If either is missing, the geo is
        // dropped without notice.
        if (geoId == null || geoLocation == null) return;

        // 내 아이디는 내 클러스터에서 제외
        if (geoId.equalsIgnoreCase(mUser.getId())) return;

        // 클러스터에 이미 있으면 갱신
        if (mClusterItems.containsKey(geoId)) {
            // updateClusterItem removes the old entry first, so its call back into this method
            // passes the containsKey check and reaches the insert below. The result is a fresh
            // item from toClusterItem.
            updateClusterItem(geo);
            return;
        }


        BBClusterItem clusterItem = geo.toClusterItem();
        mClusterItems.put(geo.getId(), clusterItem);
        mClusterManager.addItem(clusterItem);
    }

    protected void removeClusterItem(Geo geo) {
        // Ids that are null or were never added are skipped. An exit for a geo that was filtered
        // out, such as your own, does nothing.
        if (!isValidToRemoveClusterItem(geo.getId())) {
            return;
        }

        BBClusterItem clusterItem = mClusterItems.get(geo.getId());
        if (clusterItem != null) {
            mClusterItems.remove(geo.getId());
            mClusterManager.removeItem(clusterItem);
        }
    }

    protected void updateClusterItem(Geo geo) {
        // The item is rebuilt rather than mutated. If the geo was not present, this simply adds
        // it, subject to addClusterItem's checks.
        removeClusterItem(geo);
        addClusterItem(geo);
    }

    protected boolean isValidToRemoveClusterItem(String geoId) {
        if (geoId == null) return false;
        // This is true only for a non-null id that currently has an item in mClusterItems.
        ClusterItem  clusterItem = mClusterItems.get(geoId);
        return clusterItem != null;
    }

    private void onUpdateUserModeAndLocation(Location location) {
        animateCameraTo(location);
        updateMyMarkerByLocation(location);
    }

    protected void prepareCluster() {
        mClusterManager = new ClusterManager<BBClusterItem>(mContext, getGoogleMap());
        mClusterRenderer = new BBClusterRenderer(mContext, getGoogleMap(), mClusterManager);
        mClusterRenderer.setListener(new BBClusterRenderer.BBClusterRendererListener() {
            @Override
            public void onMarkerSplit(BBClusterItem item) {
                // When a cluster breaks up, each item gets its own marker through the base
                // addMarker. When items merge into a cluster, their individual markers are
                // removed.
                addMarker(item.getGeo());
            }

            @Override
            public void onMarkerGroup(BBClusterItem item) {
                removeMarker(item.getGeo());
            }
        });
        mClusterManager.setRenderer(mClusterRenderer);
        // The cluster manager reclusters each time the camera stops moving. Setting it here
        // replaces any camera-idle listener already on the map.
        getGoogleMap().setOnCameraIdleListener(mClusterManager);
    }

    protected void scanEvent() {
        // The previous event subscription is disposed first, so repeated scans, for example from
        // removeAllMarkers, never leave two event streams adding markers.
        disposeGeoEventSubscribe();
        mEventDisposable =
                mDataManager.findGeoEventStatus()
                .compose(SchedulerUtils.ioToMain())
                .subscribe(this::onMarkerEventBy, Throwable::printStackTrace);
    }

    private void disposeGeoEventSubscribe() {
        if(mEventDisposable != null && !mEventDisposable.isDisposed()) {
            mEventDisposable.dispose();
        }
    }
}
