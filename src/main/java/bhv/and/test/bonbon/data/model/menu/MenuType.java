/*
 * Maps integer menu type codes to the icon, label and enabled state of a menu entry, and builds
 * the fixed menus for two kinds of user. getMenuItem asks the three lookup switches about one type
 * and wraps the answers in a new MenuItem. The two list builders call it once per entry, so every
 * call yields fresh items. A new type needs a constant and a case in each of the three switches,
 * or it falls through to their defaults.
 */
package bhv.and.test.bonbon.data.model.menu;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import bhv.and.test.bonbon.R;

import java.util.Arrays;
import java.util.List;

public final class MenuType {
    public static final int INBOX = 1;
    public static final int BOOKMARK = 2;
    public static final int CONTACT = 3;
    public static final int ROUTE = 4;
    public static final int GARA = 5;
    public static final int PROFILE = 6;
    public static final int VEHICLE = 7;
    public static final int QRCODE = 8;
    public static final int RADIO = 9;
    public static final int FIND_VEHICLE = 10;

    public static MenuItem getMenuItem(int type) {
        return new MenuItem(type, getIconRes(type), getStringRes(type), isDisabled(type));
    }

    /**
     * Returns a fixed-size list from Arrays.asList, so adding or removing entries throws
     * UnsupportedOperationException. This menu holds six entries and leaves out FIND_VEHICLE.
     */
    public static List<MenuItem> getMenuOfFinders() {
        return Arrays.asList(
                getMenuItem(INBOX),
                getMenuItem(BOOKMARK),
                getMenuItem(CONTACT),
                getMenuItem(ROUTE),
                getMenuItem(VEHICLE),
                getMenuItem(PROFILE)
        );
    }

    /**
     * Same kind of fixed-size list, with seven entries: VEHICLE moves up to second place and
     * FIND_VEHICLE sits just before PROFILE.
     */
    public static List<MenuItem> getMenuOfDrivers() {
        return Arrays.asList(
                getMenuItem(INBOX),
                getMenuItem(VEHICLE),
                getMenuItem(BOOKMARK),
                getMenuItem(CONTACT),
                getMenuItem(ROUTE),
                getMenuItem(FIND_VEHICLE),
                getMenuItem(PROFILE)
        );
    }

    @DrawableRes
    public static int getIconRes(int type) {
        switch(type) {
            case INBOX:
                return R.drawable.ic_menu_inbox;
            case BOOKMARK:
                return R.drawable.ic_menu_bookmark;
            case CONTACT:
                return R.drawable.ic_menu_contact;
            case ROUTE:
                return R.drawable.ic_menu_route;
            case GARA:
                return R.drawable.ic_menu_gara;
            case PROFILE:
                return R.drawable.ic_menu_profile;
            case VEHICLE:
                return R.drawable.ic_menu_vehicle;
            case QRCODE:
                return R.drawable.ic_menu_qrcode;
            case RADIO:
                return R.drawable.ic_menu_radio;
            case FIND_VEHICLE:
                return R.drawable.ic_menu_find_vehicle;
        }
        // Unknown types give 0, which is never a valid Android resource id, so a caller must check
        // for it before loading a drawable.
        return 0;
    }

    @StringRes
    public static int getStringRes(int type) {
        switch(type) {
            case INBOX:
                return R.string.text_menu_inbox;
            case BOOKMARK:
                return R.string.text_menu_saved_info;
            case CONTACT:
                return R.string.text_menu_contact;
            case ROUTE:
                return R.string.text_menu_road;
            case GARA:
                return R.string.text_menu_gara;
            case PROFILE:
                return R.string.text_menu_profile;
            case VEHICLE:
                return R.string.text_menu_vehicle;
            case QRCODE:
                return R.string.text_menu_qrcode;
            case RADIO:
                return R.string.text_menu_radio;
            case FIND_VEHICLE:
                return R.string.text_menu_find_vehicle;
        }
        // Unknown types give 0 here as well.
        return 0;
    }

    /**
     * Of the ten known types, only GARA, QRCODE and RADIO are disabled.
     */
    public static boolean isDisabled(int type) {
        switch(type) {
            case INBOX:
                return false;
            case BOOKMARK:
                return false;
            case CONTACT:
                return false;
            case ROUTE:
                return false;
            case GARA:
                return true;
            case PROFILE:
                return false;
            case VEHICLE:
                return false;
            case QRCODE:
                return true;
            case RADIO:
                return true;
            case FIND_VEHICLE:
                return false;
        }
        // Any type outside the switch counts as disabled, unlike the two resource lookups, which
        // fall back to 0.
        return true;
    }
}
