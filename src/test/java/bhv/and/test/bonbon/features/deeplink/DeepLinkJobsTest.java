/*
 * Robolectric tests that hand share links of each kind to DeepLinkActivity and check which screens
 * it starts. Each test seeds two users plus bob's vehicle and route, signs in or not, then calls
 * open, which starts the link screen, accepts any alert while recording its text, waits for the
 * screen to finish and drains the started activities into oldest-first class names. The fields
 * said and last are shared state that each open call rewrites, so an assertion on them must come
 * after the open it checks and before the next one.
 */
package bhv.and.test.bonbon.features.deeplink;

import static bhv.and.test.bonbon.features.Screens.alert;
import static bhv.and.test.bonbon.features.Screens.alertText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import bhv.and.test.bonbon.AppTestCase;
import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.app.AppConst;
import bhv.and.test.bonbon.data.model.entity.Event;
import bhv.and.test.bonbon.data.model.entity.Message;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.UserStatus;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.features.Screens;
import bhv.and.test.bonbon.features.common.singlesos.SingleSosActivity;
import bhv.and.test.bonbon.util.Helpers;

import com.facebook.share.model.ShareLinkContent;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Job 98: a shared link of each type opens its item on top of the main screen. */
public class DeepLinkJobsTest extends AppTestCase {

    /**
     * One hour in milliseconds, used as the duration argument in SOS and status links and in
     * seeded statuses.
     */
    private static final long HOUR = 3600000;
    /**
     * Read once when the test instance is built, so every link in a test carries the same
     * timestamp.
     */
    private final long now = System.currentTimeMillis();

    /**
     * "me" is a finder and "bob" a driver who owns vehicle v1 and route r1. With signedIn false no
     * one is signed in, so a test can sign in later with a changed user.
     */
    private User seed(boolean signedIn) {
        User me = seedUser("me", "Lan", "0912345678", "lan@mail.example", User.ROLE_FINDER);
        seedUser("bob", "Binh", "0987654321", "binh@mail.example", User.ROLE_DRIVER);
        if (signedIn) signIn(me);
        Screens.vehicle("bob", "v1", "Vios", Vehicle.RENT_SELF_DRIVE);
        Screens.route("bob", "r1", "Coast road");
        return me;
    }

    /**
     * The chat bob_me, message m1 and coordinates match what seedSosMessage stores, and the text
     * is already percent-encoded. Only the uuid and timestamp vary, and the uuid decides whether
     * the link matches the stored SOS.
     */
    private String sosLink(String uuid, long timestamp) {
        return String.format(AppConst.SOS_SHARE_URL, "bob", "bob_me", "m1", 10.78, 106.71, "Bridge",
                "Flat%20tyre", timestamp, HOUR, uuid);
    }

    /** The SOS message bob sent into our chat, with the uuid it carries now. */
    private void seedSosMessage(String uuid) {
        UserStatus sos = new UserStatus("bob", "Flat tyre", Screens.address("Bridge", 10.78, 106.71), HOUR);
        sos.uuid = uuid;
        // Stored at the same chat and message ids that sosLink puts into the link.
        FirebaseDatabase.getInstance().getReference("messages/bob_me/m1").setValue(new Message("bob", "me", sos));
    }

    /** Taps a link: the screens it opens, in order. Every way through ends with the link screen closing. */
    private List<String> open(String link) throws Exception {
        DeepLinkActivity screen = start(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        // Reset so that a link which raises no alert leaves said null rather than holding the
        // previous link's text.
        said = null;
        // Each tick clicks the positive button of any alert showing, so said ends up holding the
        // text of the last alert seen. The wait ends only once the link screen is finishing.
        Screens.waitTicking("the link handled", () -> {
            if (alert() != null) {
                said = alertText();
                alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            return screen.isFinishing();
        });
        // Robolectric hands out the most recent start first.
        List<String> opened = new ArrayList<>();
        // The started-activity queue is emptied here, so the next open sees only its own starts.
        // Example: Finder then VehicleRent started comes back VehicleRent first, so last is the
        // VehicleRent intent, and inserting at 0 gives [FinderActivity, VehicleRentActivity].
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (opened.isEmpty()) last = next;
            // Keeps only the text after the last dot, so "a.b.FinderActivity" becomes
            // "FinderActivity".
            opened.add(0, next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        return opened;
    }

    /**
     * Not updated when an open starts nothing, so it then still holds the previous link's intent.
     */
    private Intent last;
    private String said;

    // #98 #101: each type, as AppConst formats it, bare or as a dynamic link
    @Test
    public void openASharedLinkOfEachType() throws Exception {
        seed(true);
        seedSosMessage("u-3");
        // With 2 as the last format argument the rent screen opens and receives 2 as its rent-type
        // extra. With 0, in the next call, the vehicle form opens instead.
        assertEquals(Arrays.asList("FinderActivity", "VehicleRentActivity"),
                open(Helpers.createDynamicLinkAsString(String.format(AppConst.VEHICLE_SHARE_URL, "v1", "bob", 2))));
        assertEquals(2, last.getIntExtra("EXTRA_VEHICLE_RENT_TYPE", 0));
        assertEquals(Arrays.asList("FinderActivity", "VehicleFormActivity"),
                open(String.format(AppConst.VEHICLE_SHARE_URL, "v1", "bob", 0)));
        assertEquals(Arrays.asList("FinderActivity", "RouteFormActivity"),
                open(Helpers.createDynamicLinkAsString(String.format(AppConst.ROUTE_SHARE_URL, "r1", "bob"))));
        // Uuid u-3 matches the message seeded above.
        assertEquals(Arrays.asList("FinderActivity", "SingleSosActivity"), open(sosLink("u-3", now)));
        assertEquals("Flat tyre", ((UserStatus) last.getSerializableExtra("EXTRA_STATUS")).content);
        assertEquals(Arrays.asList("FinderActivity", "SingleStatusActivity"), open(String.format(AppConst.STATUS_SHARE_URL,
                "bob", 10.78, 106.71, "Bridge", "Traffic%20jam", now, HOUR, "u-4")));
        // The text's & and # must survive the trip through the Facebook share URL, as the check on
        // the status content below shows.
        UserStatus tea = new UserStatus("bob", "Tea & cake #2", Screens.address("Bridge", 10.78, 106.71), HOUR);
        assertEquals(Arrays.asList("FinderActivity", "SingleStatusActivity"),
                open(((ShareLinkContent) tea.getStatusFacebookShareContent()).getContentUrl().toString()));
        assertEquals("Tea & cake #2", ((UserStatus) last.getSerializableExtra("EXTRA_STATUS")).content);
        assertEquals(Arrays.asList("FinderActivity", "SingleHelpActivity"), open(String.format(AppConst.HELP_SHARE_URL,
                "bob", 10.78, 106.71, "Bridge", "Need%20a%20pump", "u-5")));
        // The last two fields are left empty. The event owner's name, Binh, is filled in from the
        // seeded user bob.
        assertEquals(Arrays.asList("FinderActivity", "SingleEventActivity"), open(String.format(AppConst.EVENT_SHARE_URL,
                "e1", "bob", 10.78, 106.71, "Bridge", "Road%20works", "Lane%20closed", "", "")));
        assertEquals("Binh", ((Event) last.getSerializableExtra("EXTRA_EVENT")).owner.fullName);
    }

    // #98: a removed item says so, then main; an unknown owner or a bad link goes to main alone
    @Test
    public void missingItemsAndBadLinksOpenMainOnly() throws Exception {
        seed(true);
        // No vehicle "gone" is seeded, so the removal alert shows and only the main screen
        // follows.
        assertEquals(Arrays.asList("FinderActivity"), open(String.format(AppConst.VEHICLE_SHARE_URL, "gone", "bob", 1)));
        assertEquals(app.getString(R.string.text_vehicle_is_removed), said);
        assertEquals(Arrays.asList("FinderActivity"), open(String.format(AppConst.ROUTE_SHARE_URL, "gone", "bob")));
        assertEquals(app.getString(R.string.text_route_is_removed), said);
        // Owner "nobody" is not seeded, so this goes to main with no alert text checked.
        assertEquals(Arrays.asList("FinderActivity"), open(String.format(AppConst.HELP_SHARE_URL,
                "nobody", 10.78, 106.71, "Bridge", "Need%20a%20pump", "u-5")));
        // The first link has no type parameter and the second has an unknown type 9. Both reach
        // main only.
        assertEquals(Arrays.asList("FinderActivity"), open("https://appvendor.example/app/routes/deeplink?routeId=r1"));
        assertEquals(Arrays.asList("FinderActivity"), open("https://appvendor.example/app/routes/deeplink?routeId=r1&type=9"));
        // "north" stands where a number is expected.
        assertEquals(Arrays.asList("FinderActivity"), open(String.format(AppConst.STATUS_SHARE_URL,
                "bob", "north", 106.71, "Bridge", "Traffic", now, HOUR, "u-4")));
    }

    // #98: signed out, every link leads to login and the item is dropped
    @Test
    public void signedOutALinkOpensLogin() throws Exception {
        seed(false);
        assertEquals(Arrays.asList("LoginActivity"), open(String.format(AppConst.ROUTE_SHARE_URL, "r1", "bob")));
        assertEquals(Arrays.asList("LoginActivity"), open(String.format(AppConst.VEHICLE_SHARE_URL, "v1", "bob", 2)));
    }

    // #98: a driver whose stored copy still says driver, though the account is now a finder
    @Test
    public void theStoredUserIsRefreshedBeforeChoosingTheMainScreen() throws Exception {
        User me = seed(false);
        // Signed in with a stale driver copy. The expected FinderActivity shows that the account
        // is read again before the main screen is chosen.
        me.role = User.ROLE_DRIVER;
        signIn(me);
        assertEquals(Arrays.asList("FinderActivity", "RouteFormActivity"),
                open(String.format(AppConst.ROUTE_SHARE_URL, "r1", "bob")));
    }

    // #98 #92: an SOS link whose SOS was replaced shows it has ended; the current one does not
    @Test
    public void anSosLinkShowsWhetherTheSosIsStillOn() throws Exception {
        seed(true);
        seedSosMessage("u-new");
        // Location permission and a last-known position near the bridge let the SOS screen draw a
        // way to bob.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(10.77);
        here.setLongitude(106.70);
        here.setTime(now);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        // The link's u-old differs from the stored u-new, so the screen reports that Binh's SOS
        // has ended.
        open(sosLink("u-old", now));
        // Robolectric only records started activities, so the SOS screen is launched by hand with
        // the recorded intent.
        start(SingleSosActivity.class, last);
        Screens.waitTicking("ended", () -> app.getString(R.string.text_single_sos_canceled, "Binh").equals(alertText()));
        alert().dismiss();
        open(sosLink("u-new", now));
        SingleSosActivity live = start(SingleSosActivity.class, last);
        Screens.waitTicking("the way to bob", () -> !live.getGoogleMap().getPolylines().isEmpty());
        // A matching uuid raises no ended alert.
        assertNull(alertText());
    }
}
