/*
 * Drives the finder's map screen end to end under Robolectric with native graphics, checking
 * user-visible results rather than internals. Each test signs in as finder f1, often seeds
 * drivers' rentals through the app's own DataManager via openFinderNearFleet, and opens the screen
 * through LaunchActivity. It then taps views, clicks map markers, feeds results back with
 * receiveResult and reads the map and lists. Markers are told apart by tag: rental markers by
 * their "_RENT_VEHICLE_" tag, my marker by the user id, and the area and cluster markers by having
 * none. Most waits go through await, which advances the main looper 50 ms per try.
 */
package bhv.and.test.bonbon.features.finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import bhv.and.test.bonbon.AppTestCase;
import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Address;
import bhv.and.test.bonbon.data.model.entity.Noti;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.data.model.entity.VehicleRent;
import bhv.and.test.bonbon.features.driver.DriverActivity;
import bhv.and.test.bonbon.features.inbox.InboxActivity;
import bhv.and.test.bonbon.features.launch.LaunchActivity;
import bhv.and.test.bonbon.features.menu.MenuActivity;
import bhv.and.test.bonbon.features.share.ShareActivity;
import bhv.and.test.bonbon.features.share.ShareObject;
import bhv.and.test.bonbon.features.singlechat.SingleChatActivity;
import bhv.and.test.bonbon.features.vehicle.rent.VehicleRentActivity;
import bhv.and.test.bonbon.util.Helpers;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.database.FirebaseDatabase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

/** The finder's map (gaps/jobs.md #7-#12, #17, #18), signed in as a finder with drivers' rentals around. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinderJobsTest extends AppTestCase {

    /**
     * My fix in the tests, and the centre that marker and list ordering is measured from; offsets
     * of 0.005 degrees of latitude come to about 556 m.
     */
    private static final double LAT = 21.0285, LNG = 105.8542;

    // ---------------------------------------------------------------- jobs

    @Test // #7
    public void showMyLocation() {
        // Location is switched off before the screen opens so that the permission grant leads to
        // the GPS dialog rather than a fix.
        signIn(seedUser("f1", "Lan", "0912345678", "", User.ROLE_FINDER));
        locationManager().setLocationEnabled(false);
        FinderActivity finder = openFinder();
        GoogleMap map = finder.getGoogleMap();

        // The screen asks for the location permission; granted, it finds location services off.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(finder).getLastRequestedPermission().requestedPermissions[0]);
        // The permission is granted on the shadow first, so that checks made while handling the
        // result see it as held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The result is handed over by hand, with the request code the screen asked with, because
        // Robolectric shows no permission prompt.
        finder.onRequestPermissionsResult(shadowOf(finder).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The dialog appears only after the looper runs, so the test polls for it instead of
        // reading it at once.
        await("the GPS dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog gps = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.text_gps_network_not_enabled),
                ((TextView) gps.findViewById(android.R.id.message)).getText().toString());
        tap(gps.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        // Back from the settings (which give no result) with location on, my marker follows my
        // fix, and the location button puts the camera on it.
        locationManager().setLocationEnabled(true);
        // RESULT_CANCELED is what the system settings screen gives back; the screen has to check
        // location again regardless of the result code.
        shadowOf(finder).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // The fix is sent only after location is on; a fix sent while it was off would not test
        // the marker following it.
        setLocation(LAT, LNG);
        await("my marker on my fix", () -> at(myMarker(map), LAT, LNG));
        tap(finder.findViewById(R.id.button_location));
        assertEquals(new LatLng(LAT, LNG), map.getCameraPosition().target);
        // The location button moves the camera to my fix at zoom 15.
        assertEquals(15f, map.getCameraPosition().zoom, 0f);
    }

    @Test // #8, #10
    public void findRentalsNearMeOrInAChosenArea() {
        // Opens with nine cars seeded; the self-drive car filter leaves Morning, Vios and Innova
        // nearby, and Sorento is 145 km away.
        FinderActivity finder = openFinderNearFleet();
        GoogleMap map = finder.getGoogleMap();

        // Near me: one marker a spot, Binh's two cars at one spot under one marker with a badge
        // of 2, the area marker on my fix; the far car is out of the scan radius.
        assertEquals(Arrays.asList("Morning", "Innova"), rentalMarkers(map));
        // Vios and Innova sit 0.00001 degrees apart, close enough to share one marker, which
        // carries Innova's tag and a badge of 2.
        assertTrue(hasBadge(rentalMarker(map, "Innova")));
        assertFalse(hasBadge(rentalMarker(map, "Morning")));
        assertEquals(new LatLng(LAT, LNG), areaMarker(map).getPosition());

        // Zoomed out, the three cars are drawn as one cluster; zoomed in again, as before.
        zoom(map, 12);
        // Zoom 12 gathers the three nearby cars into one cluster, leaving no tagged rental marker;
        // the two untagged visible markers are the cluster and the area marker.
        await("one cluster", () -> rentalMarkers(map).isEmpty() && visibleUntagged(map) == 2);
        zoom(map, 17);
        await("the rental markers again", () -> rentalMarkers(map).size() == 2);

        // The list, nearest first.
        tap(finder.findViewById(R.id.button_filter_vehicle_result));
        // Ordered nearest first: Morning at 0.005 degrees, Vios at 0.012 and Innova at 0.01201.
        assertEquals(Arrays.asList("Morning", "Vios", "Innova"), listed(finder));

        // Another area: a cancelled picker changes nothing, a picked place scans there.
        tap(finder.findViewById(R.id.button_area));
        Intent picker = nextStarted();
        assertEquals(Helpers.ACTION_PICK_LOCATION, picker.getAction());
        // A cancelled picker must leave the current scan alone, so the same two markers remain.
        shadowOf(finder).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("Morning", "Innova"), rentalMarkers(map));
        tap(finder.findViewById(R.id.button_area));
        // The picked place is 1.3 degrees south and 0.001 east, next to Sorento, so the scan
        // around it finds only that car.
        shadowOf(finder).receiveResult(nextStarted(), Activity.RESULT_OK, picked("Thanh Hoa", LAT - 1.3, LNG + 0.001));
        await("the far car", () -> rentalMarkers(map).equals(Arrays.asList("Sorento")));
        assertEquals(Arrays.asList("Sorento"), listed(finder));
        assertEquals(new LatLng(LAT - 1.3, LNG + 0.001), areaMarker(map).getPosition());
        // The area button shows the picked address line.
        assertEquals("Thanh Hoa", ((TextView) finder.findViewById(R.id.button_area)).getText().toString());
    }

    @Test // #9
    public void filterRentalsByTypeGearSeatWeightOrMotoType() {
        // Opens with the default filters, which list the self-drive cars.
        FinderActivity finder = openFinderNearFleet();
        tap(finder.findViewById(R.id.button_filter_vehicle_result));
        assertEquals(Arrays.asList("Morning", "Vios", "Innova"), listed(finder)); // self-drive cars

        // Each option index depends on the order of the option list the filter button opens; index
        // 0 is "all" on every list.
        choose(finder, R.id.button_gear, 2); // manual
        assertEquals(Arrays.asList("Vios"), listed(finder));
        // Tapping the open filter button again only closes the option list.
        tap(finder.findViewById(R.id.button_gear));
        tap(finder.findViewById(R.id.button_gear));
        assertEquals(View.GONE, finder.findViewById(R.id.card_view_option).getVisibility());
        assertEquals(Arrays.asList("Vios"), listed(finder));

        // The seat filter is not reset when the vehicle type changes, so Camry is the only car
        // with a driver that has 7 seats.
        choose(finder, R.id.button_gear, 0); // all
        choose(finder, R.id.button_seat, 3); // 7 seats
        assertEquals(Arrays.asList("Innova"), listed(finder));
        choose(finder, R.id.button_vehicle_type, 1); // car with driver (7 seats still asked)
        assertEquals(Arrays.asList("Camry"), listed(finder));
        choose(finder, R.id.button_vehicle_type, 2); // self-drive motorbikes
        // Vision and Exciter are both motorbikes; Vision is nearer (0.005 degrees) than Exciter
        // (0.008).
        assertEquals(Arrays.asList("Vision", "Exciter"), listed(finder));
        choose(finder, R.id.button_moto_type_normal, 2); // manual motorbike
        assertEquals(Arrays.asList("Exciter"), listed(finder));
        // The map markers follow the same filter as the list.
        assertEquals(Arrays.asList("Exciter"), rentalMarkers(finder.getGoogleMap()));
        choose(finder, R.id.button_vehicle_type, 4); // truck, 1 t by default
        // Choosing trucks starts at the 1 t weight, which matches only Isuzu.
        assertEquals(Arrays.asList("Isuzu"), listed(finder));
        choose(finder, R.id.button_weight, 3); // 3 t
        assertEquals(Arrays.asList("Hino"), listed(finder));
    }

    @Test // #10, #11
    public void openARentalOfferAndContactTheOwner() {
        // Binh is the owner of Morning, Vios and Innova; Chi shows no phone.
        FinderActivity finder = openFinderNearFleet();
        GoogleMap map = finder.getGoogleMap();

        // One offer: its card names the car and the owner, and calls, opens the offer or chats.
        map.clickMarker(rentalMarker(map, "Morning"));
        // The card is a dialog fragment and is shown only after the looper runs, so await returns
        // its view once it is non-null.
        View card = await("the offer card", () -> shownDialog(finder));
        assertEquals("Morning", text(card, R.id.text_name));
        assertEquals("Binh", text(card, R.id.text_owner_name));
        tap(card.findViewById(R.id.button_call));
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dial intent carries the owner's phone number.
        assertEquals(Uri.parse("tel:0912000001"), call.getData());
        tap(card.findViewById(R.id.view_rent));
        Intent offer = nextStarted();
        assertEquals(VehicleRentActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("v1", ((Vehicle) offer.getSerializableExtra("EXTRA_VEHICLE")).id);
        // The offer screen gets both the vehicle and the rent type it was found under.
        assertEquals(Vehicle.RENT_SELF_DRIVE, offer.getIntExtra("EXTRA_VEHICLE_RENT_TYPE", 0));
        // Each button closes the card, so the marker is clicked again before the next button.
        map.clickMarker(rentalMarker(map, "Morning"));
        tap(await("the offer card", () -> shownDialog(finder)).findViewById(R.id.button_chat));
        Intent chat = nextStarted();
        assertEquals(SingleChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("d1", ((User) chat.getSerializableExtra("EXTRA_PARTNER")).id);
        map.clickMarker(rentalMarker(map, "Morning"));
        tap(await("the offer card", () -> shownDialog(finder)).findViewById(R.id.button_share));
        Intent share = nextStarted();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("v1", ((ShareObject) share.getSerializableExtra("EXTRA_SHARE_OBJECT")).vehicle.id);
        map.clickMarker(rentalMarker(map, "Morning"));
        tap(await("the offer card", () -> shownDialog(finder)).findViewById(R.id.button_share_facebook));
        // The Facebook share dialog passes its arguments in a nested bundle; "params" holds the
        // feed's link and quote.
        Bundle feed = nextStarted().getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params");
        // The link holds its query URL-encoded: %3D is "=" and %26 is "&", so it reads
        // vehicleId=v1&ownerId=d1&rentType=2.
        assertTrue(feed.getString("link"), feed.getString("link").contains("vehicleId%3Dv1%26ownerId%3Dd1%26rentType%3D2"));
        assertTrue(feed.getString("quote"), feed.getString("quote").contains("Binh - 0912000001"));

        // Several offers at one spot: a list of them; a row opens its offer.
        map.clickMarker(rentalMarker(map, "Innova"));
        View list = await("the offers at one spot", () -> shownDialog(finder));
        // The shared marker opens a list of its two offers, nearest first, instead of a card.
        assertEquals(Arrays.asList("Vios", "Innova"), names(list.findViewById(android.R.id.list)));
        tap(row(list.findViewById(android.R.id.list), 0));
        // Row 0 is Vios, the second vehicle seeded, so its id is v2.
        assertEquals("v2", ((Vehicle) nextStarted().getSerializableExtra("EXTRA_VEHICLE")).id);

        // From the result list (#10): a row opens its card once the camera is there. Chi shows no
        // phone, so there is no call.
        choose(finder, R.id.button_vehicle_type, 1); // car with driver
        tap(finder.findViewById(R.id.button_filter_vehicle_result));
        tap(row(results(finder), 0));
        // Opening a row closes the result list before the card shows.
        assertEquals(View.GONE, finder.findViewById(R.id.view_filter_vehicle_result).getVisibility());
        card = await("the Camry card", () -> shownDialog(finder));
        assertEquals("Camry", text(card, R.id.text_name));
        // The camera moves to Camry's spot, 0.01 degrees south of my fix.
        assertEquals(new LatLng(LAT - 0.01, LNG), map.getCameraPosition().target);
        // Chi's empty phone leaves the call button disabled.
        assertFalse(card.findViewById(R.id.button_call).isEnabled());
    }

    @Test // #10, #12
    public void getARouteToATargetAndStartNavigation() {
        FinderActivity finder = openFinderNearFleet();
        GoogleMap map = finder.getGoogleMap();

        // The address button on the card asks for a route from my fix to the car.
        map.clickMarker(rentalMarker(map, "Morning"));
        tap(await("the offer card", () -> shownDialog(finder)).findViewById(R.id.button_address));
        await("the route", () -> map.getPolylines().size() == 1);
        Marker target = rentalMarker(map, "Morning");
        // The route starts at my fix and ends on the target's marker position.
        assertEquals(new LatLng(LAT, LNG), map.getPolylines().get(0).getPoints().get(0));
        assertEquals(target.getPosition(), last(map.getPolylines().get(0).getPoints()));
        // The target marker's title becomes the distance: 0.005 degrees of latitude is about 556
        // m.
        assertEquals("556 m", target.getTitle());
        assertTrue(target.isInfoWindowShown());

        // Navigation: no app handles it, so the store is offered; with Maps installed, Maps opens.
        shadowOf(app).checkActivities(true);
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.maps"));
        // Only the store page is made resolvable, so the navigation intent still has no handler
        // and the screen offers the install dialog.
        handledBy(store, "com.android.vending");
        tap(finder.findViewById(R.id.button_direction));
        AlertDialog install = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.error_google_map_required),
                ((TextView) install.findViewById(android.R.id.message)).getText().toString());
        tap(install.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(store.getData(), nextStarted().getData());
        // String.format prints the doubles with %s, so the expected URL uses the same text forms
        // of the coordinates as the screen.
        Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(
                "http://maps.google.com/maps?saddr=%s,%s&daddr=%s,%s", LAT, LNG, target.getPosition().latitude, target.getPosition().longitude)));
        // Once the navigation URL resolves, the direction button starts it directly.
        handledBy(navigation, "com.google.android.apps.maps");
        tap(finder.findViewById(R.id.button_direction));
        assertEquals(navigation.getData(), nextStarted().getData());

        // From the result list: the row's address routes to the car's spot; a new filter drops it.
        tap(finder.findViewById(R.id.button_filter_vehicle_result));
        // Row 2 of the self-drive list is Innova; its address button routes to the spot Innova
        // shares with Vios.
        tap(row(results(finder), 2).findViewById(R.id.button_address));
        await("the route to Innova's spot", () -> map.getPolylines().size() == 1
                && last(map.getPolylines().get(0).getPoints()).equals(rentalMarker(map, "Innova").getPosition()));
        assertEquals(View.VISIBLE, finder.findViewById(R.id.button_direction).getVisibility());
        choose(finder, R.id.button_gear, 2);
        // Changing a filter clears the route and hides the direction button.
        assertTrue(map.getPolylines().isEmpty());
        assertEquals(View.GONE, finder.findViewById(R.id.button_direction).getVisibility());
    }

    @Test // #17, #18, and #7 for a user who is no longer a finder
    public void openTheInboxOrTheMenuWithTheBadgeAndSwitchMapType() {
        // Three notices are stored for f1, one of them read, so the badge counts the two unread
        // ones.
        signIn(seedUser("f1", "Lan", "0912345678", "", User.ROLE_FINDER));
        noti("f1", false);
        noti("f1", true);
        noti("f1", false);
        FinderActivity finder = openFinder();
        TextView badge = finder.findViewById(R.id.badge_noti);
        // The badge text changes asynchronously as the database reports, so both the count and the
        // visibility are polled.
        await("a badge of 2", () -> "2".contentEquals(badge.getText()) && badge.getVisibility() == View.VISIBLE);
        // A fourth notice, unread, raises the count to 3 without reopening the screen.
        noti("f1", false);
        await("a badge of 3", () -> "3".contentEquals(badge.getText()));

        tap(finder.findViewById(R.id.button_noti));
        assertEquals(InboxActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(finder.findViewById(R.id.button_menu));
        assertEquals(MenuActivity.class.getName(), nextStarted().getComponent().getClassName());

        // #18
        GoogleMap map = finder.getGoogleMap();
        // Satellite is shown as the hybrid map type.
        tap(finder.findViewById(R.id.button_map_type_satellite));
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
        tap(finder.findViewById(R.id.button_map_type_default));
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());

        // Now a driver: the location button goes to the driver's map instead.
        seedUser("f1", "Lan", "0912345678", "", User.ROLE_DRIVER);
        await("the role change", () -> component().appManager().getCurrentUser().isDriver());
        tap(finder.findViewById(R.id.button_location));
        Intent driver = nextStarted();
        assertEquals(DriverActivity.class.getName(), driver.getComponent().getClassName());
        // The driver map is started with CLEAR_TASK and the finder finishes, so back cannot return
        // to it.
        assertTrue((driver.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(finder.isFinishing());

        // The host closes the finished map: a later badge change reaches no closed screen.
        close(finder);
        // After the host closes the finder, another unread notice must reach the badge subject
        // (count 4) without anything written to the error output, which shows the closed screen no
        // longer handles it.
        assertEquals("", errorsPrintedWhile(() -> {
            noti("f1", false);
            await("a count of 4", () -> component().appManager().getNotiBadgeSubject().getValue() == 4);
        }));
    }

    // ---------------------------------------------------------------- seeding

    /**
     * Binh rents out three self-drive cars, two of them at one spot; Chi a car with a driver (no
     * phone shown), two motorbikes and two trucks; Dung a car 145 km away. I stand at LAT, LNG.
     */
    private FinderActivity openFinderNearFleet() {
        // The owners are created before the cars so that each rental can carry its owner.
        User binh = seedUser("d1", "Binh", "0912000001", "", User.ROLE_DRIVER);
        User chi = seedUser("d2", "Chi", "", "chi@example.com", User.ROLE_DRIVER);
        User dung = seedUser("d3", "Dung", "0912000003", "", User.ROLE_DRIVER);
        // Each vehicle() call must be followed by rent() before the next one, since ids count the
        // vehicles already rented: Morning is v1, Vios v2, Innova v3 and Sorento v9.
        rent(binh, vehicle("Morning", 1, Vehicle.RENT_SELF_DRIVE, LAT + 0.005, LNG));
        // The last fields are set after vehicle() and rent() return; they are in place before
        // store writes each car.
        rent(binh, vehicle("Vios", 1, Vehicle.RENT_SELF_DRIVE, LAT + 0.012, LNG)).gearType = 2;
        rent(binh, vehicle("Innova", 1, Vehicle.RENT_SELF_DRIVE, LAT + 0.012, LNG + 0.00001)).seat = 7;
        rent(chi, vehicle("Camry", 1, Vehicle.RENT_HAS_DRIVE, LAT - 0.01, LNG)).seat = 7;
        rent(chi, vehicle("Vision", 6, Vehicle.RENT_SELF_DRIVE, LAT - 0.005, LNG)).motoType = 1;
        rent(chi, vehicle("Exciter", 6, Vehicle.RENT_SELF_DRIVE, LAT, LNG + 0.008)).motoType = 2;
        rent(chi, vehicle("Isuzu", 4, Vehicle.RENT_HAS_DRIVE, LAT, LNG - 0.008)).weight = 1;
        rent(chi, vehicle("Hino", 4, Vehicle.RENT_HAS_DRIVE, LAT, LNG - 0.015)).weight = 3;
        rent(dung, vehicle("Sorento", 1, Vehicle.RENT_SELF_DRIVE, LAT - 1.3, LNG));
        // Storing comes after all the cars are built; store signs in as each owner in turn.
        for (Vehicle vehicle : mRented) {
            store(vehicle);
        }
        // The finder signs in only after storing, because store replaces the current user with
        // each owner.
        signIn(seedUser("f1", "Lan", "0912345678", "", User.ROLE_FINDER));
        // The location permission was granted on an earlier start.
        shadowOf(app).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A fix is simulated before the screen opens so the location client can report one as soon
        // as it starts.
        setLocation(LAT, LNG);
        FinderActivity finder = openFinder();
        // The scan starts on a fix of the running location updates; the device sends them on.
        await("the rentals near me", () -> {
            // Each try sends a fresh fix, timed by the clock the looper has moved on, so that one
            // arrives after the app's requests are running and past its fastest interval.
            setLocation(LAT, LNG);
            return rentalMarkers(finder.getGoogleMap()).size() == 2;
        });
        return finder;
    }

    /**
     * Filled by rent in seeding order; vehicle() derives the next id from its size.
     */
    private final List<Vehicle> mRented = new ArrayList<>();

    private Vehicle vehicle(String name, int type, int rentType, double lat, double lng) {
        Vehicle vehicle = new Vehicle();
        // Ids start at 1: the first car, with the list still empty, gets "v1".
        vehicle.id = "v" + (mRented.size() + 1);
        vehicle.name = name;
        vehicle.type = type;
        VehicleRent rent = new VehicleRent();
        rent.address = new Address();
        rent.address.text = name + " street";
        rent.address.lat = lat;
        rent.address.lng = lng;
        // The address and rent type go into the vehicle through rent(), as the app sets them.
        vehicle.rent(rent, rentType);
        return vehicle;
    }

    /** Marks the vehicle to be put up for rent by its owner (see store). */
    private Vehicle rent(User owner, Vehicle vehicle) {
        vehicle.owner = owner;
        mRented.add(vehicle);
        return vehicle;
    }

    /** The owner puts the car up for rent as VehicleRentActivity does: DataManager.rentVehicle, signed in as the owner. */
    private void store(Vehicle vehicle) {
        // The stored user becomes the owner so that rentVehicle writes the rental under that
        // owner.
        component().preferencesHelper().setUser(vehicle.owner);
        // The rent type given to rentVehicle is chosen from isRentHasDrive.
        int rentType = vehicle.isRentHasDrive ? Vehicle.RENT_HAS_DRIVE : Vehicle.RENT_SELF_DRIVE;
        boolean[] done = {false};
        // The rent completes asynchronously; the flag array lets the lambda report completion to
        // waitFor.
        component().dataManager().rentVehicle(vehicle, rentType).subscribe(() -> done[0] = true);
        waitFor("the rent of " + vehicle.name, () -> done[0]);
    }

    private void noti(String receiverId, boolean read) {
        Noti noti = new Noti();
        noti.receiverId = receiverId;
        noti.type = Noti.GROUP;
        noti.isRead = read;
        // push() gives every notice its own key, so several notices for one user never overwrite
        // each other.
        FirebaseDatabase.getInstance().getReference("noties").child(receiverId).push().setValue(noti);
    }

    // ---------------------------------------------------------------- the device and the host

    private ShadowLocationManager locationManager() {
        return shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    }

    private void setLocation(double lat, double lng) {
        // The provider is GPS, matching the provider the location manager shadow reports on.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        // The updates come no faster than the app asks (location_fast_interval), by this clock.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        locationManager().simulateLocation(location);
        // Idling runs the location callbacks posted to the main looper.
        idle();
    }

    /** The location picker's answer: the picked place. */
    private static Intent picked(String text, double lat, double lng) {
        // The picker answers with an android.location.Address, which is not the app's entity
        // Address of the same name.
        android.location.Address place = new android.location.Address(java.util.Locale.getDefault());
        place.setAddressLine(0, text);
        place.setLatitude(lat);
        place.setLongitude(lng);
        return new Intent().putExtra(Helpers.EXTRA_ADDRESS, place);
    }

    private void handledBy(Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        // Any unique activity name will do; only the package is of interest.
        info.activityInfo.name = packageName + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private FinderActivity openFinder() {
        // LaunchActivity decides where the signed-in user goes; its next started intent opens the
        // finder as it would on a device.
        start(LaunchActivity.class, new Intent());
        FinderActivity finder = start(FinderActivity.class, nextStarted());
        // The map screen asks for the permission once its location client has connected, and goes
        // on 100 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return finder;
    }

    /**
     * Lets time pass on the main looper (delayed posts, animation frames, layout) until the
     * condition holds, while background work ends.
     */
    private static <T> T await(String what, Callable<T> condition) {
        // The array carries the last value out of the lambda, because waitFor only takes a
        // boolean.
        Object[] result = new Object[1];
        waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Object value = condition.call();
            result[0] = value;
            // Any non-null value counts as holding except Boolean.FALSE, so the same helper serves
            // both boolean checks and lookups that return a view or null.
            return value != null && !Boolean.FALSE.equals(value);
        });
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }

    // ---------------------------------------------------------------- reading the screen

    /** A tap, and the frame after it (ButterKnife takes the next tap only after that). */
    private static void tap(View view) {
        // Tapping a hidden view would pass in Robolectric, so the assertion catches a view the
        // user could not reach.
        assertTrue(view + " is shown", view.isShown());
        view.performClick();
        idle();
    }

    private static void zoom(GoogleMap map, float zoom) {
        // The camera keeps its target and changes only the zoom, so clustering depends on the zoom
        // alone.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, zoom));
        idle();
    }

    /** Names of the cars whose rental markers are shown, nearest to the top first. */
    private List<String> rentalMarkers(GoogleMap map) {
        List<Marker> shown = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            // Only visible markers count, because clustered markers stay on the map but are
            // hidden.
            if (marker.isVisible() && marker.getTag() != null && ((String) marker.getTag()).contains("_RENT_VEHICLE_")) {
                shown.add(marker);
            }
        }
        // Sorting by the sum of the latitude and longitude differences from my fix gives a stable
        // nearest-first order for the assertions.
        shown.sort((a, b) -> Double.compare(Math.abs(a.getPosition().latitude - LAT) + Math.abs(a.getPosition().longitude - LNG),
                Math.abs(b.getPosition().latitude - LAT) + Math.abs(b.getPosition().longitude - LNG)));
        List<String> names = new ArrayList<>();
        for (Marker marker : shown) {
            names.add(nameOf((String) marker.getTag()));
        }
        return names;
    }

    /**
     * Returns the first visible marker whose car is named so; a shared spot is found under the car
     * whose tag it carries.
     */
    private Marker rentalMarker(GoogleMap map, String name) {
        for (Marker marker : map.getMarkers()) {
            if (marker.isVisible() && marker.getTag() != null && name.equals(nameOf((String) marker.getTag()))) {
                return marker;
            }
        }
        // Failing here names the missing car instead of returning null into a later call.
        throw new AssertionError("no marker for " + name);
    }

    /** The car a rental marker stands for, read from the database as the app stores it. */
    private String nameOf(String geoId) {
        // A tag split into fewer than three pieces is not read as a rental, and comes back as it
        // is.
        String[] parts = geoId.split("_RENT_VEHICLE_");
        if (parts.length < 3) return geoId;
        Vehicle[] vehicle = new Vehicle[1];
        // The first two pieces are passed in reversed order: a tag
        // "a_RENT_VEHICLE_b_RENT_VEHICLE_c" gives getVehicleBy("b", "a").
        component().dataManager().getVehicleBy(parts[1], parts[0]).subscribe(v -> vehicle[0] = v);
        waitFor("the vehicle " + parts[0], () -> vehicle[0] != null);
        return vehicle[0].name;
    }

    private static Marker myMarker(GoogleMap map) {
        for (Marker marker : map.getMarkers()) {
            // My marker is tagged with my user id, which is f1 in these tests.
            if ("f1".equals(marker.getTag())) return marker;
        }
        // Null while no fix has arrived; at() treats that as not yet there.
        return null;
    }

    private static Marker areaMarker(GoogleMap map) {
        for (Marker marker : map.getMarkers()) {
            // The area marker is the first visible marker with no tag; while the map is zoomed
            // out, a cluster marker is untagged as well.
            if (marker.isVisible() && marker.getTag() == null) return marker;
        }
        return null;
    }

    private static int visibleUntagged(GoogleMap map) {
        int count = 0;
        for (Marker marker : map.getMarkers()) {
            if (marker.isVisible() && marker.getTag() == null) count++;
        }
        return count;
    }

    private static boolean at(Marker marker, double lat, double lng) {
        // LatLng equality compares exact coordinates, so the marker must sit on the fix itself.
        return marker != null && marker.getPosition().equals(new LatLng(lat, lng));
    }

    /** The count badge is a red circle drawn into the marker's image. */
    private static boolean hasBadge(Marker marker) {
        // The icon's pixels are real only under native graphics mode, which this class uses.
        Bitmap icon = marker.getIcon().getBitmap();
        for (int x = 0; x < icon.getWidth(); x++) {
            for (int y = 0; y < icon.getHeight(); y++) {
                // Only an exact Color.RED pixel counts; an anti-aliased edge alone would not.
                if (icon.getPixel(x, y) == Color.RED) return true;
            }
        }
        return false;
    }

    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    /** Picks the option at the index from the list that a filter button opens. */
    private void choose(FinderActivity finder, int filterButton, int index) {
        tap(finder.findViewById(filterButton));
        // The options show in a RecyclerView inside the option view, and it fills only after a
        // layout pass.
        RecyclerView options = ((View) finder.findViewById(R.id.option_view)).findViewById(android.R.id.list);
        // Waits until the list has more children than the index, so the row asked for exists.
        await("the options", () -> options.getChildCount() > index);
        tap(row(options, index));
    }

    private static RecyclerView results(FinderActivity finder) {
        return finder.findViewById(R.id.recycler_view_filter_vehicle).findViewById(android.R.id.list);
    }

    private List<String> listed(FinderActivity finder) {
        return names(results(finder));
    }

    private static List<String> names(RecyclerView list) {
        // Lets the adapter apply the latest filter before it is counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<String> names = new ArrayList<>();
        // The count comes from the adapter, not from the child views, so rows off screen are also
        // read, one by one through row().
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(row(list, i), R.id.text_name));
        }
        return names;
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView binds a holder only on layout, so this polls until the position has one.
        await("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        // Names are trimmed because row texts may carry padding spaces.
        return ((TextView) parent.findViewById(id)).getText().toString().trim();
    }

    /** The view of the dialog shown on top, or null. */
    private static View shownDialog(FinderActivity finder) {
        View shown = null;
        // When several dialogs are showing, the last one in the fragment manager's list wins.
        for (Fragment fragment : finder.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                shown = fragment.getView();
            }
        }
        return shown;
    }
}
