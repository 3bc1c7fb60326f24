/*
 * Holds the app's shared constants: fixed URLs and format templates, Firebase Remote Config
 * parameter keys, host-less endpoint paths and numeric limits. Fields in an interface are
 * implicitly public, static and final, so each value is fixed when the interface initializes and
 * is read directly by name. AppManager, for one, passes the RemoteConfig keys to
 * FirebaseRemoteConfig to read live settings. Many strings are String.format templates whose
 * placeholders must be filled in order, with argument types that match each placeholder.
 */
package bhv.and.test.bonbon.app;

import com.google.android.gms.maps.model.LatLng;

public interface AppConst {

    String POLICY_URL = "https://appvendor.example/dieu-khoan-dieu-kien-su-dung-app.html";

    String AUTH_EMAIL_SUFFIX = "appvendor.example";

    String PHOTO_URL = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/appImages%2Fic_app_2019.png?alt=media&token=YOUR_STORAGE_TOKEN";
    String CHAT_ADDRESS_DELIMITER = "@";
    /**
     * HTML template that wraps the %s value in a colored, underlined font span with a space on
     * each side; it only renders that way where the text is parsed as HTML.
     */
    String CHAT_ADDRESS_FORMAT = " <font color=#2424ff><u>%s</u></font> ";

    /**
     * Built once when the interface initializes; LatLng takes latitude first, then longitude.
     */
    LatLng LOCATION = new LatLng(10.8440495, 106.6334620);

    /**
     * Parameter names looked up in Firebase Remote Config by AppManager's getters; until a fetch
     * is activated, those getters return the defaults AppManager registers from an XML resource.
     */
    interface RemoteConfig {
        String API_URL = "api_url";
        String SPRING_API_URL = "spring_api_url";
        String DYNAMIC_URL = "dynamic_url";
        String SCAN_RADIUS = "scan_radius";
        String SCAN_ON_CAMERA = "scan_on_camera";
        String LOCATION_INTERVAL = "location_interval";
        String LOCATION_FAST_INTERVAL = "location_fast_interval";
        String DISTANCE_TO_REMOVE_SOS_IN_METER = "distance_to_remove_sos_in_meter";
        String DISTANCE_TO_REMOVE_STATUS_IN_METER = "distance_to_remove_status_in_meter";
        String VEHICLE_SAME_LOCATION_RADIUS_IN_METER = "vehicle_same_location_radius_in_meter";
    }

    /**
     * Paths without a host; a segment in braces, such as {email}, must be replaced with an actual
     * email before the path is requested.
     */
    interface ApiUrl {

        interface Auth {
            String USER_VALIDATE = "user/validate";
            String USER_VERIFY = "user/verify";
            String SMS_REQUEST_CODE = "sms/requestcode";
            String SMS_VERIFY_CODE = "sms/verifycode";
            String EMAIL_REQUEST_CODE = "email/requestcode";
            String EMAIL_VERIFY_CODE = "email/verifycode";
            String CHECK_EMAIL_EXIST = "user/check/email";
            String CHECK_PHONE_EXIST = "user/check/phone";
            String REGISTER_TOKEN = "token/{email}";
            String USER_INFO_BY_EMAIL = "user/info/byemail/{email}";
        }

        String VEHICLE_BOOK = "vehicle/book";
        String CHAT = "chat/{email}";
    }

    interface SpringApiUrl {

        interface Inbox {
            String SEARCH = "inbox/search";
        }

        interface Group {
            String SEARCH = "groups/search";
            String ALL = "groups/all";
        }

        interface User {
            String SEARCH = "users/search";
            String ALL = "users/all";
        }
    }

    String DECIMAL_SEPARATOR = ",";

    /**
     * Carriage return followed by line feed, not a bare newline.
     */
    String LINE_BREAK = "\r\n";

    int FILTER_VEHICLE_TYPE_ALL = -1;

    /**
     * Deep-link template with nine %s slots, filled in query order from eventId through
     * markerIconUrl. Values are inserted as given, so any value containing &, = or spaces must be
     * URL-encoded first or it splits the query.
     */
    String EVENT_SHARE_URL = "https://appvendor.example/app/event/deeplink?eventId=%s&ownerId=%s&lat=%s&lng=%s&address=%s&title=%s&info=%s&photoUrl=%s&markerIconUrl=%s&type=6";
    /**
     * rentType uses %d, so String.format needs an integer argument there; a String throws
     * IllegalFormatConversionException. Each share template ends with a fixed type number that
     * differs across the six link kinds.
     */
    String VEHICLE_SHARE_URL = "https://appvendor.example/app/vehicles/deeplink?vehicleId=%s&ownerId=%s&rentType=%d&type=1";
    String SOS_SHARE_URL = "https://appvendor.example/app/sos/deeplink?userId=%s&messageGroupId=%s&messageId=%s&lat=%s&lng=%s&address=%s&content=%s&timestamp=%s&timeToLive=%s&uuid=%s&type=3";
    String STATUS_SHARE_URL = "https://appvendor.example/app/status/deeplink?userId=%s&lat=%s&lng=%s&address=%s&content=%s&timestamp=%s&timeToLive=%s&uuid=%s&type=4";
    String ROUTE_SHARE_URL = "https://appvendor.example/app/routes/deeplink?routeId=%s&ownerId=%s&type=2";
    String HELP_SHARE_URL = "https://appvendor.example/app/help/deeplink?userId=%s&lat=%s&lng=%s&address=%s&content=%s&uuid=%s&type=5";

    String GEO_RENT_VEHICLE_DELIMETER = "_RENT_VEHICLE_";

    /**
     * Multiplier below 1: a size of 100 becomes 70.
     */
    double MARKER_SCALE_RATIO = 0.7;

    int DELAY_PER_OTP_REQUEST_IN_SECONDS = 20;

    /**
     * Minimum text lengths in characters, one per content kind; all four are set to 50.
     */
    int HELP_MIN_CHAR = 50;
    int SOS_MIN_CHAR = 50;
    int STATUS_MIN_CHAR = 50;
    int NOTI_ADS_POPUP_MIN_CHAR = 50;
    int NOTI_ADS_POPUP_TIME_TO_HIDE_IN_SECONDS = 6;

    String PREF_FILE_NAME = "bonbon_pref_file";
    int MAP_ZOOM_LEVEL = 15;

    String GOOGLE_MAP_DIRECTION_API_URL = "https://maps.googleapis.com/maps/api/directions/json?sensor=false&mode=driving&alternatives=true&key=YOUR_GOOGLE_MAPS_API_KEY";
    /**
     * Static-map template: two %d slots for width and height in pixels, then the marker icon URL,
     * latitude and longitude as %s.
     */
    String GOOGLE_MAP_EVENT_STATIC_MAP_API_URL = "https://maps.googleapis.com/maps/api/staticmap?zoom=17&size=%dx%d&key=YOUR_GOOGLE_MAPS_API_KEY&markers=icon:%s|%s,%s";
    String GOOGLE_MAP_HELP_STATIC_MAP_API_URL = "https://maps.googleapis.com/maps/api/staticmap?zoom=17&size=%dx%d&key=YOUR_GOOGLE_MAPS_API_KEY&markers=icon:https://i.imgur.com/bszR1bD.png|%s,%s";
    String GOOGLE_MAP_SOS_STATIC_MAP_API_URL = "https://maps.googleapis.com/maps/api/staticmap?zoom=17&size=%dx%d&key=YOUR_GOOGLE_MAPS_API_KEY&markers=icon:https://i.imgur.com/iDlbvNr.png|%s,%s";
    /**
     * Argument order differs from the other static-map templates: latitude and longitude come
     * first, then the two %d size values.
     */
    String GOOGLE_MAP_STATIC_MAP_API_URL = "https://maps.googleapis.com/maps/api/staticmap?markers=%s,%s&zoom=17&size=%dx%d&key=YOUR_GOOGLE_MAPS_API_KEY";
    String GOOGLE_MAP_APP_URL = "https://play.google.com/store/apps/details?id=com.google.android.apps.maps";
    String GOOGLE_MAP_SHARE_URL = "http://maps.google.com/maps?daddr=%s,%s";
    /**
     * saddr is the start point and daddr the destination, each given as latitude,longitude, for
     * four %s in all.
     */
    String GOOGLE_MAP_INTEND_DIRECTION_URL = "http://maps.google.com/maps?saddr=%s,%s&daddr=%s,%s";
    /**
     * Fragments that start with &, so they must be appended to a URL that already has a query
     * string.
     */
    String GOOGLE_MAP_MARKER_SOS_PARAMS = "&markers=icon:https://i.imgur.com/iDlbvNr.png";
    String GOOGLE_MAP_MARKER_HELP_PARAMS = "&markers=icon:https://i.imgur.com/bszR1bD.png";
}
