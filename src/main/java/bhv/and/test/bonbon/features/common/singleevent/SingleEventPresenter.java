/*
 * Drives the single-event map. It holds the event given by the activity and, after location
 * permission, requests the user's location. It then moves the current-user marker there and
 * fetches the event's latest status. A tap on the event marker opens the event dialog; other taps
 * return false and are left to the map's default handling.
 */
package bhv.and.test.bonbon.features.common.singleevent;

import android.content.Context;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.LocationManager;
import bhv.and.test.bonbon.data.model.entity.Event;
import bhv.and.test.bonbon.data.model.entity.Geo;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.gsroute.GSRouteBound;
import bhv.and.test.bonbon.features.common.map.BBMapPresenter;
import bhv.and.test.bonbon.features.common.map.BBMarker;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.injection.ConfigPersistent;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import javax.inject.Inject;

@ConfigPersistent
public class SingleEventPresenter extends BBMapPresenter<SingleEventMvpView>
        implements GoogleMap.OnMarkerClickListener {

    /**
     * Set in onCreate and replaced by the status that fetchEvent fetches; fetchEvent reads its geo
     * and id, so it must be non-null by then.
     */
    private Event mEvent;

    @Inject
    public SingleEventPresenter(@ApplicationContext Context context,
                                AppManager appManager,
                                DataManager dataManager,
                                LocationManager locationManager) {
        super(context, appManager, dataManager, locationManager);
    }

    @Override
    public void onMapReady() {
        super.onMapReady();

        updateMyMarkerIcon();

        // Registering this presenter sends every marker tap on this map to onMarkerClick.
        getGoogleMap().setOnMarkerClickListener(this);
    }

    @Override
    public void onLocationPermissionGranted() {
        super.onLocationPermissionGranted();

        // Loading stays visible until a location arrives; a failure goes to the base onError.
        getView().showLoading(true);
        addDisposable(
                mLocationManager.requestLocationIfNeeded()
                        .compose(SchedulerUtils.ioToMain())
                        .subscribe(location -> {
                            getView().showLoading(false);
                            updateMyMarkerByLocation(location);
                            // The event is fetched only after the current location is known,
                            // because fetchEvent draws directions from it.
                            fetchEvent();
                        }, this::onError)
        );
    }

    @Override
    protected void updateMyMarkerIcon() {
        mMyMarker.setIcon(R.drawable.ic_marker_current);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        animateCameraTo(marker);

        // Markers are found by the String tag on the Google Maps marker; an unknown tag returns
        // false.
        BBMarker bbMarker = findMarker((String) marker.getTag());
        if (bbMarker == null) return  false;

        if (bbMarker.isEventStatus()) {
            getView().showMarkerEventDialog(mEvent);

            return true;
        }

        return false;
    }

    @Override
    protected void animateCameraTo(CameraUpdate cameraUpdate) {
        // Camera changes sent through this overload jump straight to the target instead of
        // animating.
        getGoogleMap().moveCamera(cameraUpdate);
    }

    @Override
    public void animateCameraTo(GSRouteBound bound) {
        super.animateCameraTo(bound);
    }

    @Override
    public boolean willShowMarkerAtGeo(Geo geo) {
        return true;
    }

    public void onCreate(Event event) {
        mEvent = event;
    }

    public void onClickButtonNavigator() {
        openGoogleMapNavigation();
    }

    /**
     * Ignores a missing user on either side, and ignores the current user's own id (compared
     * without regard to case), so no one opens a chat with themselves.
     */
    public void onClickChat(User user) {
        User currentUser = mDataManager.getCurrentUser();
        if (currentUser == null || user == null) return;
        if (currentUser.id.equalsIgnoreCase(user.id)) return;

        getView().openSingleChatActivity(user);
    }

    private void fetchEvent() {
        // These use the event passed in; a status fetched below replaces mEvent but is not drawn
        // again here.
        onGeoEntered(mEvent.getGeo());
        drawDirectionFromCurrentLocationTo(mEvent.getGeo());
        getView().showLoading(true);
        addDisposable(
                mDataManager.getGeoEventStatusById(mEvent.id)
                        // an empty Geo stands for an event that no longer exists
                        .toSingle(new Geo(0, ""))
                        .compose(SchedulerUtils.ioToMain())
                        .subscribe(geo -> {
                            getView().showLoading(false);
                            if (geo.id.isEmpty()) {
                                getView().showError(new Throwable(mContext.getString(R.string.text_single_event_canceled)));
                            } else if (geo.getEventStatus() != null) {
                                mEvent = geo.getEventStatus();
                            }
                        }, this::onError)
        );
    }
}
