/*
 * Drives the driver map end to end as the signed-in driver "me". Each test seeds users, positions
 * or events in the database and geocoder answers, then opens the map with openDriverMap. It
 * presses buttons and fills dialogs as a driver would, and checks the database paths, toasts,
 * alerts, markers and started intents that follow. The app's writes and marker renders land
 * asynchronously, so most checks after an action first poll with waitFor. The db and point helpers
 * then read the database directly.
 */
package bhv.and.test.bonbon.features.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Event;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.common.dialogs.MarkerDriverDialog;
import bhv.and.test.bonbon.features.common.dialogs.MarkerEventDialog;
import bhv.and.test.bonbon.features.common.dialogs.MarkerSosDialog;
import bhv.and.test.bonbon.features.common.dialogs.UpdateSosDialog;
import bhv.and.test.bonbon.features.common.dialogs.UpdateStatusDialog;
import bhv.and.test.bonbon.features.share.ShareObject;
import bhv.and.test.bonbon.features.singlechat.SingleChatActivity;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the driver map (jobs.md #13-#16, #19-#23), done as a signed-in driver does them. */
public class DriverJobsTest extends DriverMap {

    // #13, #14, #15: post an SOS, update it from a far address, see my card, cancel it.
    @Test
    public void postUpdateAndCancelAnSos() {
        // The geocoder answers this one place for any position, so the SOS dialog's address button
        // shows it as the current address.
        geocoderKnows(place("12 Nguyen Hue", LAT, LNG));
        openDriverMap();

        // The toast count is taken before the first press, so the check below can show that
        // cancelling with no SOS posted raises no toast.
        int toasts = ShadowToast.shownToastCount();
        press(R.id.button_sos);
        click(shown(UpdateSosDialog.class), R.id.button_cancel); // no SOS to cancel yet
        assertEquals(toasts, ShadowToast.shownToastCount());

        press(R.id.button_sos);
        UpdateSosDialog sos = shown(UpdateSosDialog.class);
        assertEquals("12 Nguyen Hue", text(sos, R.id.button_address));
        // This message is 57 characters, over the limit of 50, so submitting is refused with an
        // alert formatted with "50" and the mode stays 1.
        type(sos, R.id.edit_message, "Xe hong may giua duong, can nguoi keo xe gap, xin cam on!");
        click(sos, R.id.button_submit);
        assertEquals(string(R.string.error_help_invalid, "50"), alert());
        assertEquals(1L, db("users/me/mode"));

        type(sos, R.id.edit_message, "Xe hong may");
        click(sos, R.id.button_submit);
        // The post is asynchronous; helpStatus appearing under users/me marks it done.
        waitFor("the SOS", () -> db("users/me/helpStatus") != null);
        assertEquals(string(R.string.msg_sos_post_sucsess), ShadowToast.getTextOfLatestToast());
        // Posting switches the mode from 1 to 2, copies the message to announce and writes
        // geo_help/me with type 100 at the current fix.
        assertEquals(2L, db("users/me/mode"));
        assertEquals("Xe hong may", db("users/me/announce"));
        assertEquals(100L, db("geo_help/me/type"));
        assertEquals(Arrays.asList(LAT, LNG), point("geo_help/me"));

        // The own marker changes to the help icon only once the app has seen the new mode, hence
        // the wait.
        waitFor("my help marker", () -> hasIcon(marker("me"), R.drawable.ic_marker_help));
        map().clickMarker(marker("me"));
        MarkerSosDialog card = shown(MarkerSosDialog.class);
        assertEquals("Xe hong may", text(card, R.id.text_announce));
        assertEquals("12 Nguyen Hue", text(card, R.id.button_address));
        // Chat on the driver's own SOS card closes the card, and the check below expects no
        // activity started.
        click(card, R.id.button_chat);
        assertFalse(isShown(MarkerSosDialog.class));
        assertNull("no chat with myself", shadowOf(app).getNextStartedActivity());

        // Updated from a place picked 5 km away: the SOS stays where I am.
        press(R.id.button_sos);
        sos = shown(UpdateSosDialog.class);
        assertEquals("Xe hong may", text(sos, R.id.edit_message));
        click(sos, R.id.button_address);
        pick(place("Far away", LAT + 0.045, LNG));
        assertEquals("Far away", text(sos, R.id.button_address));
        type(sos, R.id.edit_message, "Het xang");
        click(sos, R.id.button_submit);
        waitFor("the new SOS", () -> "Het xang".equals(db("users/me/helpStatus/content")));
        // The dialog showed "Far away", yet the stored address text and the geo_help point both
        // stay at the current fix, 12 Nguyen Hue at (LAT, LNG).
        assertEquals("12 Nguyen Hue", db("users/me/helpStatus/address/text"));
        assertEquals(Arrays.asList(LAT, LNG), point("geo_help/me"));

        press(R.id.button_sos);
        click(shown(UpdateSosDialog.class), R.id.button_cancel);
        // Cancelling deletes geo_help/me, sets the mode back to 1 and removes helpStatus.
        waitFor("the SOS cancelled", () -> db("geo_help/me") == null);
        assertEquals(string(R.string.msg_sos_cancel_sucsess), ShadowToast.getTextOfLatestToast());
        assertEquals(1L, db("users/me/mode"));
        assertNull(db("users/me/helpStatus"));

        // With the SOS gone, the marker returns to the current-position icon and opens the plain
        // driver card with the name seeded by openDriverMap.
        waitFor("my own marker", () -> hasIcon(marker("me"), R.drawable.ic_marker_current));
        map().clickMarker(marker("me"));
        assertEquals("Minh", text(shown(MarkerDriverDialog.class), R.id.text_name));
    }

    // #22, #23, #15: post a status (blank and over-long refused), see it on my card, update it,
    // keep it during an SOS, cancel it.
    @Test
    public void postUpdateAndCancelMyStatus() {
        geocoderKnows(place("5 Le Loi", LAT, LNG));
        openDriverMap();

        press(R.id.button_update_status);
        UpdateStatusDialog status = shown(UpdateStatusDialog.class);
        assertEquals("5 Le Loi", text(status, R.id.button_address));
        // Whitespace-only content counts as empty and gets its own alert, separate from the length
        // check.
        type(status, R.id.edit_content, "   ");
        click(status, R.id.button_submit);
        assertEquals(string(R.string.error_status_empty), alert());
        // This content is 54 characters, over the limit of 50.
        type(status, R.id.edit_content, "Dang cho khach o cho Ben Thanh, ai can xe thi goi nhe!");
        click(status, R.id.button_submit);
        assertEquals(string(R.string.error_status_invalid, "50"), alert());
        // Neither refused submit wrote a status.
        assertNull(db("users/me/userStatus"));

        type(status, R.id.edit_content, "Cho khach o Ben Thanh");
        ((Spinner) status.getView().findViewById(R.id.spinner_time)).setSelection(2);
        click(status, R.id.button_submit);
        waitFor("my status", () -> db("geo_status/me") != null);
        assertEquals(string(R.string.msg_status_post_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Cho khach o Ben Thanh", db("users/me/userStatus/content"));
        // Spinner position 2 is stored as a three-hour time to live: 3 × 3 600 000 ms = 10 800 000
        // ms.
        assertEquals(3 * 3600000L, db("users/me/userStatus/timeToLive"));
        assertEquals(1L, db("geo_status/me/type"));
        assertEquals(Arrays.asList(LAT, LNG), point("geo_status/me"));

        // The card is opened only after the locally stored profile holds the status.
        waitFor("my status in my profile", () -> storedMe().userStatus != null);
        map().clickMarker(marker("me"));
        MarkerDriverDialog card = shown(MarkerDriverDialog.class);
        assertEquals("Cho khach o Ben Thanh", text(card, R.id.text_status));
        assertEquals("5 Le Loi", text(card, R.id.button_address));
        click(card, R.id.button_share);
        // Share starts an activity whose EXTRA_SHARE_OBJECT carries the driver's own status, owned
        // by "me".
        ShareObject shared = (ShareObject) nextStarted().getSerializableExtra("EXTRA_SHARE_OBJECT");
        assertEquals("Cho khach o Ben Thanh", shared.userStatus.content);
        assertEquals("me", shared.userStatus.ownerId);

        press(R.id.button_update_status);
        status = shown(UpdateStatusDialog.class);
        // Reopening the dialog prefills both the content and the spinner position from the posted
        // status.
        assertEquals("Cho khach o Ben Thanh", text(status, R.id.edit_content));
        assertEquals(2, ((Spinner) status.getView().findViewById(R.id.spinner_time)).getSelectedItemPosition());
        type(status, R.id.edit_content, "Cho khach o Nha Tho Duc Ba");
        click(status, R.id.button_address);
        pick(place("Nha Tho Duc Ba", LAT + 0.045, LNG));
        click(status, R.id.button_submit);
        waitFor("my new status", () -> "Cho khach o Nha Tho Duc Ba".equals(db("users/me/userStatus/content")));
        assertEquals("5 Le Loi", db("users/me/userStatus/address/text")); // posted where I am
        // Like the address text, the geo_status point keeps the current fix, not the place picked
        // about 5 km north.
        assertEquals(Arrays.asList(LAT, LNG), point("geo_status/me"));

        // During an SOS the status marker is gone and a new status is not taken.
        press(R.id.button_sos);
        // The SOS is submitted as the dialog opens, and posting it removes geo_status/me.
        click(shown(UpdateSosDialog.class), R.id.button_submit);
        waitFor("the SOS", () -> db("geo_status/me") == null);
        // The test waits for mode 2 in the stored profile, so the status submit below is tried
        // while the app knows it is in SOS mode.
        waitFor("SOS mode in my profile", () -> storedMe().mode == 2);
        press(R.id.button_update_status);
        status = shown(UpdateStatusDialog.class);
        type(status, R.id.edit_content, "Ranh roi");
        click(status, R.id.button_submit);
        // The status submitted during the SOS changed neither the stored content nor geo_status.
        assertEquals("Cho khach o Nha Tho Duc Ba", db("users/me/userStatus/content"));
        assertNull(db("geo_status/me"));

        press(R.id.button_update_status);
        click(shown(UpdateStatusDialog.class), R.id.button_cancel);
        // Cancelling the status still works during the SOS and removes users/me/userStatus.
        waitFor("my status removed", () -> db("users/me/userStatus") == null);
        assertEquals(string(R.string.msg_status_cancel_success), ShadowToast.getTextOfLatestToast());
    }

    // #19, #21: friends' statuses and help calls within the scan radius, kept current; their cards.
    @Test
    public void seeFriendsAndHelpCallsNearbyAndOpenTheirCards() {
        // Lan is kept to compare her seeded phone with the dialed number; 0.01 degrees north is
        // about 1.1 km.
        User lan = seedStatus("lan", "Lan", true, "Cho khach", LAT + 0.01, LNG);
        seedStatus("hoa", "Hoa", false, "Di an trua", LAT - 0.01, LNG + 0.01);
        seedHelp("tuan", "Tuan", "Thung lop", LAT + 0.01, LNG - 0.012);
        // Bac sits at Ha Noi coordinates, far outside the scan radius, so no marker is expected
        // for him.
        seedStatus("bac", "Bac", true, "O Ha Noi", 21.03, 105.85);
        // Writing a geo_status entry for "me" before opening checks that the driver still gets
        // exactly one marker tagged "me".
        geo("geo_status", "me", LAT, LNG, 1);
        openDriverMap();

        shownMarker("lan");
        assertTrue(hasIcon(shownMarker("hoa"), R.drawable.ic_marker_friend));
        assertTrue(hasIcon(shownMarker("tuan"), R.drawable.ic_marker_help));
        assertNull(marker("bac"));
        assertEquals(1, map().getMarkers().stream().filter(m -> "me".equals(m.getTag())).count());

        // Kept current: a new status shows, a friend leaving the radius goes, one moving is followed.
        seedStatus("an", "An", true, "Vua toi", LAT, LNG - 0.02);
        shownMarker("an");
        // Moving Lan to Ha Noi coordinates takes her out of the radius so her marker goes; the
        // next line brings her back.
        geo("geo_status", "lan", 21.0, 105.8, 1);
        waitFor("Lan gone far away", () -> marker("lan") == null);
        geo("geo_status", "lan", LAT + 0.01, LNG, 1);
        geo("geo_status", "hoa", LAT - 0.02, LNG + 0.02, 1);
        // The existing tag lookup must report the new point once Hoa's geo_status entry moves.
        waitFor("Hoa moved", () -> marker("hoa").getPosition().equals(new LatLng(LAT - 0.02, LNG + 0.02)));

        map().clickMarker(shownMarker("lan"));
        MarkerDriverDialog card = shown(MarkerDriverDialog.class);
        assertEquals("Lan", text(card, R.id.text_name));
        assertEquals("Cho khach", text(card, R.id.text_status));
        click(card, R.id.button_call);
        Intent call = nextStarted();
        // Lan's phone is public, so call opens the dialer with "tel:" and her seeded number.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:" + lan.phone, call.getDataString());
        click(card, R.id.button_chat);
        Intent chat = nextStarted();
        assertEquals(SingleChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("lan", ((User) chat.getSerializableExtra("EXTRA_PARTNER")).id);

        map().clickMarker(marker("hoa"));
        card = shown(MarkerDriverDialog.class);
        // Hoa was seeded with a private phone, so her card's call button is disabled.
        assertFalse(card.getView().findViewById(R.id.button_call).isEnabled());
        click(card, R.id.button_address);
        // The address button draws one route polyline and opens the target marker's info window,
        // titled with a distance in km.
        waitFor("the route to Hoa", () -> map().getPolylines().size() == 1);
        assertTrue(marker("hoa").isInfoWindowShown());
        assertTrue(marker("hoa").getTitle().contains("km"));

        map().clickMarker(marker("tuan"));
        MarkerSosDialog help = shown(MarkerSosDialog.class);
        assertEquals("Thung lop", text(help, R.id.text_announce));
        // seedHelp stores every help address as "Help street".
        assertEquals("Help street", text(help, R.id.button_address));
        click(help, R.id.button_share);
        ShareObject shared = (ShareObject) nextStarted().getSerializableExtra("EXTRA_SHARE_OBJECT");
        assertEquals("tuan", shared.helpStatus.ownerId);
    }

    // #16: the events on the map, one whose owner is unknown left out, and an event's card.
    @Test
    public void seeMapEventsAndActOnThem() {
        seedUser("hung", "Hung", "0944444444", "", User.ROLE_DRIVER);
        // seedEvent stores the address text as info plus " street", which the card shows below.
        seedEvent("ev1", "hung", "Sinh nhat nhom", "Cafe 8h sang", LAT + 0.01, LNG + 0.01);
        seedEvent("ev2", "hung", "Tu thien", "Phat qua", LAT - 0.02, LNG);
        // No users entry exists for "nobody", and the event is expected to stay off the map.
        seedEvent("ev3", "nobody", "Khong ro", "?", LAT, LNG + 0.03);
        openDriverMap();

        shownMarker("ev2");
        map().clickMarker(shownMarker("ev1"));
        MarkerEventDialog card = shown(MarkerEventDialog.class);
        assertEquals("Sinh nhat nhom", text(card, R.id.text_title));
        assertEquals("Cafe 8h sang", text(card, R.id.text_info));
        assertEquals("Cafe 8h sang street", text(card, R.id.button_address));
        assertEquals("Hung", text(card, R.id.text_name));
        assertNull(marker("ev3"));
        click(card, R.id.button_chat);
        Intent chat = nextStarted();
        assertEquals(SingleChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("hung", ((User) chat.getSerializableExtra("EXTRA_PARTNER")).id);

        map().clickMarker(marker("ev1"));
        click(shown(MarkerEventDialog.class), R.id.button_share);
        assertEquals("ev1", ((ShareObject) nextStarted().getSerializableExtra("EXTRA_SHARE_OBJECT")).event.id);
        map().clickMarker(marker("ev2"));
        click(shown(MarkerEventDialog.class), R.id.button_address);
        waitFor("the route to the event", () -> map().getPolylines().size() == 1);
        assertTrue(marker("ev2").getTitle().contains("km"));

        // The route's camera move can start a cluster render that draws markers late, so waiting
        // here keeps that redraw from hiding the removal checked below.
        settleMarkers();
        // Setting the node to null deletes the ended event from geo_event.
        FirebaseDatabase.getInstance().getReference("geo_event/ev1").setValue(null);
        waitFor("the ended event off the map", () -> marker("ev1") == null);
    }

    /**
     * Writes an Event straight under geo_event/<id> at the given point, with address text info
     * plus " street", without waiting for the write to finish.
     */
    private static void seedEvent(String id, String ownerId, String title, String info, double lat, double lng) {
        Event event = new Event();
        event.setId(id);
        event.ownerId = ownerId;
        event.title = title;
        event.info = info;
        event.address = address(info + " street", lat, lng);
        FirebaseDatabase.getInstance().getReference("geo_event").child(id).setValue(event);
    }

    // #20: search a place (an unknown name finds nothing) and see the statuses there.
    @Test
    public void searchAPlaceAndSeeTheStatusesThere() {
        seedStatus("lan", "Lan", true, "Cho khach", LAT + 0.01, LNG);
        seedStatus("bac", "Bac", true, "Ho Guom", 21.03, 105.85);
        seedStatus("nam", "Nam", true, "Lang Bac", 21.04, 105.83);
        openDriverMap();
        shownMarker("lan");

        AutoCompleteTextView search = driver.findViewById(R.id.autocomplete_text_view);
        // Before any geocoderKnows answer in this test, the misspelled name is expected to yield
        // an adapter with no items.
        search.setText("Hanoii");
        waitFor("no suggestion", () -> search.getAdapter() != null && search.getAdapter().getCount() == 0);

        // The geocoder now answers these two places for any name, in this order, which fixes the
        // suggestion count and the first item.
        geocoderKnows(place("Hoan Kiem, Ha Noi", 21.03, 105.85), place("Ha Noi Tower", 21.02, 105.81));
        search.setText("Ha Noi");
        waitFor("two suggestions", () -> search.getAdapter().getCount() == 2);
        assertTrue(search.isPopupShowing());
        assertEquals("Hoan Kiem, Ha Noi", search.getAdapter().getItem(0).toString());
        search.setListSelection(0);
        // Completing the first suggestion, Hoan Kiem at (21.03, 105.85), is expected to bring up
        // the markers of Bac and Nam, seeded near that point.
        search.performCompletion();
        shownMarker("bac");
        shownMarker("nam");
        assertTrue(hasIcon(marker("nam"), R.drawable.ic_marker_friend));
    }
}
