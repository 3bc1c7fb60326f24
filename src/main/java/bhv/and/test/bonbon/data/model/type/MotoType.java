/*
 * Offers the two motorbike kinds as pairs of a code and its localized label in two lists: a plain
 * list, and a filter list with -1 for all in front. Each list has its own index helpers, so a
 * position from the filter list must be decoded with the filter methods, where position 0 means -1
 * and the other positions are shifted up by one.
 */
package bhv.and.test.bonbon.data.model.type;

import android.content.Context;
import android.support.annotation.StringRes;

import bhv.and.test.bonbon.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MotoType {
    public static final int SCOOTER = 1;
    public static final int MOTORBIKE = 2;

    public int type;
    public String text;

    public static List<MotoType> getTypes(Context context) {
        List<MotoType> arrayList = new ArrayList<>();
        for (int type : getTypes()) {
            arrayList.add(getType(context, type));
        }
        return arrayList;
    }

    /**
     * Builds each entry through getType, which handles -1 through getStringRes.
     */
    public static List<MotoType> getFilterTypes(Context context) {
        List<MotoType> arrayList = new ArrayList<>();
        for (int type : getFilterTypes()) {
            arrayList.add(getType(context, type));
        }
        return arrayList;
    }

    private static List<Integer> getTypes() {
        return Arrays.asList(SCOOTER, MOTORBIKE);
    }

    // -1 stands for "all"
    private static List<Integer> getFilterTypes() {
        return Arrays.asList(-1, SCOOTER, MOTORBIKE);
    }

    public static MotoType getType(Context context, int type) {
        return new MotoType(type, context.getString(getStringRes(type)));
    }

    /**
     * SCOOTER gives 0, MOTORBIKE 1, and any other code -1.
     */
    public static int getSelectedIndex(int type) {
        return getTypes().indexOf(type);
    }

    /**
     * An out-of-range index is caught and falls back to SCOOTER.
     */
    public static int getTypeByIndex(int index) {
        try {
            return getTypes().get(index);
        } catch (Exception e) {
        }
        return SCOOTER;
    }

    public static MotoType getTypeByIndex(Context context, int index) {
        return getType(context, getTypeByIndex(index));
    }

    /**
     * Filter positions are one higher: SCOOTER is 1 here but 0 in getSelectedIndex.
     */
    public static int getFilterSelectedIndex(int type) {
        return getFilterTypes().indexOf(type);
    }

    /**
     * Index 0 gives -1; an out-of-range index is caught and gives SCOOTER.
     */
    public static int getFilterTypeByIndex(int index) {
        try {
            return getFilterTypes().get(index);
        } catch (Exception e) {
        }
        return SCOOTER;
    }

    public static MotoType getFilterTypeByIndex(Context context, int index) {
        return getType(context, getFilterTypeByIndex(index));
    }

    public MotoType(int type, String text) {
        this.type = type;
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }

    @StringRes
    public static int getStringRes(int type) {
        // Unknown codes give 0, which is not a valid string resource, so getType needs -1, SCOOTER
        // or MOTORBIKE.
        switch (type) {
            case -1:
                return R.string.filtervehicle_all;
            case SCOOTER:
                return R.string.mototype_scooter;
            case MOTORBIKE:
                return R.string.mototype_motorbike;
        }
        return 0;
    }
}
