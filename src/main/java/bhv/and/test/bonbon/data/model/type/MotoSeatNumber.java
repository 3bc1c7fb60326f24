/*
 * Offers a one-entry seat-count list, S2 only, as pairs of a count and its label for a picker.
 */
package bhv.and.test.bonbon.data.model.type;

import android.content.Context;
import android.support.annotation.StringRes;

import bhv.and.test.bonbon.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MotoSeatNumber {
    public static final int S2 = 2;

    public int type;
    public String text;

    public static List<MotoSeatNumber> getTypes(Context context) {
        List<MotoSeatNumber> arrayList = new ArrayList<>();
        for (int type : getTypes()) {
            arrayList.add(getType(context, type));
        }
        return arrayList;
    }

    private static List<Integer> getTypes() {
        return Arrays.asList(S2);
    }

    public static MotoSeatNumber getType(Context context, int type) {
        return new MotoSeatNumber(type, context.getString(getStringRes()));
    }

    /**
     * Gives 0 for S2 and -1 for any other count.
     */
    public static int getSelectedIndex(int type) {
        return getTypes().indexOf(type);
    }

    /**
     * Index 0 and any caught out-of-range index both give S2.
     */
    public static int getTypeByIndex(int index) {
        try {
            return getTypes().get(index);
        } catch (Exception e) {
        }
        return S2;
    }

    public MotoSeatNumber(int type, String label) {
        this.type = type;
        // A space separates count and label: 2, a space, then the seat-number text.
        this.text = type + " " + label;
    }

    @Override
    public String toString() {
        return text;
    }

    @StringRes
    public static int getStringRes() {
        return R.string.seatnum;
    }
}
