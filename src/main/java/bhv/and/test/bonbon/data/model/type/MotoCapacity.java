/*
 * Lists the engine capacities as pairs of a cc value and a label, where the label is the value
 * followed by one shared unit string. It also maps between a value and its position in the fixed
 * list order.
 */
package bhv.and.test.bonbon.data.model.type;

import android.content.Context;
import android.support.annotation.StringRes;

import bhv.and.test.bonbon.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MotoCapacity {
    public static final int M50 = 50;
    public static final int M100 = 100;
    public static final int M110 = 110;
    public static final int M125 = 125;
    public static final int M150 = 150;
    public static final int M155 = 155;
    public static final int M175 = 175;
    public static final int M250 = 250;

    public int type;
    public String text;

    public static List<MotoCapacity> getTypes(Context context) {
        List<MotoCapacity> arrayList = new ArrayList<>();
        for (int type : getTypes()) {
            arrayList.add(getType(context, type));
        }
        return arrayList;
    }

    private static List<Integer> getTypes() {
        return Arrays.asList(M50, M100, M110, M125, M150, M155, M175, M250);
    }

    public static MotoCapacity getType(Context context, int type) {
        // Every capacity uses the same unit resource, so any int, listed or not, gets a label.
        return new MotoCapacity(type, context.getString(getStringRes()));
    }

    /**
     * Returns -1 for a value not in the list; e.g. M125 gives 3.
     */
    public static int getSelectedIndex(int type) {
        return getTypes().indexOf(type);
    }

    /**
     * Index 3 gives M125; a negative index or one past 7 is caught and falls back to M100.
     */
    public static int getTypeByIndex(int index) {
        try {
            return getTypes().get(index);
        } catch (Exception e) {
        }
        return M100;
    }

    public MotoCapacity(int type, String label) {
        this.type = type;
        // No separator is added, so 125 is followed directly by the unit text.
        this.text = type + label;
    }

    @Override
    public String toString() {
        return text;
    }

    @StringRes
    public static int getStringRes() {
        return R.string.cc;
    }
}
