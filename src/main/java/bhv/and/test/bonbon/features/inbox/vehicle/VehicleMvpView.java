package bhv.and.test.bonbon.features.inbox.vehicle;

import bhv.and.test.bonbon.data.model.entity.Message;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.features.base.MvpView;

import java.util.List;

/**
 * Screen operations the inbox VehiclePresenter calls. Not the vehicle list screen's VehicleMvpView.
 */
public interface VehicleMvpView extends MvpView {

    /**
     * Only the list's own spinner. The presenter uses showLoading while it reloads a vehicle.
     */
    void showVehicleLoading(boolean show);

    /**
     * Each message is the vehicle share it came from, with its sender and time.
     */
    void showVehicles(List<Message> vehicleMessages);

    void openVehicleFormActivity(Vehicle vehicle);

    void openVehicleRentActivity(Vehicle vehicle, int rentType);
}
