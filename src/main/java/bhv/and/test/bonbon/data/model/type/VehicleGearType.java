/*
 * Offers the two gearbox kinds as pairs of a code and its localized label in a plain list, and in
 * a filter list that adds -1 for all in front. Each list has its own index helpers, so a position
 * must be decoded with the methods of the list it came from, since filter positions are shifted by
 * one.
 */
package bhv.and.test.bonbon.data.model.type;

import android.content.Context;
import android.support.annotation.StringRes;

import bhv.and.test.bonbon.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class VehicleGearType {
    public static final int AUTOMATIC = 1;
    public static final int MANUAL = 2;

    public int type;
    public String text;

    public static List<VehicleGearType> getTypes(Context context) {
        List<VehicleGearType> arrayList = new ArrayList<>();
        for (int type : getTypes()) {
            arrayList.add(getType(context, type));
        }
        return arrayList;
    }

    public static List<VehicleGearType> getFilterTypes(Context context) {
        List<VehicleGearType> arrayList = new ArrayList<>();
        for (int type : getFilterTypes()) {
            arrayList.add(getType(context, type));
        }
        return arrayList;
    }

    private static List<Integer> getTypes() {
        return Arrays.asList(AUTOMATIC, MANUAL);
    }

    // -1 stands for "all"
    private static List<Integer> getFilterTypes() {
        return Arrays.asList(-1, AUTOMATIC, MANUAL);
    }

    public static VehicleGearType getType(Context context, int type) {
        return new VehicleGearType(type, context.getString(getStringRes(type)));
    }

    /**
     * AUTOMATIC gives 0, MANUAL 1, and any unlisted code -1.
     */
    public static int getSelectedIndex(int type) {
        return getTypes().indexOf(type);
    }

    /**
     * An out-of-range index is caught and falls back to MANUAL.
     */
    public static int getTypeByIndex(int index) {
        try {
            return getTypes().get(index);
        } catch (Exception e) {
        }
        return MANUAL;
    }

    public static VehicleGearType getTypeByIndex(Context context, int index) {
        return getType(context, getTypeByIndex(index));
    }

    /**
     * In the filter list, -1 is at 0, AUTOMATIC at 1 and MANUAL at 2.
     */
    public static int getFilterSelectedIndex(int type) {
        return getFilterTypes().indexOf(type);
    }

    /**
     * Index 0 gives -1; an out-of-range index is caught and gives MANUAL.
     */
    public static int getFilterTypeByIndex(int index) {
        try {
            return getFilterTypes().get(index);
        } catch (Exception e) {
        }
        return MANUAL;
    }

    public static VehicleGearType getFilterTypeByIndex(Context context, int index) {
        return getType(context, getFilterTypeByIndex(index));
    }

    public VehicleGearType(int type, String text) {
        this.type = type;
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }

    @StringRes
    public static int getStringRes(int type) {
        // -1 maps to the all text; unknown codes give 0, which is not a valid string resource, so
        // getType needs -1, AUTOMATIC or MANUAL.
        switch (type) {
            case -1:
                return R.string.filtervehicle_all;
            case AUTOMATIC:
                return R.string.cargeartype_automatic;
            case MANUAL:
                return R.string.cargeartype_manual;
        }
        return 0;
    }
}
