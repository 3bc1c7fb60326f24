/*
 * Defines what the finder presenter can ask its screen to do, on top of the shared map view. That
 * covers opening other screens, showing share and marker dialogs, toggling the direction button
 * and the filter result panel, refreshing the filtered rent list, and drawing the scan area
 * marker.
 */
package bhv.and.test.bonbon.features.finder;

import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.data.model.entity.VehicleRent;
import bhv.and.test.bonbon.features.common.map.MainMapMvpView;

import com.facebook.share.model.ShareContent;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public interface FinderMvpView extends MainMapMvpView {

    void showFacebookShareDialog(ShareContent shareContent);

    void openVehicleRentActivity(Vehicle vehicle, VehicleRent vehicleRent);

    void openChatActivity(User user);

    void openMenuActivity();

    void openDriverActivity();

    void doFinish();


    /**
     * Called after the presenter rebuilds, extends or re-sorts its filtered rent list, so the
     * adapter must re-read the item count and positions.
     */
    void refreshFilterVehicleAdapter();

    void showMarkerVehicleRentDialog(User user, Vehicle vehicle, VehicleRent vehicleRent);

    void showButtonDirection(boolean isShow);

    void showViewVehicleFilterResult(boolean isShow);

    void showDriverView();

    /**
     * The center passed is the location of the last vehicle scan.
     */
    void showAreaMarker(LatLng center);

    /**
     * Used instead of the single rent dialog when more than one filtered rent lies within the
     * same-location radius of the clicked marker.
     */
    void showMarkerVehicleRentsDialog(ArrayList<VehicleRent> vehicleRents);
}
