/*
 * Serializable holder for the vehicles chosen in picker mode, handed to the view through
 * finishPicker.
 */
package bhv.and.test.bonbon.features.vehicle;

import bhv.and.test.bonbon.data.model.entity.Vehicle;

import java.io.Serializable;
import java.util.List;

public class VehiclePicker implements Serializable{

    public List<Vehicle> vehicles;
    public VehiclePicker(List<Vehicle> vehicles) {
        this.vehicles = vehicles;
    }
}
