/*
 * Tests the saved-items screen against the shared database. openSaved seeds two users, signs in
 * one, writes four bookmarks with staggered timestamps and opens the screen. Each test first waits
 * for four rows, since the list fills after the screen starts, then reads titles through titles,
 * which lays out every adapter position with Screens.row. The tests cover order and search, where
 * each row's click leads (a started intent or an alert), and the confirm dialog answered both
 * ways, checked against the stored nodes afterwards.
 */
package bhv.and.test.bonbon.features.bookmark;

import static bhv.and.test.bonbon.features.Screens.alert;
import static bhv.and.test.bonbon.features.Screens.alertText;
import static bhv.and.test.bonbon.features.Screens.read;
import static bhv.and.test.bonbon.features.Screens.row;
import static bhv.and.test.bonbon.features.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.TextView;

import bhv.and.test.bonbon.AppTestCase;
import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Bookmark;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.features.Screens;
import bhv.and.test.bonbon.features.common.media.MediaActivity;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;
import bhv.and.test.bonbon.features.route.form.RouteFormActivity;
import bhv.and.test.bonbon.features.vehicle.rent.VehicleRentActivity;

import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Jobs 59-62: saved vehicles and routes. */
public class BookmarkJobsTest extends AppTestCase {

    /**
     * Bookmarks b1 to b4 are 1 to 4 minutes old, so newest first the list is the route, the
     * unstored vehicle, the self-drive Vios and the RENT_HAS_DRIVE Wave.
     */
    private BookmarkActivity openSaved() {
        User me = seedUser("me", "Lan", "0912345678", "lan@mail.example", User.ROLE_FINDER);
        seedUser("bob", "Binh", "0987654321", "binh@mail.example", User.ROLE_DRIVER);
        signIn(me);
        // Built but never written under vehicles, so the app finds nothing behind bookmark b2.
        Vehicle gone = new Vehicle("bob");
        gone.setId("gone");
        gone.name = "Old truck";
        save(1, new Bookmark("me", Screens.route("bob", "r1", "Coast road")));
        save(2, new Bookmark("me", gone));
        save(3, new Bookmark("me", Screens.vehicle("bob", "v1", "Vios", Vehicle.RENT_SELF_DRIVE)));
        save(4, new Bookmark("me", Screens.vehicle("bob", "v2", "Wave", Vehicle.RENT_HAS_DRIVE)));
        return start(BookmarkActivity.class, BookmarkActivity.getStartIntent(app));
    }

    /**
     * The id and the database key are both "b" plus the age, so later reads of bookmarks/me/bN
     * find the same item.
     */
    private static void save(int minutesAgo, Bookmark bookmark) {
        bookmark.setId("b" + minutesAgo);
        // 60000L keeps the product a long; for 3 minutes the timestamp is now minus 180000 ms.
        bookmark.createdTimestamp = System.currentTimeMillis() - minutesAgo * 60000L;
        FirebaseDatabase.getInstance().getReference("bookmarks/me/b" + minutesAgo).setValue(bookmark);
    }

    // #59 #60: newest first; a search narrows the list and clearing it brings all back
    @Test
    public void seeAndSearchSavedItems() {
        BookmarkActivity saved = openSaved();
        RecyclerView rows = rows(saved);
        waitFor("four saved items", () -> titles(rows).size() == 4);
        // For the unstored vehicle, whose brand and plate are unset, the title keeps the literal
        // "null" and a trailing space.
        assertEquals(Arrays.asList(app.getString(R.string.text_route) + ": Coast road", "null Old truck ",
                "Honda Vios 59A-v1", "Honda Wave 59A-v2"), titles(rows));
        SearchView search = saved.findViewById(R.id.search_view);
        search.setQuery("VIOS", true);
        waitFor("one match", () -> titles(rows).equals(Arrays.asList("Honda Vios 59A-v1")));
        // No title contains "District 1"; the Wave matches through its rent address, which
        // Screens.vehicle builds from "District " and the rent type.
        search.setQuery("District 1", true);
        waitFor("found by the offer's place", () -> titles(rows).equals(Arrays.asList("Honda Wave 59A-v2")));
        // An empty query, not submitted, brings back the unfiltered list.
        search.setQuery("", false);
        waitFor("all again", () -> titles(rows).size() == 4);
    }

    // #61 #101: a saved vehicle opens its own offer (self-drive here), its QR links to that offer;
    // a saved route opens; a removed vehicle says so
    @Test
    public void openASavedVehicleOrRoute() {
        BookmarkActivity saved = openSaved();
        RecyclerView rows = rows(saved);
        waitFor("four saved items", () -> titles(rows).size() == 4);

        // Position 2 is the Vios; the started intent is then started for real so its QR button can
        // be pressed.
        row(rows, 2).performClick();
        Intent offer = nextStarted();
        assertEquals(VehicleRentActivity.class.getName(), offer.getComponent().getClassName());
        VehicleRentActivity rent = start(VehicleRentActivity.class, offer);
        tap(rent, R.id.image_qr_code);
        Intent qr = nextStarted();
        assertEquals(MediaActivity.class.getName(), qr.getComponent().getClassName());
        // The share URL carries the deep link in its "link" query parameter, and the two parses
        // unwrap it, as Screens.facebookLink does.
        Uri link = Uri.parse(Uri.parse(qr.getStringExtra("EXTRA_VEHICLE_SHARE_URL")).getQueryParameter("link"));
        assertEquals("v1", link.getQueryParameter("vehicleId"));
        assertEquals(String.valueOf(Vehicle.RENT_SELF_DRIVE), link.getQueryParameter("rentType"));

        row(rows, 3).performClick();
        assertEquals(Vehicle.RENT_HAS_DRIVE, nextStarted().getIntExtra("EXTRA_VEHICLE_RENT_TYPE", 0));
        row(rows, 0).performClick();
        assertEquals(RouteFormActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Position 1 is the vehicle that was never stored, so an alert replaces any started
        // screen.
        row(rows, 1).performClick();
        waitFor("removed", () -> app.getString(R.string.text_vehicle_is_removed).equals(alertText()));
    }

    // #62: delete asks first; cancelling keeps the item
    @Test
    public void deleteASavedItem() {
        BookmarkActivity saved = openSaved();
        RecyclerView rows = rows(saved);
        waitFor("four saved items", () -> titles(rows).size() == 4);
        // Position 0 is route b1; its delete is cancelled, so b1 must still exist at the end.
        row(rows, 0).findViewById(R.id.button_delete).performClick();
        assertEquals(app.getString(R.string.text_bookmark_remove_confirm), alertText());
        alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        row(rows, 1).findViewById(R.id.button_delete).performClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("removed", () -> titles(rows).size() == 3);
        assertFalse(titles(rows).contains("null Old truck "));
        // These read the database itself rather than the list, so they show the removal was
        // stored.
        assertFalse(read("bookmarks/me/b2").exists());
        assertEquals(true, read("bookmarks/me/b1").exists());
    }

    /**
     * The screen's list sits inside a SuperRecyclerView; rows come from the inner RecyclerView.
     */
    private static RecyclerView rows(BookmarkActivity saved) {
        return ((SuperRecyclerView) saved.findViewById(R.id.recycler_view)).getRecyclerView();
    }

    /**
     * Screens.row scrolls to each position before laying out, so rows off screen are read too, at
     * the cost of scrolling the list.
     */
    private static List<String> titles(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(rows, i).findViewById(R.id.text_title)).getText().toString());
        }
        return titles;
    }
}
