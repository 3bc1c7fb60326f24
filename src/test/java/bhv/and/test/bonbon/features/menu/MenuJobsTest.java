/*
 * Robolectric tests of the menu screen, reached by seeding and signing in a user, starting the
 * launcher, opening that user's map and tapping its menu button. The menu is built through an
 * ActivityController, kept so the test can pause and resume it after the user's role changes in
 * the database. Item labels are compared with string resources in order, the inbox badge is read
 * from the bound views, and each item is tapped in turn to check which screen it starts and that
 * it does not clear the task.
 */
package bhv.and.test.bonbon.features.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import bhv.and.test.bonbon.AppTestCase;
import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Noti;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.bookmark.BookmarkActivity;
import bhv.and.test.bonbon.features.driver.DriverActivity;
import bhv.and.test.bonbon.features.finder.FinderActivity;
import bhv.and.test.bonbon.features.groupcontact.GroupContactActivity;
import bhv.and.test.bonbon.features.inbox.InboxActivity;
import bhv.and.test.bonbon.features.launch.LaunchActivity;
import bhv.and.test.bonbon.features.profile.ProfileActivity;
import bhv.and.test.bonbon.features.route.RouteActivity;
import bhv.and.test.bonbon.features.vehicle.VehicleActivity;

import com.google.firebase.database.FirebaseDatabase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The menu (gaps/jobs.md #24), opened from the map as a finder and as a driver. */
public class MenuJobsTest extends AppTestCase {

    @Test // #24
    public void everyFinderItemAndCloseOnceADriver() {
        signIn(seedUser("f1", "Lan", "0912345678", "", User.ROLE_FINDER));
        // Two unread notes out of three, so the inbox badge must read 2.
        noti(false);
        noti(true);
        noti(false);
        ActivityController<MenuActivity> controller = openMenu();
        MenuActivity menu = controller.get();

        assertEquals(labels(R.string.text_menu_inbox, R.string.text_menu_saved_info, R.string.text_menu_contact,
                R.string.text_menu_road, R.string.text_menu_vehicle, R.string.text_menu_profile), labels(menu));
        waitFor("the inbox badge", () -> "2".equals(badge(menu, 0)));
        // The second item carries no badge.
        assertNull(badge(menu, 1));
        assertOpens(menu, InboxActivity.class, BookmarkActivity.class, GroupContactActivity.class,
                RouteActivity.class, VehicleActivity.class, ProfileActivity.class);

        // Back from a feature as a driver (say, a vehicle was added): the driver's menu, and close
        // goes to the driver's map.
        seedUser("f1", "Lan", "0912345678", "", User.ROLE_DRIVER);
        // Seeding the same id with the driver role changes the signed-in user; the wait lasts
        // until the app's current user reflects it.
        waitFor("the role change", () -> component().appManager().getCurrentUser().isDriver());
        // Pausing and resuming makes the menu rebuild its items for the new role.
        controller.pause().resume();
        // Seven items, the size of the driver's menu.
        assertEquals(7, labels(menu).size());
        tap(menu.findViewById(R.id.button_close));
        Intent driver = nextStarted();
        assertEquals(DriverActivity.class.getName(), driver.getComponent().getClassName());
        // Close as a driver clears the task, so the finder's map under the menu does not remain.
        assertTrue((driver.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(menu.isFinishing());
    }

    @Test // #24, and #17 for a driver visiting the finder's map
    public void everyDriverItemAndClose() {
        signIn(seedUser("d1", "Binh", "0912000001", "", User.ROLE_DRIVER));
        MenuActivity menu = openMenu().get();

        assertEquals(labels(R.string.text_menu_inbox, R.string.text_menu_vehicle, R.string.text_menu_saved_info,
                R.string.text_menu_contact, R.string.text_menu_road, R.string.text_menu_find_vehicle,
                R.string.text_menu_profile), labels(menu));
        assertNull(badge(menu, 0)); // nothing unread
        assertOpens(menu, InboxActivity.class, VehicleActivity.class, BookmarkActivity.class,
                GroupContactActivity.class, RouteActivity.class, FinderActivity.class, ProfileActivity.class);

        // Find vehicle opens the finder's map on top; its menu button only returns here.
        tap(item(menu, 5));
        // Position 5 is find vehicle in the driver's order above.
        FinderActivity finder = start(FinderActivity.class, nextStarted());
        tap(finder.findViewById(R.id.button_menu));
        // The finder's menu button just finishes that map and starts nothing, so the menu under it
        // shows again.
        assertTrue(finder.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Back closes the menu without starting a map.
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** From the launcher to the user's map (location allowed on an earlier start), and its menu button. */
    private ActivityController<MenuActivity> openMenu() {
        // Location is granted up front so the map opens without asking for it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        start(LaunchActivity.class, new Intent());
        Intent main = nextStarted();
        // The map's class is taken from the launcher's intent, so the same helper serves finders
        // and drivers.
        Activity map = start(classOf(main), main);
        tap(map.findViewById(R.id.button_menu));
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class, nextStarted()).setup();
        idle();
        return controller;
    }

    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // An unknown class fails the test as an assertion.
            throw new AssertionError(e);
        }
    }

    private void assertOpens(MenuActivity menu, Class<?>... screens) {
        for (int i = 0; i < screens.length; i++) {
            tap(item(menu, i));
            Intent next = nextStarted();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Each item opens its screen on top of the menu, without clearing the task.
            assertEquals(0, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // The menu stays open after every item.
        assertFalse(menu.isFinishing());
    }

    private void noti(boolean read) {
        Noti noti = new Noti();
        noti.receiverId = "f1";
        noti.type = Noti.GROUP;
        noti.isRead = read;
        // push gives each note its own key under the user's node.
        FirebaseDatabase.getInstance().getReference("noties").child("f1").push().setValue(noti);
    }

    private List<String> labels(int... ids) {
        List<String> labels = new ArrayList<>();
        for (int id : ids) {
            labels.add(app.getString(id));
        }
        return labels;
    }

    private static List<String> labels(MenuActivity menu) {
        List<String> labels = new ArrayList<>();
        // The count comes from the adapter, but each label is read from a bound view, which item
        // waits for.
        for (int i = 0; i < grid(menu).getAdapter().getItemCount(); i++) {
            labels.add(((TextView) item(menu, i).findViewById(R.id.text)).getText().toString());
        }
        return labels;
    }

    /** The item's badge, or null when none shows. */
    private static String badge(MenuActivity menu, int position) {
        TextView badge = item(menu, position).findViewById(R.id.badge);
        // A hidden badge counts as none, whatever its text.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    private static RecyclerView grid(MenuActivity menu) {
        return menu.findViewById(R.id.recycler_view).findViewById(android.R.id.list);
    }

    private static View item(MenuActivity menu, int position) {
        waitFor("menu item " + position, () -> {
            // Each poll advances the main looper by 50 ms so the list can lay out and bind the
            // item.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return grid(menu).findViewHolderForAdapterPosition(position) != null;
        });
        return grid(menu).findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap, and the frame after it (ButterKnife takes the next tap only after that). */
    private static void tap(View view) {
        view.performClick();
        idle();
    }
}
