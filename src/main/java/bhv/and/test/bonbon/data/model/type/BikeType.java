/*
 * Lists the three bike kinds as pairs of a code and its localized label, and converts between a
 * code, its position in the fixed order B1, B2, B3, and its label. The private code list is the
 * one order that getTypes, getSelectedIndex and getTypeByIndex share, so positions in
 * getTypes(Context) match these indexes.
 */
package bhv.and.test.bonbon.data.model.type;

import android.content.Context;
import android.support.annotation.StringRes;

import bhv.and.test.bonbon.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BikeType {
    public static final int B1 = 1;
    public static final int B2 = 2;
    public static final int B3 = 3;

    public int type;
    public String text;

    public static List<BikeType> getTypes(Context context) {
        List<BikeType> arrayList = new ArrayList<>();
        for (int type : getTypes()) {
            arrayList.add(getType(context, type));
        }
        return arrayList;
    }

    private static List<Integer> getTypes() {
        return Arrays.asList(B1, B2, B3);
    }

    public static BikeType getType(Context context, int type) {
        return new BikeType(type, context.getString(getStringRes(type)));
    }

    /**
     * Returns the position of the code, e.g. B3 gives 2, or -1 when the code is not listed.
     */
    public static int getSelectedIndex(int type) {
        return getTypes().indexOf(type);
    }

    /**
     * Any out-of-range index, negative or past 2, is caught and falls back to B1.
     */
    public static int getTypeByIndex(int index) {
        try {
            return getTypes().get(index);
        } catch (Exception e) {
        }
        return B1;
    }

    public static BikeType getTypeByIndex(Context context, int index) {
        return getType(context, getTypeByIndex(index));
    }

    public BikeType(int type, String text) {
        this.type = type;
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }

    /**
     * Unknown codes give 0, which is not a valid string resource, so getType only works for B1, B2
     * and B3.
     */
    @StringRes
    public static int getStringRes(int type) {
        switch (type) {
            case B1:
                return R.string.biketype_1;
            case B2:
                return R.string.biketype_2;
            case B3:
                return R.string.biketype_3;
        }
        return 0;
    }
}
