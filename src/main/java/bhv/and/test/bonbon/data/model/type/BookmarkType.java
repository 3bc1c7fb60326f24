/*
 * Maps the two bookmark kinds to their icon drawables.
 */
package bhv.and.test.bonbon.data.model.type;

import android.support.annotation.DrawableRes;

import bhv.and.test.bonbon.R;

public final class BookmarkType {
    public static final int VEHICLE = 1;
    public static final int ROUTE = 2;

    /**
     * Returns 0, meaning no drawable, for any code other than VEHICLE or ROUTE.
     */
    @DrawableRes
    public static int getDrawableRes(int type) {
        switch (type) {
            case VEHICLE:
                return R.drawable.ic_bookmark_vehicle;
            case ROUTE:
                return R.drawable.ic_bookmark_route;
        }
        return 0;
    }
}
