/*
 * Presenter that stores the photo, web, location and vehicle share values and asks the view to
 * show each one that is not null. Location is shown first, then the QR code, then the photo, then
 * the web page. The stored location is used later in onMapReady to place a marker and draw
 * directions from the current position. A tap on the navigator button opens map navigation.
 */
package bhv.and.test.bonbon.features.common.media;

import android.content.Context;
import android.os.Parcelable;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.LocationManager;
import bhv.and.test.bonbon.data.model.entity.Geo;
import bhv.and.test.bonbon.features.common.map.BBMapPresenter;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.injection.ConfigPersistent;

import com.firebase.geofire.android.GeoLocation;
import com.google.android.gms.maps.model.LatLng;

import java.util.UUID;

import javax.inject.Inject;

@ConfigPersistent
public class MediaPresenter extends BBMapPresenter<MediaMvpView> {

    private String mPhotoUrl;
    private String mWebUrl;
    private String mVehicleShareUrl;
    private LatLng mLatLng;

    @Inject public MediaPresenter(@ApplicationContext Context context, AppManager appManager,
            DataManager dataManager,
            LocationManager locationManager) {
        super(context, appManager, dataManager, locationManager);
    }

    /**
     * Sets the icon of the marker for the user's current position.
     */
    @Override protected void updateMyMarkerIcon() {
        mMyMarker.setIcon(R.drawable.ic_marker_current);
    }

    /**
     * The four inputs are not exclusive, so every non-null one gets its own show call. The
     * Parcelable is assumed to be a LatLng.
     */
    public void onCreate(String photoUrl, String webUrl, Parcelable latLng, String vehicleShareUrl) {
        mPhotoUrl = photoUrl;
        mWebUrl = webUrl;
        mVehicleShareUrl = vehicleShareUrl;

        if (latLng != null) {
            mLatLng = (LatLng) latLng;
            getView().showLocation(mLatLng);
        }

        if (mVehicleShareUrl != null) {
            getView().showVehicleQrCode(vehicleShareUrl);
        }

        if (mPhotoUrl != null) {
            getView().showPhoto(photoUrl);
        }

        if (mWebUrl != null) {
            getView().showWeb(mWebUrl);
        }
    }

    public void onClickButtonNavigator() {
        openGoogleMapNavigation();
    }

    /**
     * Accepts every geo, so the base presenter shows a marker for each one.
     */
    @Override
    public boolean willShowMarkerAtGeo(Geo geo) {
        return true;
    }

    /**
     * mLatLng is set only when onCreate received a location. The map is created only in
     * showLocation, so this method runs only in that case. The destination marker gets a new
     * random UUID as its id, and the route is drawn to that same geo.
     */
    @Override public void onMapReady() {
        super.onMapReady();

        updateMyMarkerIcon();

        final Geo geo = new Geo(UUID.randomUUID().toString(),
                new GeoLocation(mLatLng.latitude, mLatLng.longitude));
        addMarker(geo);

        drawDirectionFromCurrentLocationTo(geo);
    }
}
