/*
 * Display data for one menu entry: its type code, icon and label resource ids, and whether it is
 * disabled.
 */
package bhv.and.test.bonbon.data.model.menu;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

public class MenuItem {

    public int type;
    @DrawableRes
    public int iconRes;
    @StringRes
    public int stringRes;
    /**
     * The default is always overwritten, since the only constructor takes the flag explicitly.
     */
    public boolean isDisabled = false;

    public MenuItem(int type, int iconRes, int stringRes, boolean isDisabled) {
        this.type = type;
        this.iconRes = iconRes;
        this.stringRes = stringRes;
        this.isDisabled = isDisabled;
    }
}
