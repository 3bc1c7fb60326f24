/*
 * Row contract the presenter uses to push one rental and its click listener into a list item.
 */
package bhv.and.test.bonbon.features.finder;

import bhv.and.test.bonbon.data.model.entity.VehicleRent;

public interface FilterVehicleItemView
{

    void showVehicleRent(VehicleRent vehicleRent, FilterVehicleItemViewListener listener);

}
