/*
 * Operations one vehicle row exposes, implemented by VehicleAdapter.ViewHolder, for showing a
 * vehicle, its rent switches and picker state.
 */
package bhv.and.test.bonbon.features.vehicle;

import bhv.and.test.bonbon.data.model.entity.Vehicle;

public interface VehicleItemView {

    void showVehicle(Vehicle vehicle, VehicleItemViewListener listener);
    void showRentSelfDrive(boolean show);
    void showRentHasDrive(boolean show);
    void showPicker();
    void pickVehicle(boolean picked);

}
