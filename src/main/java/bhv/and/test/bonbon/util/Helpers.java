package bhv.and.test.bonbon.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.support.v4.text.HtmlCompat;
import android.text.Spanned;
import android.util.Patterns;

import bhv.and.test.bonbon.app.AppConst;
import bhv.and.test.bonbon.data.model.entity.Address;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.util.regex.Pattern;

public class Helpers {

    /**
     * The location picker is started with this action inside the app's own package. Its start
     * point comes in EXTRA_LATITUDE / EXTRA_LONGITUDE (absent when there is none), and it answers
     * RESULT_OK with the picked place as an android.location.Address in EXTRA_ADDRESS.
     */
    public static final String ACTION_PICK_LOCATION = "bhv.and.test.bonbon.action.PICK_LOCATION";
    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_LONGITUDE = "longitude";
    public static final String EXTRA_ADDRESS = "address";

    /**
     * A Vietnamese number, local (0 then 9 or 10 digits) or international (+84 then 9 or 10
     * digits), after whitespace is removed.
     */
    private static final Pattern PHONE = Pattern.compile("^(0|\\+84)[0-9]{9,10}$");

    /**
     * Size in pixels of the static map images shown for locations in chat and statuses.
     */
    private static final int STATIC_MAP_WIDTH = 600;
    private static final int STATIC_MAP_HEIGHT = 300;

    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(StringUtil.removeAllWhiteSpace(phone)).matches();
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True for the email made from a phone username by getValidEmailFromUsername, which stands
     * for no real email.
     */
    public static boolean isBonbonEmail(String email) {
        return email != null && email.endsWith("@" + AppConst.AUTH_EMAIL_SUFFIX);
    }

    /**
     * An email is returned as it is. A phone number becomes "<phone>@AUTH_EMAIL_SUFFIX" with its
     * whitespace removed, e.g. "0912 345 678" gives "0912345678@appvendor.example". Anything else
     * is returned unchanged.
     */
    public static String getValidEmailFromUsername(String username) {
        if (isValidEmail(username)) {
            return username;
        }
        if (isValidPhone(username)) {
            return StringUtil.removeAllWhiteSpace(username) + "@" + AppConst.AUTH_EMAIL_SUFFIX;
        }
        return username;
    }

    public static String removeAccents(String text) {
        return StringUtil.removeDiacritic(text);
    }

    /**
     * Opens the dialer with the number filled in. NEW_TASK lets it start from an application
     * context too.
     */
    public static void makePhoneCall(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void hideKeyboard(Activity activity) {
        ViewUtil.hideKeyboard(activity);
    }

    public static Intent getLocationPickerIntent(Context context, Location location) {
        Intent intent = new Intent(ACTION_PICK_LOCATION);
        intent.setPackage(context.getPackageName());
        if (location != null) {
            intent.putExtra(EXTRA_LATITUDE, location.getLatitude());
            intent.putExtra(EXTRA_LONGITUDE, location.getLongitude());
        }
        return intent;
    }

    /**
     * Reads the picker's RESULT_OK data: text, coordinates and city of the picked place.
     */
    public static Address getAddressFromLocationPickerData(Intent data) {
        android.location.Address place = data.getParcelableExtra(EXTRA_ADDRESS);
        return new Address(place);
    }

    public static Uri getUriFromPath(Context context, String path) {
        return Uri.fromFile(new File(path));
    }

    /**
     * A null text gives an empty result.
     */
    public static Spanned toHtml(String html) {
        return HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Wraps the link in a dynamic link on the remote-config domain (key dynamic_url), e.g.
     * "https://appvendor.page.link/?link=https%3A%2F%2F...". The original link, with its query,
     * is the encoded "link" parameter.
     */
    public static String createDynamicLinkAsString(String url) {
        String dynamicUrl = FirebaseRemoteConfig.getInstance().getString(AppConst.RemoteConfig.DYNAMIC_URL);
        return dynamicUrl + "/?link=" + Uri.encode(url);
    }

    public static String getLocationPhotoUrl(double lat, double lng) {
        return String.format(AppConst.GOOGLE_MAP_STATIC_MAP_API_URL, lat, lng, STATIC_MAP_WIDTH, STATIC_MAP_HEIGHT);
    }

    public static String getSosLocationPhotoUrl(double lat, double lng) {
        return String.format(AppConst.GOOGLE_MAP_SOS_STATIC_MAP_API_URL, STATIC_MAP_WIDTH, STATIC_MAP_HEIGHT, lat, lng);
    }

    public static String getHelpLocationPhotoUrl(double lat, double lng) {
        return String.format(AppConst.GOOGLE_MAP_HELP_STATIC_MAP_API_URL, STATIC_MAP_WIDTH, STATIC_MAP_HEIGHT, lat, lng);
    }

    public static String getEventLocationPhotoUrl(double lat, double lng, String markerIconUrl) {
        return String.format(AppConst.GOOGLE_MAP_EVENT_STATIC_MAP_API_URL, STATIC_MAP_WIDTH, STATIC_MAP_HEIGHT, markerIconUrl, lat, lng);
    }

    public static String getGoogleMapShareLocationUrl(double lat, double lng) {
        return String.format(AppConst.GOOGLE_MAP_SHARE_URL, lat, lng);
    }
}
