/*
 * View contract that MediaPresenter drives. It adds one show method for each kind of content to
 * the map callbacks it inherits from BBMapMvpView.
 */
package bhv.and.test.bonbon.features.common.media;

import bhv.and.test.bonbon.features.common.map.BBMapMvpView;

import com.google.android.gms.maps.model.LatLng;

public interface MediaMvpView extends BBMapMvpView {

    void showPhoto(String photoUrl);

    void showLocation(LatLng location);

    void showWeb(String webUrl);

    void showVehicleQrCode(String url);
}
