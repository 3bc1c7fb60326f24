/*
 * Drives the single-help map. It keeps the shown user and their help status, and marks the status
 * expired when it no longer matches the user's current one. After location permission it fetches
 * the help location and draws a route to it. The order is onCreate for the data, then the location
 * callback, which places the user's own marker and only then calls fetchHelp; fetchHelp, getHelpId
 * and the help-marker branch of onMarkerClick all read mUser or mStatus. Sharing and chat requests
 * from the view are also handled here.
 */
package bhv.and.test.bonbon.features.common.singlehelp;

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
public class SingleHelpPresenter extends BBMapPresenter<SingleHelpMvpView> implements GoogleMap.OnMarkerClickListener {

    /**
     * Assigned only in onCreate, so both are null until it runs.
     */
    private User mUser;
    private UserStatus mStatus;

    @Inject
    public SingleHelpPresenter(@ApplicationContext Context context,
                               AppManager appManager,
                               DataManager dataManager,
                               LocationManager locationManager) {
        super(context, appManager, dataManager, locationManager);
    }

    @Override
    public void onMapReady() {
        super.onMapReady();
        updateMyMarkerIcon();
        // Taps reach onMarkerClick only after the map exists, so the registration waits for
        // onMapReady.
        getGoogleMap().setOnMarkerClickListener(this);
    }

    @Override
    public void onLocationPermissionGranted() {
        super.onLocationPermissionGranted();
        // Loading is turned off in the success path; failures go to onError.
        getView().showLoading(true);
        addDisposable(
                mLocationManager.requestLocationIfNeeded()
                        .compose(SchedulerUtils.ioToMain())
                        .subscribe(location -> {
                            getView().showLoading(false);
                            updateMyMarkerByLocation(location);
                            // fetchHelp runs only after the own marker is placed from the received
                            // location.
                            fetchHelp();
                        }, this::onError)
        );
    }

    @Override
    protected void updateMyMarkerIcon() {
        mMyMarker.setIcon(R.drawable.ic_marker_current);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The camera moves even for unknown markers; the null check below only decides whether the
        // tap is consumed.
        animateCameraTo(marker);
        BBMarker bbMarker = findMarker((String) marker.getTag());

        if (bbMarker == null) {
            // Returning false lets the map apply its default marker behavior.
            return false;
        }

        boolean isConsumed = false;

        if (bbMarker.isHelp()) {
            getView().showMarkerSosDialog(mUser);
            isConsumed = true;
        }

        return isConsumed;
    }

    @Override
    protected void animateCameraTo(CameraUpdate cameraUpdate) {
        // Uses moveCamera, so camera changes routed through this overload jump instantly rather
        // than animating.
        getGoogleMap().moveCamera(cameraUpdate);
    }

    @Override
    public void animateCameraTo(GSRouteBound bound) {
        super.animateCameraTo(bound);

        // Only when viewing one's own help: after the base fits the route bound, zoom to the
        // destination marker at level 15.
        if (mToMarker != null && mUser.id.equalsIgnoreCase(mDataManager.getCurrentUserId())) {
            animateCameraTo(mToMarker.getLatLng(), 15);
        }
    }

    public void onCreate(User user, UserStatus status) {
        // Example: user.helpStatus.uuid "a1" and status.uuid "b2" mark the status expired. The
        // check must come before the lines below, which replace user.helpStatus with the passed
        // status.
        if (user.helpStatus == null || !user.helpStatus.uuid.equalsIgnoreCase(status.uuid)) {
            status.isUuidExpired = true;
        }
        mUser = user;
        mStatus = status;
        mUser.helpStatus = status;
    }

    public void onClickButtonNavigator() {
        openGoogleMapNavigation();
    }

    public void onClickChat(User chatUser) {
        User currentUser = mDataManager.getCurrentUser();

        if (currentUser == null || chatUser == null) {
            return;
        }

        // No chat with oneself: ids are compared ignoring case.
        if (currentUser.id.equalsIgnoreCase(chatUser.id)) {
            return;
        }

        getView().openSingleChatActivity(chatUser);
    }

    public void shareHelp(UserStatus status, ContactPicker pick) {
        getView().showLoading(true);
        addDisposable(
                mDataManager.shareHelpToContactPicker(status, pick)
                        .compose(SchedulerUtils.ioToMain())
                        .subscribe(() -> {
                            getView().showLoading(false);
                            getView().showSuccessMessage(R.string.msg_sos_share_success);
                        }, this::onError)
        );
    }

    @Override
    public boolean willShowMarkerAtGeo(Geo geo) {
        // Every geo is accepted, so no fetched help location is filtered out here.
        return true;
    }

    private void fetchHelp() {
        Timber.d("fetchHelp");
        // An expired status skips the network fetch and only shows the canceled message.
        if (mStatus.isUuidExpired) {
            getView().showError(new Throwable(mContext.getString(R.string.text_single_help_canceled,
                    mUser.fullName)));
        } else {
            addDisposable(
                    mDataManager.getGeoHelpByUserId(mUser.id)
                            .compose(SchedulerUtils.ioToMain())
                            .subscribe(geo -> {
                                // Without a live location it still shows the canceled message and
                                // routes to the status address. Fetch errors go to onError.
                                if (geo.getLocation() != null) {
                                    onFetchedGeo(geo);
                                } else {
                                    getView().showError(new Throwable(mContext.getString(R.string.text_single_help_canceled,
                                            mUser.fullName)));
                                    onFetchedGeo(new Geo(getHelpId(), mStatus.address.getGeoLocation()));
                                }
                            }, this::onError)
            );
        }
    }

    private void onFetchedGeo(Geo fetchedGeo) {
        // Removes the previous destination marker and route before the new geo is relabeled, added
        // and routed to.
        removeToMarker();
        clearCurrentDirection();
        modifyHelpGeo(fetchedGeo);
        onGeoEntered(fetchedGeo);
        drawDirectionFromCurrentLocationTo(fetchedGeo);
    }

    /**
     * Example: user id "42" gives id "42_HELP", flagged as a friend with the CAR accident type.
     */
    private void modifyHelpGeo(Geo geo) {
        geo.setId(getHelpId());
        geo.setFriend(true);
        geo.setType(LocationType.getAccident(LocationType.CAR));
    }

    /**
     * Reads mUser.id, so it throws before onCreate has run; the activity also uses it to tag the
     * route destination.
     */
    String getHelpId() {
        return mUser.id + "_HELP";
    }
}
