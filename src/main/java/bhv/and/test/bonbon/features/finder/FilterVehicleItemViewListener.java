/*
 * Callbacks a list row fires with its rental: one for a tap on the whole row and one for the
 * address button.
 */
package bhv.and.test.bonbon.features.finder;

import bhv.and.test.bonbon.data.model.entity.VehicleRent;

public interface FilterVehicleItemViewListener
{

    void onFilterVehicleItemClick(VehicleRent vehicleRent);

    void onFilterVehicleItemAddressClick(VehicleRent vehicleRent);

}
