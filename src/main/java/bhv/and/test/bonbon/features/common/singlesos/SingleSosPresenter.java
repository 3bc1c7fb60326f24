/*
 * Runs the SOS map for one user. onCreate stores the user and status. After location permission,
 * it gets a location, moves the user's own marker, and then fetchSos either reports the SOS as
 * canceled or places an SOS geo at the status address. After placing that geo, it draws a route to
 * it from the current location. Tapping a help marker opens the SOS dialog for mUser. Sharing
 * sends the status to the picked contacts and shows a toast when that succeeds.
 */
package bhv.and.test.bonbon.features.common.singlesos;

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
import bhv.and.test.bonbon.features.contact.ContactPicker;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.injection.ConfigPersistent;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import javax.inject.Inject;

import timber.log.Timber;

@ConfigPersistent
public class SingleSosPresenter extends BBMapPresenter<SingleSosMvpView> implements GoogleMap.OnMarkerClickListener {
    /**
     * Both fields are null until onCreate runs; later steps dereference them without checks.
     */
    private User mUser;
    private UserStatus mStatus;

    @Inject
    public SingleSosPresenter(@ApplicationContext Context context,
                              AppManager appManager,
                              DataManager dataManager,
                              LocationManager locationManager) {
        super(context, appManager, dataManager, locationManager);
    }

    @Override
    public void onMapReady() {
        super.onMapReady();
        updateMyMarkerIcon();

        // Registering here makes map taps reach onMarkerClick.
        getGoogleMap().setOnMarkerClickListener(this);
    }

    @Override
    public void onLocationPermissionGranted() {
        super.onLocationPermissionGranted();
        // The location is requested off the main thread and handled on it; failures go to onError,
        // and the subscription is held so it can be disposed with the presenter.
        addDisposable(mLocationManager.requestLocationIfNeeded()
                .compose(SchedulerUtils.ioToMain())
                .subscribe(location -> {
                    getView().showLoading(false);
                    updateMyMarkerByLocation(location);
                    // Runs after the own marker moves, so the route drawn in onFetchedSos starts
                    // from the new location.
                    fetchSos();
                }, this::onError));
    }

    @Override
    protected void updateMyMarkerIcon() {
        mMyMarker.setIcon(R.drawable.ic_marker_current);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The camera moves to every tapped marker, even one that is not found below.
        animateCameraTo(marker);

        BBMarker bbMarker = findMarker((String) marker.getTag());
        // Returning false lets the map do its default marker handling; true means the tap was
        // handled here.
        if (bbMarker == null) return false;

        if (bbMarker.isHelp()) {
            // The dialog always shows mUser, whichever help marker was tapped.
            getView().showMarkerSosDialog(mUser);
            return true;
        }
        return false;
    }

    @Override
    protected void animateCameraTo(final CameraUpdate cameraUpdate) {
        // Moves the camera at once instead of animating, so every animateCameraTo(CameraUpdate)
        // call in the base class jumps.
        getGoogleMap().moveCamera(cameraUpdate);
    }

    @Override
    public void animateCameraTo(GSRouteBound bound) {
        super.animateCameraTo(bound);

        // Only when the SOS belongs to the current user (ids compared ignoring case) does the
        // camera zoom to the destination marker at level 15 after the route bounds are fitted.
        if (mToMarker != null && mUser.id.equalsIgnoreCase(mDataManager.getCurrentUserId())) {
            animateCameraTo(mToMarker.getLatLng(), 15);
        }
    }

    public void onCreate(User user, UserStatus status) {
        this.mUser = user;
        this.mStatus = status;
        mUser.helpStatus = mStatus;
    }

    public void onClickButtonNavigator() {
        openGoogleMapNavigation();
    }

    public void onClickChat(User user) {
        User currentUser = mDataManager.getCurrentUser();
        // A chat is not opened when either user is missing or the tapped user is the current user.
        if (currentUser == null || user == null) return;
        if (currentUser.id.equalsIgnoreCase(user.id)) return;
        getView().openSingleChatActivity(user);
    }

    public void shareSos(UserStatus status, ContactPicker contactPicker) {
        // On success the loading indicator is hidden here; the error path is left to onError.
        getView().showLoading(true);
        addDisposable(mDataManager.shareSosToContactPicker(status, contactPicker)
                .compose(SchedulerUtils.ioToMain())
                .subscribe(() -> {
                    getView().showLoading(false);
                    getView().showSuccessMessage(R.string.msg_sos_share_success);
                }, this::onError));
    }

    private void fetchSos() {
        Timber.d("fetchSos");

        // A status that is not valid with its uuid counts as canceled, and the error message
        // includes the user's full name.
        if (!mStatus.isValidWithUuid()) {
            getView().showError(new Throwable(mContext.getString(R.string.text_single_sos_canceled, mUser.fullName)));
            return;
        }
        onFetchedSos(new Geo(getSosId(), mStatus.address.getGeoLocation()));
    }

    private void onFetchedSos(Geo geo) {
        // Removes the old destination marker and route first, so fetching again replaces them
        // instead of adding more.
        removeToMarker();
        clearCurrentDirection();

        // The SOS flags must be set before onGeoEntered adds the geo to the map.
        modifySosGeo(geo);
        onGeoEntered(geo);
        drawDirectionFromCurrentLocationTo(geo);
    }

    private void modifySosGeo(Geo geo) {
        geo.setId(getSosId());
        geo.setFriend(true);
        geo.setSos(true);
        geo.setType(LocationType.getAccident(LocationType.CAR));
    }

    /**
     * For example, user id "42" gives "42_SOS". The method is package-private so the activity can
     * use the same key.
     */
    String getSosId() {
        return mUser.id + "_SOS";
    }

    @Override
    public boolean willShowMarkerAtGeo(Geo geo) {
        // Every geo is shown on this map
        return true;
    }
}
