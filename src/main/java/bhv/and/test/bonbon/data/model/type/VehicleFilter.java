/*
 * Holds the current vehicle search criteria: the vehicle kind, the area and destination addresses,
 * and the options for each kind.
 */
package bhv.and.test.bonbon.data.model.type;

import bhv.and.test.bonbon.data.model.entity.Address;

public final class VehicleFilter {
    /**
     * Defaults to CAR (1), a plain free-band code of LocationType.
     */
    public int vehicleType = LocationType.CAR;
    public Address areaAddress;
    public Address destinationAddress;
    // -1 stands for "all"
    public int gear = -1;
    public int seat = -1;
    public double weight = 1;

    /**
     * A value of -1 matches the all entry at position 0 of the MotoType filter list, just as gear
     * and seat do for VehicleGearType and SeatNumber.
     */
    public int motoType = -1;
    public int bikeType = -1;
}
