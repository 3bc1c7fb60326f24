/*
 * Starts every activity of the app's own package under Robolectric with the intent its start
 * method builds, and checks that each one reaches RESUMED with no dialog left showing and with
 * every @BindView field of the activity and its attached fragments non-null. The five signed-out
 * screens are checked first. Then a signed-in user is seeded together with a second user, a group,
 * a two-point route, a rental vehicle, a help status, a user status, an event and a granted
 * location, so the signed-in screens have data to load. check records each class in mStarted and
 * turns any throwable into a text in mFailures instead of stopping, so one run reports every
 * broken screen. The test ends by adding each manifest activity never started and asserting
 * mFailures is empty.
 */
package bhv.and.test.bonbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bhv.and.test.bonbon.data.model.entity.Address;
import bhv.and.test.bonbon.data.model.entity.Event;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.Photo;
import bhv.and.test.bonbon.data.model.entity.Route;
import bhv.and.test.bonbon.data.model.entity.RoutePoint;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.UserStatus;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.data.model.entity.VehicleRent;
import bhv.and.test.bonbon.features.bookmark.BookmarkActivity;
import bhv.and.test.bonbon.features.common.media.MediaActivity;
import bhv.and.test.bonbon.features.common.singleevent.SingleEventActivity;
import bhv.and.test.bonbon.features.common.singlehelp.SingleHelpActivity;
import bhv.and.test.bonbon.features.common.singlesos.SingleSosActivity;
import bhv.and.test.bonbon.features.common.singlestatus.SingleStatusActivity;
import bhv.and.test.bonbon.features.contact.ContactPickerActivity;
import bhv.and.test.bonbon.features.deeplink.DeepLinkActivity;
import bhv.and.test.bonbon.features.driver.DriverActivity;
import bhv.and.test.bonbon.features.finder.FinderActivity;
import bhv.and.test.bonbon.features.group.add.GroupAddActivity;
import bhv.and.test.bonbon.features.group.chat.GroupChatActivity;
import bhv.and.test.bonbon.features.group.detail.GroupDetailActivity;
import bhv.and.test.bonbon.features.group.member.GroupMemberActivity;
import bhv.and.test.bonbon.features.groupcontact.GroupContactActivity;
import bhv.and.test.bonbon.features.inbox.InboxActivity;
import bhv.and.test.bonbon.features.launch.LaunchActivity;
import bhv.and.test.bonbon.features.login.LoginActivity;
import bhv.and.test.bonbon.features.menu.MenuActivity;
import bhv.and.test.bonbon.features.profile.ProfileActivity;
import bhv.and.test.bonbon.features.register.RegisterActivity;
import bhv.and.test.bonbon.features.registerpolicy.RegisterPolicyActivity;
import bhv.and.test.bonbon.features.route.RouteActivity;
import bhv.and.test.bonbon.features.route.direction.RouteDirectionActivity;
import bhv.and.test.bonbon.features.route.form.RouteFormActivity;
import bhv.and.test.bonbon.features.share.ShareActivity;
import bhv.and.test.bonbon.features.share.ShareObject;
import bhv.and.test.bonbon.features.singlechat.SingleChatActivity;
import bhv.and.test.bonbon.features.vehicle.VehicleActivity;
import bhv.and.test.bonbon.features.vehicle.form.VehicleFormActivity;
import bhv.and.test.bonbon.features.vehicle.gallery.VehicleGalleryActivity;
import bhv.and.test.bonbon.features.vehicle.rent.VehicleRentActivity;
import bhv.and.test.bonbon.features.verify.VerifyActivity;

import butterknife.BindView;

import com.firebase.geofire.android.GeoFire;
import com.firebase.geofire.android.GeoLocation;
import com.google.firebase.database.FirebaseDatabase;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Every screen of the manifest starts as the app starts it, reaches RESUMED and has every bound view:
 * a missing or mistyped view in a layout fails here.
 */
public class ScreensStartTest extends AppTestCase {

    /**
     * Collects one text per broken or unstarted screen: the class name plus at most 3000
     * characters of stack trace.
     */
    private final List<String> mFailures = new ArrayList<>();
    /**
     * Fully qualified names of the classes passed to check; they are compared with the manifest's
     * activity names at the end.
     */
    private final Set<String> mStarted = new HashSet<>();
    /**
     * Location fed to the LocationManager shadow after each screen starts. It stays null until
     * grantLocation runs, so the signed-out screens get no location update.
     */
    private Location mHere;

    /**
     * The manifest's content providers (Chuck's is in the app's HTTP client), which Android creates
     * when the process starts and Robolectric leaves to the host.
     */
    @Test
    public void everyScreenOfTheManifestStartsWithItsViewsBound() throws Exception {
        // Signed out: the start, login and registration screens.
        check(LaunchActivity.class, new Intent(app, LaunchActivity.class));
        check(LoginActivity.class, LoginActivity.getStartIntent(app));
        check(RegisterActivity.class, RegisterActivity.getStartIntent(app));
        check(RegisterPolicyActivity.class, RegisterPolicyActivity.getStartIntent(app, "0912345679", "Châu", "vi"));
        check(VerifyActivity.class, VerifyActivity.getStartIntent(app, "0912345679"));

        // Signed in, with a friend, a group, a route, a rental vehicle, statuses and an event.
        User me = seedUser("u1", "Lan", "0912345678", "lan@mail.example", User.ROLE_FINDER);
        // From here on every check runs as the seeded user u1, while the five screens above ran
        // signed out.
        signIn(me);
        // This second user is the one the help, SOS, status, single-chat and group-member screens
        // are given.
        User binh = seedUser("u2", "Bình", "0987654321", "", User.ROLE_DRIVER);
        UserStatus sos = new UserStatus("u2", "Hỏng xe", address("Cầu Giấy", 21.03, 105.80), 3600000);
        UserStatus status = new UserStatus("u2", "Đang chạy", address("Hoàn Kiếm", 21.03, 105.85), 3600000);
        binh.helpStatus = sos;
        binh.userStatus = status;
        binh.mode = User.MODE_ALERT;
        put("users/u2", binh);
        // Indexes u2 under geo_help at the SOS address coordinates. The empty callback ignores the
        // result of the write.
        new GeoFire(FirebaseDatabase.getInstance().getReference("geo_help")).setLocation("u2",
                new GeoLocation(sos.address.lat, sos.address.lng), (key, error) -> { });
        // Besides the permission and the last known fix, this sets mHere, so every later check
        // also simulates this location after setup.
        grantLocation(21.03, 105.84);

        Group group = new Group();
        group.setId("g1");
        group.name = "Xe đạp Hà Nội";
        group.description = "Đạp xe cuối tuần";
        group.ownerUid = "u1";
        group.ownerName = "Lan";
        put("community/g1", group);
        // Membership entries for both users, each with the value 1.
        put("member/g1/u1", 1);
        put("member/g1/u2", 1);

        Route route = new Route();
        route.setId("r1");
        route.ownerId = "u1";
        route.name = "Hồ Tây";
        route.from = address("Hồ Tây", 21.05, 105.82);
        route.to = address("Hồ Gươm", 21.03, 105.85);
        put("routes/r1", route);
        List<RoutePoint> points = new ArrayList<>();
        // Two points: p0 takes the route's start address and p1 its end. The list and
        // points.get(1) are later passed to RouteDirectionActivity.
        for (int i = 0; i < 2; i++) {
            RoutePoint point = new RoutePoint();
            point.setId("p" + i);
            point.ownerId = "u1";
            point.routeId = "r1";
            point.index = i;
            point.address = i == 0 ? route.from : route.to;
            point.feeling = "Đẹp";
            put("route_points/u1/r1/p" + i, point);
            points.add(point);
        }

        Vehicle car = new Vehicle("u2");
        car.setId("v1");
        car.name = "Vios";
        car.brand = "Toyota";
        car.plateNumber = "29A-123.45";
        car.photos.add(new Photo("https://img.example/vios.png"));
        VehicleRent rent = new VehicleRent();
        rent.address = address("Ba Đình", 21.04, 105.83);
        rent.price = 500000;
        rent.announcement = "Cho thuê có tài xế";
        // Attaches the rental under RENT_HAS_DRIVE, the same type VehicleRentActivity is started
        // with below.
        car.rent(rent, Vehicle.RENT_HAS_DRIVE);
        put("vehicles/u2/v1", car);

        Event event = new Event();
        event.setId("e1");
        event.ownerId = "u2";
        event.title = "Tắc đường";
        event.info = "Đường Láng";
        event.address = address("Đường Láng", 21.02, 105.81);
        put("geo_event/e1", event);

        // A view intent whose query carries the ids of the seeded vehicle v1 and its owner u2.
        check(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://share.example/app/vehicles/deeplink?vehicleId=v1&ownerId=u2&rentType=1&type=1")));
        check(FinderActivity.class, FinderActivity.getStartIntent(app));
        check(DriverActivity.class, DriverActivity.getStartIntent(app));
        check(MenuActivity.class, MenuActivity.getStartIntent(app));
        check(InboxActivity.class, InboxActivity.getStartIntent(app));
        check(BookmarkActivity.class, BookmarkActivity.getStartIntent(app));
        check(ContactPickerActivity.class, ContactPickerActivity.getStartIntent(app, ShareObject.fromRoute(route)));
        check(GroupContactActivity.class, GroupContactActivity.getStartIntent(app));
        check(GroupAddActivity.class, GroupAddActivity.getStartIntent(app));
        check(GroupChatActivity.class, GroupChatActivity.getStartIntent(app, group));
        check(GroupDetailActivity.class, GroupDetailActivity.getStartIntent(app, group));
        check(GroupMemberActivity.class, GroupMemberActivity.getStartIntent(app, group, new ArrayList<>(Arrays.asList(me, binh))));
        check(ProfileActivity.class, ProfileActivity.getStartIntent(app));
        check(RouteActivity.class, RouteActivity.getStartIntent(app));
        check(RouteFormActivity.class, RouteFormActivity.getStartIntent(app, route));
        check(RouteDirectionActivity.class, RouteDirectionActivity.getStartIntent(app, route, points, points.get(1)));
        check(ShareActivity.class, ShareActivity.getStartIntent(app, ShareObject.fromVehicle(car)));
        check(SingleChatActivity.class, SingleChatActivity.getStartIntent(app, binh));
        check(MediaActivity.class, MediaActivity.getPhotoIntent(app, car.getPhotoUrl()));
        check(SingleEventActivity.class, SingleEventActivity.getStartIntent(app, event));
        check(SingleHelpActivity.class, SingleHelpActivity.getStartIntent(app, binh, sos));
        check(SingleSosActivity.class, SingleSosActivity.getStartIntent(app, binh, sos));
        check(SingleStatusActivity.class, SingleStatusActivity.getStartIntent(app, binh, status));
        check(VehicleActivity.class, VehicleActivity.getStartIntent(app));
        check(VehicleFormActivity.class, VehicleFormActivity.getStartIntent(app, car));
        check(VehicleGalleryActivity.class, VehicleGalleryActivity.getStartIntent(app, car, car.photos.get(0)));
        check(VehicleRentActivity.class, VehicleRentActivity.getStartIntent(app, car, Vehicle.RENT_HAS_DRIVE, false));

        // Every screen of the manifest was started above.
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_ACTIVITIES).activities) {
            // Only activities whose names start with the app's package name and a dot are
            // required, so library activities merged into the manifest are skipped. A name matches
            // when it equals the Class.getName() that check stored for that screen.
            if (info.name.startsWith(app.getPackageName() + ".") && !mStarted.contains(info.name)) {
                mFailures.add(info.name + ": not started by this test");
            }
        }
        // The message is every failure joined by a blank line, so a failing run shows all broken
        // and unstarted screens at once rather than only the first.
        assertEquals(String.join("\n\n", mFailures), 0, mFailures.size());
    }

    /**
     * Builds the screen with setup(), which takes it through create, start and resume and makes it
     * visible, then lets its work settle and checks it. Any Throwable, assertion errors included,
     * is caught and stored, so the next screen still runs.
     */
    private void check(Class<? extends Activity> type, Intent intent) {
        // Recorded before the try, so a screen that throws still counts as started and is reported
        // once, by its failure, and not again as unstarted.
        mStarted.add(type.getName());
        try {
            // Clears dialogs recorded for earlier screens, so dialogShown sees only this screen's
            // dialogs.
            ShadowDialog.reset();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            settle();
            // Simulated after setup, so listeners the screen registered while starting receive
            // this fix.
            if (mHere != null) shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(mHere);
            // The screen's loads end: no loading or error dialog stays up.
            for (int i = 0; i < 20 && dialogShown() != null; i++) settle();
            assertNull("a dialog stays up", dialogShown());
            // The cast assumes a FragmentActivity; a screen that is not one throws
            // ClassCastException and is recorded as a failure.
            FragmentActivity activity = (FragmentActivity) controller.get();
            assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
            assertBound(activity);
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // Fragments without a view are skipped, since they have no views to bind.
                if (fragment.getView() != null) assertBound(fragment);
            }
            // The screen is paused, stopped and destroyed, and the settle lets work posted during
            // teardown run here rather than during the next screen's check.
            controller.pause().stop().destroy();
            settle();
        } catch (Throwable e) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            // Math.min keeps substring in range when the trace is shorter than 3000 characters.
            mFailures.add(type.getSimpleName() + ": " + trace.toString().substring(0, Math.min(3000, trace.toString().length())));
        }
    }

    /** The texts of a dialog that is showing, or null when none is. */
    private static String dialogShown() {
        // A dialog counts only while isShowing. The first such dialog is returned with its texts,
        // so the failure says what it shows.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) return "dialog: " + texts(dialog.getWindow().getDecorView());
        }
        return null;
    }

    /**
     * Depth-first concatenation of every TextView's text, each in brackets; a layout holding two
     * TextViews gives "[first][second]".
     */
    private static String texts(View view) {
        String text = view instanceof TextView ? "[" + ((TextView) view).getText() + "]" : "";
        // The instanceof test in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += texts(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }

    /** Every @BindView field of the screen (and its base classes) holds a view. */
    private static void assertBound(Object screen) throws IllegalAccessException {
        // Walks up from the runtime class while names start with "bhv.", so app base classes are
        // checked too. The walk stops at the first class outside that prefix, framework classes
        // included.
        for (Class<?> c = screen.getClass(); c != null && c.getName().startsWith("bhv."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getAnnotation(BindView.class) != null) {
                    // Lets get read the field whatever its access modifier.
                    field.setAccessible(true);
                    assertTrue(c.getSimpleName() + "." + field.getName() + " is not bound", field.get(screen) != null);
                }
            }
        }
    }

    /** Lets the screen's loads (io threads, then the main looper) and its delayed posts run. */
    private static void settle() throws InterruptedException {
        // Ten rounds: each advances the main looper's clock by 100 ms, running due messages and
        // delayed posts, then sleeps 20 ms of real time so work on other threads can finish and
        // post back. One call covers about one second of looper time.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Grants both location permissions, then gives the GPS provider a last known fix stamped with
     * the current time.
     */
    private void grantLocation(double lat, double lng) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        mHere = location;
    }

    /**
     * Every address built here gets the same fixed city.
     */
    private static Address address(String text, double lat, double lng) {
        Address address = new Address();
        address.text = text;
        address.lat = lat;
        address.lng = lng;
        address.city = "Hà Nội";
        return address;
    }

    /**
     * The write's returned task is ignored, so a failed write shows up only as a screen missing
     * its data.
     */
    private static void put(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
    }
}
