/*
 * Offers passenger-seat counts as pairs of a count and its label for pickers: a plain list from 4
 * to 47 seats, and a filter list that puts -1 for all in front. getType and the constructor treat
 * -1 specially, so it shows the all text without a number, while other counts show the number and
 * a shared seat text.
 */
package bhv.and.test.bonbon.data.model.type;

import android.content.Context;
import android.support.annotation.StringRes;

import bhv.and.test.bonbon.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SeatNumber {
    public static final int S2 = 2;
    public static final int S3 = 3;
    public static final int S4 = 4;
    public static final int S5 = 5;
    public static final int S7 = 7;
    public static final int S9 = 9;
    public static final int S16 = 16;
    public static final int S29 = 29;
    public static final int S47 = 47;

    public int type;
    public String text;

    public static List<SeatNumber> getTypes(Context context) {
        List<SeatNumber> arrayList = new ArrayList<>();
        for (int type : getTypes()) {
            arrayList.add(getType(context, type));
        }
        return arrayList;
    }

    /**
     * Entry 0 of this list is the -1 all choice; the counts follow in the plain list's order.
     */
    public static List<SeatNumber> getFilterTypes(Context context) {
        List<SeatNumber> arrayList = new ArrayList<>();
        for (int type : getFilterTypes()) {
            arrayList.add(getType(context, type));
        }
        return arrayList;
    }

    private static List<Integer> getTypes() {
        return Arrays.asList(S4, S5, S7, S9, S16, S29, S47);
    }

    // -1 stands for "all"
    private static List<Integer> getFilterTypes() {
        return Arrays.asList(-1, S4, S5, S7, S9, S16, S29, S47);
    }

    public static SeatNumber getType(Context context, int type) {
        // -1 uses the all text; every other int gets the seat text, so unlisted counts still get a
        // label.
        String label = type == -1 ? context.getString(R.string.filtervehicle_all) :
                context.getString(getStringRes());
        return new SeatNumber(type, label);
    }

    /**
     * Returns -1 for a count not in the plain list; e.g. S9 gives 3.
     */
    public static int getSelectedIndex(int type) {
        return getTypes().indexOf(type);
    }

    /**
     * A negative index or one past 6 is caught and falls back to S4.
     */
    public static int getTypeByIndex(int index) {
        try {
            return getTypes().get(index);
        } catch (Exception e) {
        }
        return S4;
    }

    public static SeatNumber getTypeByIndex(Context context, int index) {
        return getType(context, getTypeByIndex(index));
    }

    /**
     * Filter positions are one higher, so S9 is 4 here.
     */
    public static int getFilterSelectedIndex(int type) {
        return getFilterTypes().indexOf(type);
    }

    /**
     * Index 0 gives -1 (all); an out-of-range index is caught and gives S4.
     */
    public static int getFilterTypeByIndex(int index) {
        try {
            return getFilterTypes().get(index);
        } catch (Exception e) {
        }
        return S4;
    }

    public static SeatNumber getFilterTypeByIndex(Context context, int index) {
        return getType(context, getFilterTypeByIndex(index));
    }

    public SeatNumber(int type, String label) {
        this.type = type;
        // Count and label are joined by a space, e.g. 16, a space, then the seat text; for -1 this
        // is overwritten with the bare label.
        this.text = type + " " + label;
        if (type == -1) {
            this.text = label;
        }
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
