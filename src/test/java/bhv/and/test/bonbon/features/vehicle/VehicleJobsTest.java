/*
 * Drives the vehicle screens in Robolectric against a database the tests seed directly: the
 * vehicle list, the form, the gallery, rent offers and the multi-select picker. Before every test
 * the signed-in user is stored as a finder with a private phone. That lets tests see the role turn
 * to driver after a vehicle is added and the phone turn public after a rent is offered.
 * seedVehicle and seedRent write vehicles, rents and geo entries where the screens read them. Each
 * test opens a screen, waits for its list, clicks views, and follows launched intents with
 * nextStarted and open. It passes results back with returnResult, then checks both what the
 * screens show and what is stored.
 */
package bhv.and.test.bonbon.features.vehicle;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Photo;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.data.model.entity.VehicleRent;
import bhv.and.test.bonbon.data.model.type.VehicleType;
import bhv.and.test.bonbon.features.ScreenJobsTestCase;
import bhv.and.test.bonbon.features.common.media.MediaActivity;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;
import bhv.and.test.bonbon.features.share.ShareObject;
import bhv.and.test.bonbon.features.singlechat.SingleChatActivity;
import bhv.and.test.bonbon.features.vehicle.form.VehicleFormActivity;
import bhv.and.test.bonbon.features.vehicle.gallery.VehicleGalleryActivity;
import bhv.and.test.bonbon.features.vehicle.rent.VehicleRentActivity;

import com.firebase.geofire.android.GeoFire;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** Jobs 77-87: my vehicles, the vehicle form, its gallery and rent offers. */
public class VehicleJobsTest extends ScreenJobsTestCase {

    /**
     * Row positions in the form's vehicle-type list, used to choose a type by clicking its row.
     */
    private static final int CAR_ROW = 0;
    private static final int BIKE_ROW = 3;
    private static final int SHIP_ROW = 5;

    private User me;

    /**
     * Runs before each test. The user is rewritten with isPublicPhone false so the rent test can
     * watch it become true.
     */
    @Before
    public void signInLan() {
        me = seedUser("me", "Lan", "0912345678", "lan@example.com", User.ROLE_FINDER);
        me.isPublicPhone = false;
        FirebaseDatabase.getInstance().getReference("users/me").setValue(me);
        signIn(me);
    }

    /** Stores a vehicle as VehicleFS does: vehicles/<owner>/<push key>. */
    private Vehicle seedVehicle(String owner, int type, String brand, String name, long created, String... photos) {
        DatabaseReference mine = FirebaseDatabase.getInstance().getReference("vehicles").child(owner);
        Vehicle vehicle = new Vehicle(owner);
        // Only the key from push() is used. The vehicle is then written under child(id), so the id
        // inside the entity matches its path.
        vehicle.setId(mine.push().getKey());
        vehicle.type = type;
        vehicle.brand = brand;
        vehicle.name = name;
        // Ships keep their name as shipType, other types an empty one. The plate is "51A-" plus
        // created, so created 2000 gives "51A-2000", which appears in display names such as
        // "Toyota Vios\n51A-2000".
        vehicle.shipType = type == VehicleType.SHIP ? name : "";
        vehicle.plateNumber = "51A-" + created;
        vehicle.createdTimestamp = created;
        for (String photo : photos) {
            // Each photo gets a file URI and keeps its name, so the edit test can tell which photo
            // remains by name.
            Photo stored = new Photo("file:///photos/" + photo + ".jpeg");
            stored.name = photo;
            vehicle.photos.add(stored);
        }
        mine.child(vehicle.id).setValue(vehicle);
        return vehicle;
    }

    /**
     * Attaches a rent of the given type, priced as given, at a fixed address, and saves the whole
     * vehicle again. It then registers that address with GeoFire under geo_rent_vehicle, keyed by
     * getGeoRentIdWithType; the empty callback ignores the outcome. Tests later expect that node
     * to be empty after a delete or a stopped rent.
     */
    private void seedRent(Vehicle vehicle, int rentType, long price) {
        VehicleRent rent = new VehicleRent();
        rent.price = price;
        rent.announcement = "Xe đời mới";
        rent.address = place("45 Nguyễn Huệ, Quận 1", 10.7740, 106.7030, "Hồ Chí Minh");
        vehicle.rent(rent, rentType);
        FirebaseDatabase.getInstance().getReference("vehicles").child(vehicle.ownerId).child(vehicle.id).setValue(vehicle);
        new GeoFire(FirebaseDatabase.getInstance().getReference("geo_rent_vehicle")).setLocation(
                vehicle.getGeoRentIdWithType(rentType), rent.address.getGeoLocation(), (key, error) -> { });
    }

    private VehicleActivity openVehicles(boolean picker) {
        return start(VehicleActivity.class, VehicleActivity.getStartIntent(app, picker));
    }

    /**
     * Collects each row's text_name in row order, for order assertions.
     */
    private static List<String> names(SuperRecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count(list); i++) names.add(text(row(list, i), R.id.text_name));
        return names;
    }

    /**
     * Counts only VISIBLE as shown; both INVISIBLE and GONE read as false.
     */
    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test // 77
    public void listMyVehiclesNewestFirstWithTheRentsTheirTypeAllows() {
        Vehicle truck = seedVehicle("me", VehicleType.TRUCK, "Hino", "300", 1000);
        // Removes ownerKey from the stored truck only, so it is the one record lacking that field
        // when the list loads. The last wait then checks the truck is still stored with ownerId
        // "me".
        FirebaseDatabase.getInstance().getReference("vehicles/me/" + truck.id + "/ownerKey").setValue(null);
        seedVehicle("me", VehicleType.CAR, "Toyota", "Vios", 2000, "vios");
        seedVehicle("me", VehicleType.BIKE, "Giant", "ATX", 3000);
        seedVehicle("me", VehicleType.SHIP, "", "Thuyền rồng", 4000);
        // u2's car is stored under another owner and must not be listed, hence four rows.
        seedVehicle("u2", VehicleType.CAR, "Kia", "Morning", 5000);

        VehicleActivity screen = openVehicles(false);
        SuperRecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor("my vehicles", () -> count(list) == 4);
        // Newest first: created 4000, 3000, 2000, then 1000. The ship has an empty brand and shows
        // its name alone, with no plate line.
        assertEquals(asList("Thuyền rồng", "Giant ATX\n51A-3000", "Toyota Vios\n51A-2000", "Hino 300\n51A-1000"), names(list));
        // For each row in that order, {self-drive switch shown, with-driver switch shown}. The
        // ship has only with-driver, the bike only self-drive, the car both, and the truck only
        // with-driver.
        boolean[][] rents = {{false, true}, {true, false}, {true, true}, {false, true}};
        for (int i = 0; i < 4; i++) {
            assertEquals(names(list).get(i), rents[i][0], shown(row(list, i), R.id.view_switch_rent_self_drive));
            assertEquals(names(list).get(i), rents[i][1], shown(row(list, i), R.id.view_switch_rent_has_drive));
        }
        waitFor("the truck's owner saved", () -> "me".equals(stored("vehicles/me/" + truck.id, Vehicle.class).ownerId));
    }

    @Test // 78, 82
    public void addACarWithPhotosABikeAndAShip() throws Exception {
        VehicleActivity vehicles = openVehicles(false);
        SuperRecyclerView list = vehicles.findViewById(R.id.recycler_view);

        click(vehicles, R.id.button_add_vehicle);
        // Kept so the form's result can be handed back to the list with returnResult.
        Intent asked = nextStarted();
        VehicleFormActivity form = open(VehicleFormActivity.class, asked);
        SuperRecyclerView types = form.findViewById(R.id.recycler_view_vehicle_type);
        row(types, CAR_ROW).performClick();
        // Choosing the car type shows the seat field and hides the ship-type field.
        assertTrue(shown(form.findViewById(R.id.view_form), R.id.view_seat));
        assertFalse(shown(form.findViewById(R.id.view_form), R.id.view_ship_type));
        ((EditText) form.findViewById(R.id.edit_brand)).setText("Toyota");
        ((EditText) form.findViewById(R.id.edit_name)).setText("Vios");
        ((EditText) form.findViewById(R.id.edit_plate)).setText("51A-123.456.78");
        ((Spinner) form.findViewById(R.id.spinner_seat)).setSelection(2);
        click(form, R.id.button_complete);
        // The plate "51A-123.456.78" is refused with an alert, and the next line's "51A-123.45" is
        // accepted.
        confirm(string(R.string.error_vehicle_plate_invalid));
        ((EditText) form.findViewById(R.id.edit_plate)).setText("51A-123.45");
        // Each camera slot in the group takes its own photo, so slots 1 and 2 give two photos.
        click(form.findViewById(R.id.button_camera_group), R.id.button_camera_1);
        pickPhoto(form, "vios-front");
        click(form.findViewById(R.id.button_camera_group), R.id.button_camera_2);
        pickPhoto(form, "vios-back");
        click(form, R.id.button_complete);
        confirm(string(R.string.msg_add_vehicle_success));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Vehicle car = (Vehicle) shadowOf(form).getResultIntent().getSerializableExtra(VehicleFormActivity.KEY_VEHICLE);
        Vehicle stored = stored("vehicles/me/" + car.id, Vehicle.class);
        assertEquals("Toyota Vios\n51A-123.45", stored.getDisplayName());
        // Seat spinner position 2 is stored as 7 seats.
        assertEquals(7, stored.seat);
        assertEquals(2, stored.photos.size());
        // Photo urls are file URIs, and each must point at a file that exists after saving.
        for (Photo photo : stored.photos) assertTrue(new File(android.net.Uri.parse(photo.url).getPath()).isFile());
        // Adding a vehicle changes the user's role from finder to ROLE_DRIVER.
        waitFor("I became a driver", () -> stored("users/me", User.class).role == User.ROLE_DRIVER);
        returnResult(form, vehicles, asked);
        // The list shows the new car once the form's result has been returned to it.
        assertEquals(asList("Toyota Vios\n51A-123.45"), names(list));

        click(vehicles, R.id.button_add_vehicle);
        form = open(VehicleFormActivity.class, nextStarted());
        types = form.findViewById(R.id.recycler_view_vehicle_type);
        row(types, BIKE_ROW).performClick();
        assertTrue(shown(form.findViewById(R.id.view_form), R.id.view_bike_type));
        click(form, R.id.button_complete);
        confirm(string(R.string.error_vehicle_brand_empty));
        // Back from the bike form returns to the type list inside the same activity instead of
        // closing it, so the form is reused for the ship.
        form.onBackPressed();
        assertTrue(shown(form.getWindow().getDecorView(), R.id.recycler_view_vehicle_type));
        row(types, SHIP_ROW).performClick();
        // For ships the brand field is hidden; an empty ship type is refused instead.
        assertFalse(shown(form.findViewById(R.id.view_form), R.id.view_brand));
        click(form, R.id.button_complete);
        confirm(string(R.string.error_vehicle_ship_type_empty));
        ((EditText) form.findViewById(R.id.edit_ship_type)).setText("Thuyền rồng");
        click(form, R.id.button_complete);
        confirm(string(R.string.msg_add_vehicle_success));
        Vehicle ship = (Vehicle) shadowOf(form).getResultIntent().getSerializableExtra(VehicleFormActivity.KEY_VEHICLE);
        assertEquals(VehicleType.SHIP, stored("vehicles/me/" + ship.id, Vehicle.class).type);
        // Only the car and the ship were saved; the bike was abandoned before saving.
        assertEquals(2, childCount("vehicles/me"));
    }

    @Test // 83, 84, 85
    public void viewEditAndDeleteMyRentedCarAndSeeItsPhotos() throws Exception {
        // A car with two photos, "front" and "back", offered for self-drive rent.
        Vehicle car = seedVehicle("me", VehicleType.CAR, "Toyota", "Vios", 2000, "front", "back");
        seedRent(car, Vehicle.RENT_SELF_DRIVE, 600000);
        VehicleActivity vehicles = openVehicles(false);
        SuperRecyclerView list = vehicles.findViewById(R.id.recycler_view);
        waitFor("my car", () -> count(list) == 1);
        // The row's address button shows the rent's address.
        assertEquals("45 Nguyễn Huệ, Quận 1", text(row(list, 0), R.id.button_address));
        row(list, 0).performClick();
        Intent asked = nextStarted();
        VehicleFormActivity form = open(VehicleFormActivity.class, asked);
        View photos = form.findViewById(R.id.button_camera_group);

        // Opening slot 2 starts the gallery on page 1 of 2, titled with the vehicle's display
        // name.
        click(photos, R.id.button_camera_2);
        Intent gallery = nextStarted();
        VehicleGalleryActivity pictures = open(VehicleGalleryActivity.class, gallery);
        ViewPager pager = (ViewPager) ((ViewGroup) pictures.findViewById(R.id.carousel_view)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Toyota Vios\n51A-2000", pictures.getTitle().toString());

        click(form, R.id.button_menu);
        clickMenu(string(R.string.share));
        // Share launches with the vehicle inside a ShareObject under EXTRA_SHARE_OBJECT, equal to
        // the seeded car.
        assertEquals(car, ((ShareObject) nextStarted().getSerializableExtra("EXTRA_SHARE_OBJECT")).vehicle);
        click(form, R.id.button_menu);
        assertEquals(String.join(", ", string(R.string.edit), string(R.string.delete), string(R.string.share),
                string(R.string.facebook)), menuTitles());
        clickMenu(string(R.string.edit));
        ((EditText) form.findViewById(R.id.edit_name)).setText("Vios G");
        // Deleting slot 1 (front) and filling slot 3 keeps two photos, with "back" now first.
        click(photos.findViewById(R.id.button_camera_1), R.id.image_button_delete);
        click(photos, R.id.button_camera_3);
        pickPhoto(form, "inside");
        click(form, R.id.button_complete);
        waitFor("saved", () -> string(R.string.msg_update_vehicle_success).equals(dialogMessage()));
        Vehicle stored = stored("vehicles/me/" + car.id, Vehicle.class);
        assertEquals("Vios G", stored.name);
        assertEquals(2, stored.photos.size());
        assertEquals("back", stored.photos.get(0).name);
        // Editing leaves the rent flag set.
        assertTrue(stored.isRentSelfDrive);
        // The success dialog is first checked by its message, then confirmed here to close it.
        confirm(string(R.string.msg_update_vehicle_success));
        returnResult(form, vehicles, asked);
        assertEquals(asList("Toyota Vios G\n51A-2000"), names(list));

        row(list, 0).performClick();
        asked = nextStarted();
        form = open(VehicleFormActivity.class, asked);
        click(form, R.id.button_menu);
        clickMenu(string(R.string.delete));
        confirm(string(R.string.text_vehicle_remove_confirm));
        VehicleFormActivity closing = form;
        waitFor("the form closes", closing::isFinishing);
        // Deleting ends with RESULT_REMOVE, removes the stored vehicle and clears its geo entry,
        // and the list shows no rows afterwards.
        assertEquals(VehicleFormActivity.RESULT_REMOVE, shadowOf(form).getResultCode());
        assertNull(stored("vehicles/me/" + car.id, Vehicle.class));
        assertEquals(0, childCount("geo_rent_vehicle"));
        returnResult(form, vehicles, asked);
        assertEquals(0, count(list));
    }

    @Test // 79, 86
    public void offerMyCarForSelfDriveRentThenStop() {
        Vehicle car = seedVehicle("me", VehicleType.CAR, "Toyota", "Vios", 2000, "front");
        VehicleActivity vehicles = openVehicles(false);
        SuperRecyclerView list = vehicles.findViewById(R.id.recycler_view);
        waitFor("my car", () -> count(list) == 1);
        // Before any offer the row shows renting as off.
        assertEquals(string(R.string.text_renting_off), text(row(list, 0), R.id.text_renting));

        // Turning the self-drive switch on opens the rent screen instead of toggling in place.
        click(row(list, 0), R.id.switch_rent_self_drive);
        Intent asked = nextStarted();
        VehicleRentActivity rent = open(VehicleRentActivity.class, asked);
        // The QR code stays hidden until continue is pressed, and then becomes visible.
        assertEquals(View.GONE, rent.findViewById(R.id.image_qr_code).getVisibility());
        ((EditText) rent.findViewById(R.id.edit_price)).setText("650000");
        ((EditText) rent.findViewById(R.id.edit_announcement)).setText("Xe mới, sạch");
        ((EditText) rent.findViewById(R.id.edit_note)).setText("Giao xe tận nơi");
        click(rent, R.id.button_address);
        pickPlace(rent, "99 Pasteur, Quận 3", 10.7790, 106.6920);
        assertEquals("99 Pasteur, Quận 3", text(rent.getWindow().getDecorView(), R.id.button_address));
        click(rent, R.id.button_continue);
        assertEquals(View.VISIBLE, rent.findViewById(R.id.image_qr_code).getVisibility());
        click(rent, R.id.button_action_save);
        waitFor("the rent screen closes", rent::isFinishing);

        Vehicle stored = stored("vehicles/me/" + car.id, Vehicle.class);
        assertTrue(stored.isRentSelfDrive);
        assertFalse(stored.isRentHasDrive);
        assertEquals(650000, stored.rentSelfDrive.price);
        assertEquals("Giao xe tận nơi", stored.rentSelfDrive.note);
        // The self-drive geo entry is keyed as <vehicleId>_RENT_VEHICLE_<owner>_RENT_VEHICLE_2.
        assertNotNull(stored("geo_rent_vehicle/" + car.id + "_RENT_VEHICLE_me_RENT_VEHICLE_2", Object.class));
        // Saving a rent offer makes the owner's phone public.
        waitFor("my phone made public", () -> stored("users/me", User.class).isPublicPhone);
        returnResult(rent, vehicles, asked);
        assertEquals(string(R.string.text_renting_on), text(row(list, 0), R.id.text_renting));
        assertEquals("99 Pasteur, Quận 3", text(row(list, 0), R.id.button_address));

        // Turning the switch off asks for confirmation. After that the stored flag is false and
        // the geo entry is gone.
        click(row(list, 0), R.id.switch_rent_self_drive);
        confirm(string(R.string.text_vehicle_stop_rent));
        waitFor("the rent stopped", () -> text(row(list, 0), R.id.text_renting).equals(string(R.string.text_renting_off)));
        assertFalse(stored("vehicles/me/" + car.id, Vehicle.class).isRentSelfDrive);
        assertEquals(0, childCount("geo_rent_vehicle"));
    }

    @Test // 80, 81
    public void shareAVehicleAndPickVehiclesToShare() {
        Vehicle car = seedVehicle("me", VehicleType.CAR, "Toyota", "Vios", 2000);
        Vehicle bike = seedVehicle("me", VehicleType.BIKE, "Giant", "ATX", 3000);
        Vehicle ship = seedVehicle("me", VehicleType.SHIP, "", "Thuyền rồng", 4000);
        VehicleActivity vehicles = openVehicles(false);
        SuperRecyclerView list = vehicles.findViewById(R.id.recycler_view);
        waitFor("my vehicles", () -> count(list) == 3);
        // Rows are newest first (ship, bike, car), so row 2 is the car.
        click(row(list, 2), R.id.button_share);
        assertEquals(car, ((ShareObject) nextStarted().getSerializableExtra("EXTRA_SHARE_OBJECT")).vehicle);
        click(row(list, 2), R.id.button_share_facebook);
        Intent facebook = nextStarted();
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
        // extrasContain checks that the car's id appears among the Facebook intent's extras.
        assertTrue(extrasContain(facebook.getExtras(), car.id));

        VehicleActivity picker = openVehicles(true);
        SuperRecyclerView choices = picker.findViewById(R.id.recycler_view);
        waitFor("my vehicles", () -> count(choices) == 3);
        // In picker mode the per-row share controls are hidden, and the share button stays
        // disabled until a vehicle is chosen.
        assertFalse(shown(row(choices, 0), R.id.view_share));
        assertFalse(picker.mButtonShare.isEnabled());
        // Clicks toggle the choice: ship on, bike on, ship off, car on. That leaves bike and car
        // chosen, and the result lists them as bike then car.
        row(choices, 0).performClick();
        row(choices, 1).performClick();
        row(choices, 0).performClick();
        row(choices, 2).performClick();
        assertTrue(picker.mButtonShare.isEnabled());
        picker.mButtonShare.performClick();
        // Lets the pending work after the share click run, so the picker is finishing and has set
        // its result.
        idle();
        assertTrue(picker.isFinishing());
        VehiclePicker picked = (VehiclePicker) shadowOf(picker).getResultIntent().getSerializableExtra(VehicleActivity.KEY_VEHICLE_PICKER);
        assertEquals(asList(bike, car), picked.vehicles);
    }

    @Test // 87
    public void viewSomeonesRentOfferAndContactTheOwner() throws Exception {
        // Another user's truck, offered for rent with a driver. "me" views it as a stranger.
        User owner = seedUser("u2", "Bình", "0987654321", "binh@example.com", User.ROLE_DRIVER);
        Vehicle truck = seedVehicle("u2", VehicleType.TRUCK, "Hino", "300", 2000, "side");
        seedRent(truck, Vehicle.RENT_HAS_DRIVE, 1200000);

        VehicleRentActivity offer = start(VehicleRentActivity.class,
                VehicleRentActivity.getStartIntent(app, truck, Vehicle.RENT_HAS_DRIVE, false));
        View screen = offer.getWindow().getDecorView();
        waitFor("the owner", () -> text(screen, R.id.text_owner_name).equals("Bình"));
        // The price is shown with comma grouping, so 1200000 reads "1,200,000". It is read-only
        // because the key listener is null.
        assertEquals("1,200,000", text(screen, R.id.edit_price));
        assertNull(((EditText) offer.findViewById(R.id.edit_price)).getKeyListener());
        assertEquals(4, ((ViewGroup) offer.findViewById(R.id.view_info)).getChildCount());
        waitFor("the bookmark button", () -> shown(screen, R.id.button_bookmark));

        // The QR code holds a share link whose query is percent-encoded, so "=" appears as %3D. It
        // must name the truck's id and rentType 1.
        String link = qrCodeIn(offer.findViewById(R.id.image_qr_code));
        assertTrue(link, link.contains("vehicleId%3D" + truck.id) && link.contains("rentType%3D1"));
        click(screen, R.id.image_qr_code);
        Intent qr = nextStarted();
        assertEquals(MediaActivity.class.getName(), qr.getComponent().getClassName());
        // Tapping the QR opens MediaActivity with that same link.
        assertEquals(link, qr.getStringExtra("EXTRA_VEHICLE_SHARE_URL"));
        click(screen, R.id.button_address);
        assertNotNull(nextStarted().getParcelableExtra("EXTRA_LOCATION"));
        click(screen, R.id.button_chat);
        Intent chat = nextStarted();
        assertEquals(SingleChatActivity.class.getName(), chat.getComponent().getClassName());
        // Chat opens with the owner as partner, and call dials the owner's phone number.
        assertEquals(owner, chat.getSerializableExtra("EXTRA_PARTNER"));
        click(screen, R.id.button_call);
        assertEquals("tel:0987654321", nextStarted().getDataString());
        click(offer.findViewById(R.id.button_camera_group), R.id.button_camera_1);
        assertEquals(VehicleGalleryActivity.class.getName(), nextStarted().getComponent().getClassName());

        click(screen, R.id.button_bookmark);
        // Bookmarking shows a toast, hides the button and stores one entry under bookmarks/me.
        waitFor("bookmarked", () -> string(R.string.msg_bookmark_vehicle_success).equals(toast()));
        assertFalse(shown(screen, R.id.button_bookmark));
        assertEquals(1, childCount("bookmarks/me"));
    }
}
