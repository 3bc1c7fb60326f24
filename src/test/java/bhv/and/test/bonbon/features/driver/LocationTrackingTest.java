/*
 * Checks what runs beside the driver map. Each GPS fix from moveTo updates geo_single/me.
 * Depending on the distance from where a status or SOS was posted, it also moves the status or
 * cancels the SOS. A change written to users/me reaches the stored profile and the own marker, and
 * noties/me drive the unread badge. Both tests start from openDriverMap and poll with waitFor,
 * because the app reacts to location and database events asynchronously.
 */
package bhv.and.test.bonbon.features.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Noti;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.UserStatus;
import bhv.and.test.bonbon.features.common.dialogs.UpdateSosDialog;
import bhv.and.test.bonbon.features.common.dialogs.UpdateStatusDialog;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Arrays;

import org.junit.Test;

/** What runs beside the driver map: location tracking (#106) and the sync of profile and badges (#107). */
public class LocationTrackingTest extends DriverMap {

    /** About 500 m and 2 km north, against the 1000 m of distance_to_remove_status/sos_in_meter. */
    static final double NEAR = LAT + 0.0045, FAR = LAT + 0.018, FARTHER = LAT + 0.036;

    // #106: each fix keeps geo_single, my status and my SOS current.
    @Test
    public void trackingKeepsMyPositionStatusAndSosCurrent() {
        geocoderKnows(place("5 Le Loi", LAT, LNG));
        openDriverMap();
        // The first fix at (LAT, LNG) writes geo_single/me with type 1.
        assertEquals(Arrays.asList(LAT, LNG), point("geo_single/me"));
        assertEquals(1L, db("geo_single/me/type"));

        press(R.id.button_update_status);
        UpdateStatusDialog status = shown(UpdateStatusDialog.class);
        type(status, R.id.edit_content, "Cho khach");
        click(status, R.id.button_submit);
        waitFor("my status", () -> db("geo_status/me") != null);

        // A status stays where it was posted while I stay near it, and follows me beyond.
        moveTo(NEAR, LNG);
        // NEAR is about 500 m away, inside the 1000 m, so the status point and address stay put.
        assertEquals(Arrays.asList(LAT, LNG), point("geo_status/me"));
        assertEquals("5 Le Loi", db("users/me/userStatus/address/text"));
        geocoderKnows(place("99 Hai Ba Trung", FAR, LNG));
        // FAR is about 2 km away, beyond the 1000 m, so the status follows the fix and takes the
        // address the geocoder now answers.
        moveTo(FAR, LNG);
        waitFor("my status moved", () -> point("geo_status/me").equals(Arrays.asList(FAR, LNG)));
        waitFor("its new address", () -> "99 Hai Ba Trung".equals(db("users/me/userStatus/address/text")));
        assertEquals(Arrays.asList(FAR, LNG), point("geo_single/me"));

        press(R.id.button_sos);
        click(shown(UpdateSosDialog.class), R.id.button_submit);
        waitFor("the SOS", () -> db("geo_help/me") != null);
        moveTo(FAR + 0.0045, LNG);
        // In SOS mode geo_single is written with type 100; this fix is about 500 m from the SOS,
        // so the SOS stays.
        waitFor("my SOS position", () -> Long.valueOf(100).equals(db("geo_single/me/type")));
        assertEquals(2L, db("users/me/mode"));

        // Beyond the distance the SOS cancels itself.
        moveTo(FARTHER, LNG);
        // FARTHER is about 2 km beyond FAR, past the 1000 m from the SOS point.
        waitFor("the SOS cancelled", () -> db("geo_help/me") == null);
        assertEquals(1L, db("users/me/mode"));
        assertEquals(null, db("users/me/helpStatus"));
    }

    // #107: a change to users/<uid> reaches my profile and my marker; notis raise the badge.
    @Test
    public void profileAndBadgeFollowTheDatabase() {
        openDriverMap();
        TextView badge = driver.findViewById(R.id.badge_noti);
        assertEquals(View.GONE, badge.getVisibility());

        // Saving the changed profile to users/me stands for an edit made elsewhere, and the app
        // must copy it into the stored profile.
        User elsewhere = storedMe();
        elsewhere.fullName = "Minh Tran";
        elsewhere.mode = 2;
        elsewhere.helpStatus = new UserStatus("me", "Tai nan", address("Cau Sai Gon", LAT, LNG), 0);
        save(elsewhere);
        waitFor("my new name", () -> "Minh Tran".equals(storedMe().fullName));
        waitFor("my help marker", () -> hasIcon(marker("me"), R.drawable.ic_marker_help));

        DatabaseReference noties = FirebaseDatabase.getInstance().getReference("noties/me");
        String message = noti(noties, Noti.MESSAGE, false);
        noti(noties, Noti.GROUP_REQUEST_JOIN, false);
        noti(noties, Noti.GROUP, true);
        // Only the two unread notis count, so the badge shows 2; marking the message read drops it
        // to 1.
        waitFor("two unread", () -> "2".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());
        noties.child(message).child("isRead").setValue(true);
        waitFor("one unread", () -> "1".equals(badge.getText().toString()));
    }

    /**
     * Pushes a noti under a new key, stores that key as its id and returns it so the test can mark
     * it read later.
     */
    private static String noti(DatabaseReference noties, int type, boolean read) {
        Noti noti = new Noti();
        DatabaseReference ref = noties.push();
        noti.setId(ref.getKey());
        noti.type = type;
        noti.receiverId = "me";
        noti.isRead = read;
        ref.setValue(noti);
        return ref.getKey();
    }
}
