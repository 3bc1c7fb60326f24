/*
 * Tests the screens that show one shared SOS, help request, status or event on a map, and
 * MediaActivity's four modes. The setup signs in Lan as a driver, seeds Bình as the sharer and
 * gives Lan a last known GPS fix away from the market, so each map has a position to draw a route
 * from. Each test opens a screen with openMap, waits for the tagged marker and one polyline, taps
 * the marker for its card dialog and checks the intent each card button starts. It then opens an
 * ended, replaced or removed copy and expects the cancelled notice and no marker.
 */
package bhv.and.test.bonbon.features.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Address;
import bhv.and.test.bonbon.data.model.entity.Event;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.UserStatus;
import bhv.and.test.bonbon.features.ScreenJobsTestCase;
import bhv.and.test.bonbon.features.common.dialogs.MarkerDriverDialog;
import bhv.and.test.bonbon.features.common.dialogs.MarkerEventDialog;
import bhv.and.test.bonbon.features.common.dialogs.MarkerSosDialog;
import bhv.and.test.bonbon.features.common.map.BBMapActivity;
import bhv.and.test.bonbon.features.common.media.MediaActivity;
import bhv.and.test.bonbon.features.common.singleevent.SingleEventActivity;
import bhv.and.test.bonbon.features.common.singlehelp.SingleHelpActivity;
import bhv.and.test.bonbon.features.common.singlesos.SingleSosActivity;
import bhv.and.test.bonbon.features.common.singlestatus.SingleStatusActivity;
import bhv.and.test.bonbon.features.share.ShareObject;
import bhv.and.test.bonbon.features.singlechat.SingleChatActivity;

import com.firebase.geofire.android.GeoFire;
import com.firebase.geofire.android.GeoLocation;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.database.FirebaseDatabase;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;

/** Jobs 92-96: a shared SOS, help request, status or event on its own map, and MediaActivity. */
public class DetailScreensTest extends ScreenJobsTestCase {

    /**
     * The place every shared item is pinned to; the navigator checks expect it as
     * daddr=10.7725,106.698, the double printed without its trailing zero.
     */
    private static final Address BEN_THANH = place("Chợ Bến Thành, Quận 1", 10.7725, 106.6980, "Hồ Chí Minh");
    /**
     * One hour in milliseconds; ages and lifetimes below are multiples of it.
     */
    private static final long HOUR = 3600000;

    /**
     * Bình's user object; tests set his helpStatus or userStatus before passing him to a start
     * intent.
     */
    private User binh;

    @Before
    public void signInLanNearTheMarket() {
        // Bình is seeded as "u2", the id the marker tags below begin with (u2_SOS, u2_HELP,
        // u2_STATUS).
        signIn(seedUser("me", "Lan", "0912345678", "lan@example.com", User.ROLE_DRIVER));
        binh = seedUser("u2", "Bình", "0987654321", "binh@example.com", User.ROLE_DRIVER);
        // The permissions and a fix dated now give the map screens a current position of their
        // own, at 10.80, 106.66, apart from the market.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(10.8000);
        here.setLongitude(106.6600);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /**
     * A status by u2 at the market, created age ms ago with a life of timeToLive ms; status(x, 4 *
     * HOUR, 3 * HOUR) ended an hour before the test.
     */
    private static UserStatus status(String content, long age, long timeToLive) {
        UserStatus status = new UserStatus("u2", content, BEN_THANH, timeToLive);
        status.createdTimestamp = System.currentTimeMillis() - age;
        return status;
    }

    /** Starts a map screen and lets it get the map, the permission and my position. */
    private <T extends BBMapActivity> T openMap(Class<T> type, Intent intent) {
        T screen = start(type, intent);
        // idleFor runs the looper clock on, so work the screen posts with a delay of up to 200 ms
        // also runs before the test looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return screen;
    }

    /**
     * Finds a marker by the tag the screen gave it; null while it is not drawn, which the waitFor
     * conditions rely on.
     */
    private static Marker marker(GoogleMap map, String tag) {
        for (Marker marker : map.getMarkers()) {
            if (tag.equals(marker.getTag())) return marker;
        }
        return null;
    }

    /**
     * Clicks through the map itself, then idles so the card dialog is shown before it is looked
     * up.
     */
    private static void tap(GoogleMap map, Marker marker) {
        map.clickMarker(marker);
        idle();
    }

    @Test // 92
    public void sharedSosShowsItsMarkerRouteAndCard() {
        // Half an hour old out of a three-hour life, so the SOS is still running.
        binh.helpStatus = status("Xe hỏng, cần giúp", HOUR / 2, 3 * HOUR);
        SingleSosActivity screen = openMap(SingleSosActivity.class,
                SingleSosActivity.getStartIntent(app, binh, binh.helpStatus));
        GoogleMap map = screen.getGoogleMap();
        // Exactly one polyline: the route from Lan's position to the SOS.
        waitFor("the SOS and the route to it", () -> marker(map, "u2_SOS") != null && map.getPolylines().size() == 1);
        assertEquals(new LatLng(BEN_THANH.lat, BEN_THANH.lng), marker(map, "u2_SOS").getPosition());
        // Drawing the marker alone opens no card.
        assertNull(dialog());

        tap(map, marker(map, "u2_SOS"));
        click(shown(screen, MarkerSosDialog.class).getView(), R.id.button_call);
        assertEquals("tel:0987654321", nextStarted().getDataString());
        click(shown(screen, MarkerSosDialog.class).getView(), R.id.button_chat);
        Intent chat = nextStarted();
        assertEquals(SingleChatActivity.class.getName(), chat.getComponent().getClassName());
        // The partner passed to the chat must equal Bình's user object.
        assertEquals(binh, chat.getSerializableExtra("EXTRA_PARTNER"));
        // The marker is tapped again to bring up the card before Share and before Address.
        tap(map, marker(map, "u2_SOS"));
        click(shown(screen, MarkerSosDialog.class).getView(), R.id.button_share);
        // The ShareObject's sosStatus carries the uuid of the SOS this screen was opened with.
        assertEquals(binh.helpStatus.uuid, ((ShareObject) nextStarted().getSerializableExtra("EXTRA_SHARE_OBJECT")).sosStatus.uuid);
        tap(map, marker(map, "u2_SOS"));
        click(shown(screen, MarkerSosDialog.class).getView(), R.id.button_address);
        // Address redraws the route, and there is still one polyline, not two.
        waitFor("the route again", () -> map.getPolylines().size() == 1);
        click(screen, R.id.button_navigator);
        assertTrue(nextStarted().getDataString().endsWith("daddr=10.7725,106.698"));

        // Four hours old with a three-hour life, so it ended an hour ago.
        UserStatus over = status("Xe hỏng", 4 * HOUR, 3 * HOUR);
        SingleSosActivity ended = openMap(SingleSosActivity.class, SingleSosActivity.getStartIntent(app, binh, over));
        waitFor("the cancelled notice", () -> string(R.string.text_single_sos_canceled, "Bình").equals(dialogMessage()));
        assertNull(marker(ended.getGoogleMap(), "u2_SOS"));
    }

    @Test // 93
    public void sharedHelpFollowsTheLiveMarkerUntilReplaced() {
        // The live help is stored on users/u2, and its marker position goes into geo_help at
        // 10.78, 106.70, away from the status's market address.
        binh.helpStatus = status("Hết xăng", 0, 3 * HOUR);
        FirebaseDatabase.getInstance().getReference("users/u2").setValue(binh);
        new GeoFire(FirebaseDatabase.getInstance().getReference("geo_help"))
                .setLocation("u2", new GeoLocation(10.7800, 106.7000), (key, error) -> { });
        // A separate copy carrying the stored help's uuid. The marker asserted below sits at the
        // geo_help position, not at the copy's address.
        UserStatus shared = status("Hết xăng", 0, 3 * HOUR);
        shared.uuid = binh.helpStatus.uuid;

        SingleHelpActivity screen = openMap(SingleHelpActivity.class, SingleHelpActivity.getStartIntent(app, binh, shared));
        GoogleMap map = screen.getGoogleMap();
        waitFor("the live help marker and its route", () -> marker(map, "u2_HELP") != null && map.getPolylines().size() == 1);
        assertEquals(new LatLng(10.7800, 106.7000), marker(map, "u2_HELP").getPosition());
        tap(map, marker(map, "u2_HELP"));
        click(shown(screen, MarkerSosDialog.class).getView(), R.id.button_share);
        assertEquals(shared.uuid, ((ShareObject) nextStarted().getSerializableExtra("EXTRA_SHARE_OBJECT")).helpStatus.uuid);
        tap(map, marker(map, "u2_HELP"));
        click(shown(screen, MarkerSosDialog.class).getView(), R.id.button_address);
        waitFor("the route again", () -> map.getPolylines().size() == 1);

        // Made without the stored help's uuid, so it stands for a help that has since been
        // replaced.
        UserStatus replaced = status("Hết xăng", HOUR, 3 * HOUR);
        SingleHelpActivity old = openMap(SingleHelpActivity.class, SingleHelpActivity.getStartIntent(app, binh, replaced));
        waitFor("the cancelled notice", () -> string(R.string.text_single_help_canceled, "Bình").equals(dialogMessage()));
        assertNull(marker(old.getGoogleMap(), "u2_HELP"));

        // The host closes the first screen: the help's removal reaches no closed screen.
        close(screen);
        // errorsPrintedWhile is expected to return an empty string: removing the geo_help entry
        // after close must print no errors.
        assertEquals("", errorsPrintedWhile(() -> {
            FirebaseDatabase.getInstance().getReference("geo_help/u2").setValue(null);
            idle();
        }));
    }

    @Test // 94
    public void sharedStatusShowsItsCardUnlessReplaced() {
        // Made just now with a two-hour life, and set as Bình's current status.
        binh.userStatus = status("Đang chạy Quận 1", 0, 2 * HOUR);
        SingleStatusActivity screen = openMap(SingleStatusActivity.class,
                SingleStatusActivity.getStartIntent(app, binh, binh.userStatus));
        GoogleMap map = screen.getGoogleMap();
        waitFor("the status and its route", () -> marker(map, "u2_STATUS") != null && map.getPolylines().size() == 1);
        tap(map, marker(map, "u2_STATUS"));
        // A status card is a MarkerDriverDialog, not the SOS card.
        click(shown(screen, MarkerDriverDialog.class).getView(), R.id.button_share);
        assertEquals(binh.userStatus.uuid, ((ShareObject) nextStarted().getSerializableExtra("EXTRA_SHARE_OBJECT")).userStatus.uuid);
        tap(map, marker(map, "u2_STATUS"));
        click(shown(screen, MarkerDriverDialog.class).getView(), R.id.button_address);
        waitFor("the route again", () -> map.getPolylines().size() == 1);
        click(screen, R.id.button_navigator);
        assertTrue(nextStarted().getDataString().endsWith("daddr=10.7725,106.698"));

        // A fresh status with its own uuid, unlike binh.userStatus, so even though it is new it
        // counts as replaced.
        SingleStatusActivity replaced = openMap(SingleStatusActivity.class,
                SingleStatusActivity.getStartIntent(app, binh, status("Cũ", 0, 2 * HOUR)));
        waitFor("the cancelled notice", () -> string(R.string.text_single_status_canceled, "Bình").equals(dialogMessage()));
        assertNull(marker(replaced.getGoogleMap(), "u2_STATUS"));
    }

    @Test // 95
    public void sharedEventShowsItsCardUntilRemoved() {
        // The event is written to geo_event/e1. owner is set afterwards, on the object handed to
        // the screen, and the chat button then opens a chat with Bình.
        Event party = new Event();
        party.setId("e1");
        party.ownerId = "u2";
        party.title = "Họp mặt cuối năm";
        party.info = "19h, mang theo áo đồng phục";
        party.address = BEN_THANH;
        FirebaseDatabase.getInstance().getReference("geo_event/e1").setValue(party);
        party.owner = binh;

        SingleEventActivity screen = openMap(SingleEventActivity.class, SingleEventActivity.getStartIntent(app, party));
        GoogleMap map = screen.getGoogleMap();
        waitFor("the event and its route", () -> marker(map, "e1") != null && map.getPolylines().size() == 1);
        tap(map, marker(map, "e1"));
        click(shown(screen, MarkerEventDialog.class).getView(), R.id.button_chat);
        assertEquals(binh, nextStarted().getSerializableExtra("EXTRA_PARTNER"));
        // After Chat, dialog() finds no dialog left open.
        assertNull(dialog());
        tap(map, marker(map, "e1"));
        click(shown(screen, MarkerEventDialog.class).getView(), R.id.button_address);
        waitFor("the route again", () -> map.getPolylines().size() == 1);

        // The same event object is reopened; only the deleted node makes the screen show the
        // removed notice.
        FirebaseDatabase.getInstance().getReference("geo_event/e1").setValue(null);
        openMap(SingleEventActivity.class, SingleEventActivity.getStartIntent(app, party));
        waitFor("the removed notice", () -> string(R.string.text_single_event_canceled).equals(dialogMessage()));
    }

    @Test // 96
    public void mediaShowsAPhotoAPlaceAWebPageOrAQrCode() throws Exception {
        // openMap is used here only for its 200 ms of idling. The photo mode shows the photo view
        // and hides the map.
        MediaActivity photo = openMap(MediaActivity.class, MediaActivity.getPhotoIntent(app, "file:///photos/point2.jpeg"));
        assertEquals(View.VISIBLE, photo.findViewById(R.id.photo_view).getVisibility());
        assertEquals(View.GONE, photo.findViewById(R.id.view_map).getVisibility());

        MediaActivity place = openMap(MediaActivity.class, MediaActivity.getLocationIntent(app, new LatLng(BEN_THANH.lat, BEN_THANH.lng)));
        GoogleMap map = place.getGoogleMap();
        // The place mode must show two markers and a single route before the navigator is pressed.
        waitFor("the place and the route to it", () -> map.getMarkers().size() == 2 && map.getPolylines().size() == 1);
        click(place, R.id.button_navigator);
        assertTrue(nextStarted().getDataString().endsWith("daddr=10.7725,106.698"));

        MediaActivity web = openMap(MediaActivity.class, MediaActivity.getWebIntent(app, "https://example.com/khuyen-mai"));
        WebView page = web.findViewById(R.id.web_view);
        assertEquals(View.VISIBLE, page.getVisibility());
        // The web mode loads exactly the URL it was given.
        assertEquals("https://example.com/khuyen-mai", shadowOf(page).getLastLoadedUrl());

        MediaActivity qr = openMap(MediaActivity.class, MediaActivity.getVehicleQrCodeIntent(app, "https://links.example.com/?link=v1"));
        assertEquals(View.VISIBLE, qr.findViewById(R.id.photo_view).getVisibility());
        // qrCodeIn reads the QR code back from the photo view, and it must hold the share URL
        // unchanged.
        assertEquals("https://links.example.com/?link=v1", qrCodeIn(qr.findViewById(R.id.photo_view)));
    }
}
