/*
 * Encodes a vehicle kind and a mode in one integer: the plain kind code (1 to 9) for the free
 * mode, that code times 100 for accident, and times 1000 for shipping. The is* checks test which
 * band a value falls in, and getTypeWithUserMode picks the band from a user mode.
 */
package bhv.and.test.bonbon.data.model.type;

import bhv.and.test.bonbon.data.model.entity.User;

public final class LocationType {
    public static final int NONE = -3;

    public static final int FINDER = -2;

    public static final int UNDEFINED = 0;
    public static final int CAR = 1;
    public static final int SMALL_BUS = 2;
    public static final int BIG_BUS = 3;
    public static final int TRUCK = 4;
    public static final int REMOTE = 5;
    public static final int MOTO = 6;
    public static final int BIKE = 7;
    public static final int TRICYCLE = 8;
    public static final int SHIP = 9;

    public static final int ADDRESS_PIN = 99;

    public static int getFree(int type) {
        return 0 + type;
    }

    /**
     * A range check over 1 to 9; NONE, FINDER, UNDEFINED and ADDRESS_PIN fall outside every band.
     */
    public static boolean isFree(int type) {
        return type >= LocationType.getFree(LocationType.CAR) &&
                type <= LocationType.getFree(LocationType.SHIP);
    }

    public static int getAccident(int type) {
        return 100 * type;
    }

    /**
     * Any value from 100 to 900 passes; e.g. TRUCK in accident mode is 400.
     */
    public static boolean isAccident(int type) {
        return type >= LocationType.getAccident(LocationType.CAR) &&
                type <= LocationType.getAccident(LocationType.SHIP);
    }

    public static int getShipping(int type) {
        return 1000 * type;
    }

    /**
     * The bands do not overlap: shipping spans 1000 to 9000, and e.g. SHIP becomes 9000.
     */
    public static boolean isShipping(int type) {
        return type >= LocationType.getShipping(LocationType.CAR) &&
                type <= LocationType.getShipping(LocationType.SHIP);
    }

    public static boolean isValidVehicleType(int type) {
        return isFree(type) || isAccident(type) || isShipping(type);
    }

    // userMode: MODE_NORMAL = free, MODE_ALERT = accident, MODE_GREEN = shipping
    public static int getTypeWithUserMode(int userMode, int type) {
        switch (userMode) {
            case User.MODE_NORMAL:
                return getFree(type);
            case User.MODE_ALERT:
                return getAccident(type);
            case User.MODE_GREEN:
                return getShipping(type);
            default:
                return type;
        }
    }
}
