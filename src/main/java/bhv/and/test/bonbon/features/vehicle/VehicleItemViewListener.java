/*
 * Callbacks a vehicle list item raises for taps on the item and its rent, share, Facebook share
 * and location controls; VehiclePresenter implements them.
 */
package bhv.and.test.bonbon.features.vehicle;

import bhv.and.test.bonbon.data.model.entity.Address;
import bhv.and.test.bonbon.data.model.entity.Vehicle;

public interface VehicleItemViewListener {

    void onVehicleItemClick(VehicleItemView vehicleItemView, Vehicle vehicle);
    void onVehicleSelfDriveClick(Vehicle vehicle);
    void onVehicleHasDriveClick(Vehicle vehicle);
    void onVehicleShareClick(Vehicle vehicle);
    void onVehicleShareFacebookClick(Vehicle vehicle);
    void onVehicleLocationClick(Vehicle vehicle, Address address);
}
