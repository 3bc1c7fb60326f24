/*
 * Calls the gallery presenter makes on its screen: one shows the chosen vehicle, and one shows its
 * photos starting at a given list index.
 */
package bhv.and.test.bonbon.features.vehicle.gallery;

import bhv.and.test.bonbon.data.model.entity.Photo;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.features.base.MvpView;

import java.util.List;

public interface VehicleGalleryMvpView extends MvpView {

    void showVehicle(Vehicle vehicle);

    void showGallery(List<Photo> photos, int position);
}
