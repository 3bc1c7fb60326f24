/*
 * Maps the eight vehicle filter choices, coded 1 to 8, to icons and string resources, either by
 * code or by position in the getTypes order. The codes run 1 to 8 in list order, so a position is
 * always the code minus one, and the ByIndex helpers first turn a position back into its code.
 */
package bhv.and.test.bonbon.data.model.type;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import bhv.and.test.bonbon.R;

import java.util.Arrays;
import java.util.List;

public final class VehicleFilterType {
    public static final int CAR_SELF_DRIVE = 1;
    public static final int CAR_HAS_DRIVE = 2;
    public static final int MOTO_NORMAL = 3;
    public static final int MOTO_HUG = 4;
    public static final int TRUCK = 5;
    public static final int BIKE = 6;
    public static final int TRICYCLE = 7;
    public static final int SHIP = 8;

    /**
     * Builds a new fixed-size list on each call; its order defines every position used below.
     */
    public static List<Integer> getTypes() {
        return Arrays.asList(CAR_SELF_DRIVE, CAR_HAS_DRIVE,
                MOTO_NORMAL, MOTO_HUG,
                TRUCK, BIKE, TRICYCLE, SHIP);
    }

    /**
     * Returns -1 for a code outside 1 to 8; e.g. TRUCK gives 4.
     */
    public static int getSelectedIndex(int type) {
        return getTypes().indexOf(type);
    }

    /**
     * No fallback: an index outside 0 to 7 throws an IndexOutOfBoundsException, and so do the
     * ByIndex helpers built on it.
     */
    public static int getTypeByIndex(int index) {
        return getTypes().get(index);
    }

    @DrawableRes
    public static int getDrawableResByIndex(int index) {
        return getDrawableRes(getTypeByIndex(index));
    }

    @StringRes
    public static int getStringResByIndex(int index) {
        return getStringRes(getTypeByIndex(index));
    }

    @DrawableRes
    public static int getDrawableRes(int type) {
        switch (type) {
            case CAR_SELF_DRIVE:
                return R.drawable.ic_vehicle_car;
            case CAR_HAS_DRIVE:
                return R.drawable.ic_vehicle_car_double;
            // The two motorbike choices share one icon but keep separate labels.
            case MOTO_NORMAL:
            case MOTO_HUG:
                return R.drawable.ic_vehicle_moto;
            case TRUCK:
                return R.drawable.ic_vehicle_truck;
            case BIKE:
                return R.drawable.ic_vehicle_bike;
            case TRICYCLE:
                return R.drawable.ic_vehicle_tricycle;
            case SHIP:
                return R.drawable.ic_vehicle_ship;
        }
        // Codes outside 1 to 8 give 0, meaning no drawable.
        return 0;
    }

    @StringRes
    public static int getStringRes(int type) {
        switch (type) {
            case CAR_SELF_DRIVE:
                return R.string.filtervehicle_car_self_drive;
            case CAR_HAS_DRIVE:
                return R.string.filtervehicle_car_has_drive;
            case MOTO_NORMAL:
                return R.string.filtervehicle_moto_normal;
            case MOTO_HUG:
                return R.string.filtervehicle_moto_hug;
            case TRUCK:
                return R.string.vehicle_truck;
            case BIKE:
                return R.string.vehicle_bike;
            case TRICYCLE:
                return R.string.vehicle_tricycle;
            case SHIP:
                return R.string.vehicle_ship;
        }
        // Codes outside 1 to 8 give 0, meaning no string resource.
        return 0;
    }
}
