package bhv.and.test.bonbon.features.driver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import bhv.and.test.bonbon.AppTestCase;
import bhv.and.test.bonbon.data.model.entity.Address;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.UserStatus;
import bhv.and.test.bonbon.data.model.type.LocationType;
import bhv.and.test.bonbon.features.launch.LaunchActivity;
import bhv.and.test.bonbon.util.Helpers;

import com.firebase.geofire.android.GeoFire;
import com.firebase.geofire.android.GeoLocation;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.database.FirebaseDatabase;
import com.patloew.rxlocation.Geocoding;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The driver map as its user reaches it (signed in, from the launcher, location allowed), with
 * what the driver-map tests seed, do and read. Places are in Ho Chi Minh City unless named.
 */
public abstract class DriverMap extends AppTestCase {

    static final double LAT = 10.7700, LNG = 106.7000;

    protected DriverActivity driver;

    /** Signs in a driver, opens the app from the launcher and gives the phone its first fix. */
    protected void openDriverMap() {
        signIn(seedUser("me", "Minh", "0911111111", "", User.ROLE_DRIVER));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        start(LaunchActivity.class, new Intent());
        Intent main = nextStarted();
        assertEquals(DriverActivity.class.getName(), main.getComponent().getClassName());
        driver = start(DriverActivity.class, main);
        moveTo(LAT, LNG);
        waitFor("my marker", () -> marker("me") != null);
    }

    /**
     * A fix from the phone's GPS, once the app listens to it, 10 s after the last one (the app
     * takes no fix sooner than location_fast_interval after the previous one).
     */
    protected void moveTo(double lat, double lng) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        waitFor("the app to follow the GPS",
                () -> !gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        gps.simulateLocation(fix);
        idle();
    }

    /** What the geocoding service answers from now on, for any position or name. */
    protected void geocoderKnows(android.location.Address... places) {
        shadowOf(Geocoding.getGeocoder(app)).setFromLocation(Arrays.asList(places));
    }

    protected static android.location.Address place(String text, double lat, double lng) {
        android.location.Address place = new android.location.Address(Locale.getDefault());
        place.setAddressLine(0, text);
        place.setLatitude(lat);
        place.setLongitude(lng);
        return place;
    }

    protected static Address address(String text, double lat, double lng) {
        return new Address(place(text, lat, lng));
    }

    /** A friend with a status posted for three hours, stored as the app stores it. */
    protected User seedStatus(String id, String name, boolean publicPhone, String content, double lat, double lng) {
        User friend = seedUser(id, name, "09" + Math.abs(id.hashCode() % 100000000), "", User.ROLE_DRIVER);
        friend.isPublicPhone = publicPhone;
        friend.userStatus = new UserStatus(id, content, address(content + " street", lat, lng), 3 * 3600000L);
        save(friend);
        geo("geo_status", id, lat, lng, LocationType.getTypeWithUserMode(1, 1));
        return friend;
    }

    /** A driver calling for help (SOS), stored as the app stores it. */
    protected User seedHelp(String id, String name, String announce, double lat, double lng) {
        User helper = seedUser(id, name, "0933333333", "", User.ROLE_DRIVER);
        helper.mode = 2;
        helper.announce = announce;
        helper.helpStatus = new UserStatus(id, announce, address("Help street", lat, lng), 0);
        save(helper);
        geo("geo_help", id, lat, lng, LocationType.getAccident(1));
        return helper;
    }

    protected static void save(User user) {
        FirebaseDatabase.getInstance().getReference("users").child(user.getId()).setValue(user);
    }

    protected static void geo(String node, String key, double lat, double lng, int type) {
        GeoLocation location = new GeoLocation(lat, lng);
        location.setType(type);
        new GeoFire(FirebaseDatabase.getInstance().getReference(node)).setLocation(key, location, (k, e) -> { });
    }

    /** The value stored at a database path now (null when absent). */
    protected static Object db(String path) {
        return FirebaseDatabase.getInstance().getReference(path).get().getResult().getValue();
    }

    protected static List<?> point(String geoPath) {
        return (List<?>) ((Map<?, ?>) db(geoPath)).get("l");
    }

    protected GoogleMap map() {
        return driver.getGoogleMap();
    }

    /** The shown marker of a user or event id, or null. */
    protected Marker marker(String id) {
        for (Marker marker : map().getMarkers()) {
            if (marker.isVisible() && id.equals(marker.getTag())) return marker;
        }
        return null;
    }

    /**
     * Waits until the map's markers stop changing: a cluster render that a camera move started
     * draws its item markers after the move, and may draw them after a later change.
     */
    protected void settleMarkers() {
        List<Marker> last = new ArrayList<>();
        long[] quietSince = {0};
        waitFor("the markers to settle", () -> {
            List<Marker> now = map().getMarkers();
            if (!now.equals(last)) {
                last.clear();
                last.addAll(now);
                quietSince[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - quietSince[0] > 300;
        });
    }

    protected Marker shownMarker(String id) {
        waitFor("the marker of " + id, () -> marker(id) != null);
        return marker(id);
    }

    protected static boolean hasIcon(Marker marker, int drawable) {
        return marker.getIcon().getBitmap().sameAs(BitmapDescriptorFactory.fromResource(drawable).getBitmap());
    }

    protected void press(int buttonId) {
        driver.findViewById(buttonId).performClick();
        idle();
    }

    /** The dialog of this type that the map shows, waiting for it. */
    protected <T extends DialogFragment> T shown(Class<T> type) {
        List<T> found = new ArrayList<>();
        waitFor(type.getSimpleName(), () -> {
            for (Fragment fragment : driver.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) found.add(type.cast(fragment));
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    protected boolean isShown(Class<? extends DialogFragment> type) {
        idle();
        for (Fragment fragment : driver.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return true;
        }
        return false;
    }

    protected static String text(Fragment fragment, int viewId) {
        return ((TextView) fragment.getView().findViewById(viewId)).getText().toString();
    }

    protected static void type(Fragment fragment, int viewId, String text) {
        ((TextView) fragment.getView().findViewById(viewId)).setText(text);
    }

    protected static void click(Fragment fragment, int viewId) {
        fragment.getView().findViewById(viewId).performClick();
        idle();
    }

    /** The message of the last alert the app showed. */
    protected static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Answers the location picker (a host screen) with a picked place. */
    protected void pick(android.location.Address place) {
        Intent request = nextStarted();
        assertEquals(Helpers.ACTION_PICK_LOCATION, request.getAction());
        shadowOf(driver).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra(Helpers.EXTRA_ADDRESS, place));
        idle();
    }

    protected User storedMe() {
        return component().preferencesHelper().getUser();
    }

    protected String string(int id, Object... args) {
        return app.getString(id, args);
    }
}
