/*
 * Holds one user and status and drives the map: once location permission yields a position, it
 * moves the own marker, checks the status and draws a friend marker plus a route from the current
 * location to the status address. onCreate must run before the map and location callbacks, because
 * fetchStatus, getStatusId and onMarkerClick read mUser and mStatus. The status marker is keyed by
 * the user id plus "_STATUS", the same id the activity sets when routing from the dialog.
 */
package bhv.and.test.bonbon.features.common.singlestatus;

import android.content.Context;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.LocationManager;
import bhv.and.test.bonbon.data.model.entity.Geo;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.UserStatus;
import bhv.and.test.bonbon.data.model.gsroute.GSRouteBound;
import bhv.and.test.bonbon.data.model.type.LocationType;
import bhv.and.test.bonbon.features.common.map.BBMapPresenter;
import bhv.and.test.bonbon.features.common.map.BBMarker;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.injection.ConfigPersistent;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import javax.inject.Inject;

import timber.log.Timber;

@ConfigPersistent
public class SingleStatusPresenter extends BBMapPresenter<SingleStatusMvpView>
        implements GoogleMap.OnMarkerClickListener {

    /**
     * Set only in onCreate; mUser.userStatus is then replaced by mStatus, so both point to the
     * same status.
     */
    private User mUser;
    private UserStatus mStatus;

    @Inject public SingleStatusPresenter(@ApplicationContext Context context,
                                         AppManager appManager,
                                         DataManager dataManager,
                                         LocationManager locationManager) {
        super(context, appManager, dataManager, locationManager);
    }

    @Override public void onMapReady() {
        super.onMapReady();
        updateMyMarkerIcon();
        // Registered after the base map setup so marker taps reach onMarkerClick.
        getGoogleMap().setOnMarkerClickListener(this);
    }

    @Override public void onLocationPermissionGranted() {
        super.onLocationPermissionGranted();
        // The location is delivered on the main thread by ioToMain, then loading is hidden, the
        // own marker moved and the status fetched; errors go to onError, and the subscription is
        // tracked through addDisposable.
        addDisposable(mLocationManager.requestLocationIfNeeded()
                .compose(SchedulerUtils.ioToMain())
                .subscribe(location -> {
                    getView().showLoading(false);
                    updateMyMarkerByLocation(location);
                    fetchStatus();
                }, this::onError));
    }

    @Override protected void updateMyMarkerIcon() {
        mMyMarker.setIcon(R.drawable.ic_marker_current);
    }

    /**
     * The camera moves to any tapped marker first; true consumes the tap only for friend markers,
     * while unknown tags or non-friend markers return false and keep the map's default handling.
     */
    @Override public boolean onMarkerClick(Marker marker) {
        animateCameraTo(marker);

        BBMarker bbMarker = findMarker((String) marker.getTag());
        if (bbMarker == null) return false;
        if (bbMarker.isFriend()) {
            // The dialog always gets mUser, not a user looked up from the tapped marker.
            getView().showMarkerStatusDialog(mUser);
            return true;
        }
        return false;
    }

    /**
     * Uses moveCamera, so camera changes jump instead of animating.
     */
    @Override protected void animateCameraTo(CameraUpdate cameraUpdate) {
        getGoogleMap().moveCamera(cameraUpdate);
    }

    @Override public void animateCameraTo(GSRouteBound bound) {
        super.animateCameraTo(bound);

        // After fitting the route bounds, if a destination marker exists and the shown user is the
        // signed-in user, the camera zooms onto that marker at level 15.
        if (mToMarker != null && mUser.id.equalsIgnoreCase(mDataManager.getCurrentUserId())) {
            animateCameraTo(mToMarker.getLatLng(), 15);
        }
    }

    public void onCreate(User user, UserStatus status) {
        // Example: user.userStatus uuid "ab" and status uuid "AB" match ignoring case, so the flag
        // stays; a null user status or a different uuid sets isUuidExpired.
        if (!(user.userStatus != null && user.userStatus.uuid.equalsIgnoreCase(status.uuid))) {
            status.isUuidExpired = true;
        }
        mUser = user;
        mStatus = status;
        mUser.userStatus = mStatus;
    }

    public void onClickButtonNavigator() {
        openGoogleMapNavigation();
    }

    public void onClickChat(User user) {
        User currentUser = mDataManager.getCurrentUser();
        if (currentUser != null && user != null) {
            // Chatting with oneself is blocked, and a null user or no signed-in user does nothing.
            if (currentUser.id.equalsIgnoreCase(user.id)) return;
            getView().openSingleChatActivity(user);
        }
    }

    private void fetchStatus() {
        Timber.d("fetchStatus");
        // An invalid status shows an error naming the user and stops, so no marker or route is
        // drawn.
        if (!mStatus.isValidWithUuid()) {
            getView().showError(new Throwable(mContext.getString(R.string.text_single_status_canceled, mUser.fullName)));
            return;
        }

        Geo geo = new Geo(getStatusId(), mStatus.address.getGeoLocation());
        onFetchedGeo(geo);
    }

    private void onFetchedGeo(Geo geo) {
        // Order matters: the old destination marker and route are cleared, the geo is tagged, its
        // marker added, then the new route drawn to it.
        removeToMarker();
        clearCurrentDirection();
        modifyStatusGeo(geo);
        onGeoEntered(geo);
        drawDirectionFromCurrentLocationTo(geo);
    }

    private void modifyStatusGeo(Geo geo) {
        geo.setId(getStatusId());
        // Marking it as a friend makes onMarkerClick open the status dialog for this marker.
        geo.setFriend(true);
        geo.setType(LocationType.getFree(LocationType.CAR));
    }

    /**
     * Example: user id "u42" gives "u42_STATUS"; package-private so the activity can tag route
     * targets the same way.
     */
    String getStatusId() {
        return mUser.id + "_STATUS";
    }

    @Override
    public boolean willShowMarkerAtGeo(Geo geo) {
        return true;
    }
}
