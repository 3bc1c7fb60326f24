/*
 * Drives the profile screen through the sign-in, edit, save and verify flows, reading results back
 * from the test database. `signedIn` seeds the signed-in driver "me" and a second user "u2" whose
 * phone and e-mail are already taken, then `openProfile` starts the screen. The edit button
 * switches the screen between read-only and edit mode, and a second press saves. A phone or e-mail
 * change or removal starts `VerifyActivity`. `enterTheCodeSentTo` types the code found in
 * `Outbox`, and `returnResult` hands the verify result back to the profile. Each test then checks
 * both `users/me` in the database and the fields on screen.
 */
package bhv.and.test.bonbon.features.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.data.model.entity.VehicleRent;
import bhv.and.test.bonbon.features.ScreenJobsTestCase;
import bhv.and.test.bonbon.features.common.others.MaterialSpinner;
import bhv.and.test.bonbon.features.vehicle.form.VehicleFormActivity;
import bhv.and.test.bonbon.features.verify.VerifyActivity;

import bonbon.webapi.Outbox;

import com.google.firebase.database.FirebaseDatabase;

import java.io.File;

import org.junit.Test;

/** Jobs 88-91: my profile, my phone and e-mail (verified by a code), a vehicle from the profile. */
public class ProfileJobsTest extends ScreenJobsTestCase {

    private User signedIn(String phone, String email) {
        User me = seedUser("me", "Lan", phone, email, User.ROLE_DRIVER);
        me.license = "a1";
        FirebaseDatabase.getInstance().getReference("users/me").setValue(me);
        signIn(me);
        seedUser("u2", "Bình", "0987654321", "binh@example.com", User.ROLE_DRIVER);
        // The main map (which opens the menu and so the profile) keeps the stored user in step.
        component().appManager().startListening();
        return me;
    }

    private ProfileActivity openProfile() {
        return start(ProfileActivity.class, ProfileActivity.getStartIntent(app));
    }

    /**
     * The cast fails with a `ClassCastException` if the view is not an `EditText`, so this also
     * holds for the code field `R.id.otp_view`.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Opens the verify screen the profile asked for and types the code the web API sent. */
    private VerifyActivity enterTheCodeSentTo(String address, Intent asked) {
        // The outbox size is recorded before the verify screen opens. Only a message sent after
        // this point satisfies the wait, so a code left over from an earlier request to the same
        // address is never typed.
        int sent = Outbox.all().size();
        VerifyActivity verify = open(VerifyActivity.class, asked);
        // The last message for the address must sit at an index at or past `sent`. If there were 3
        // messages before, it must be the 4th or later.
        waitFor("a code sent to " + address, () -> Outbox.all().size() > sent && Outbox.lastFor(address) != null
                && Outbox.all().indexOf(Outbox.lastFor(address)) >= sent);
        waitForLoading();
        type(verify, R.id.otp_view, Outbox.lastCodeFor(address));
        return verify;
    }

    /**
     * The vehicle seeded under `vehicles/me/v1` carries a rent-with-driver address. This test
     * makes no assertion on it.
     */
    @Test // 88, 91
    public void editNameLicencesLocationAndAvatarThenAddAVehicle() throws Exception {
        signedIn("0912345678", "lan@example.com");
        Vehicle rented = new Vehicle("me");
        rented.isRentHasDrive = true;
        rented.rentHasDrive = new VehicleRent();
        rented.rentHasDrive.address = place("45 Nguyễn Huệ", 10.774, 106.703, "Hồ Chí Minh");
        FirebaseDatabase.getInstance().getReference("vehicles/me/v1").setValue(rented);

        ProfileActivity profile = openProfile();
        View screen = profile.getWindow().getDecorView();
        assertEquals("Lan", text(screen, R.id.edit_name));
        // The saved values below show how the licence spinners map to stored codes: index 0 of the
        // first spinner holds "a1", index 5 of the second saves "b1", and index 7 of the third
        // saves "c".
        assertEquals(0, ((MaterialSpinner) profile.findViewById(R.id.spinner_license)).getSelectedIndex());
        // Fields stay disabled until the edit button is pressed.
        assertFalse(profile.findViewById(R.id.edit_name).isEnabled());

        // The first press turns on edit mode and relabels the button "save". The phone stays
        // locked here because one is already set, while the location switch becomes editable.
        click(profile, R.id.button_edit);
        assertEquals(string(R.string.save), text(screen, R.id.button_edit));
        assertFalse(profile.findViewById(R.id.edit_phone).isEnabled());
        assertFalse(profile.findViewById(R.id.switch_public_phone).isEnabled());
        assertTrue(profile.findViewById(R.id.switch_public_location).isEnabled());
        // A name of only a space is refused. The screen stays in edit mode, as the next check
        // shows.
        type(profile, R.id.edit_name, " ");
        click(profile, R.id.button_edit);
        confirm(string(R.string.error_user_name_empty));
        assertEquals(string(R.string.save), text(screen, R.id.button_edit));

        type(profile, R.id.edit_name, "Lan Nguyễn");
        ((MaterialSpinner) profile.findViewById(R.id.spinner_license_2)).setSelectedIndex(5);
        ((MaterialSpinner) profile.findViewById(R.id.spinner_license_3)).setSelectedIndex(7);
        ((Switch) profile.findViewById(R.id.switch_public_location)).setChecked(false);
        click(profile, R.id.button_camera);
        pickPhoto(profile, "lan");
        click(profile, R.id.button_edit);
        // Saving is asynchronous, so the test waits for the new name to reach the database before
        // reading the other fields.
        waitFor("saved", () -> "Lan Nguyễn".equals(stored("users/me", User.class).fullName));
        User stored = stored("users/me", User.class);
        assertEquals("a1", stored.license);
        assertEquals("b1", stored.license2);
        assertEquals("c", stored.license3);
        assertFalse(stored.isPublicLocation);
        // `avatarUrl` must be a file URI pointing at an existing local file. The URL is the
        // assertion message.
        assertTrue(stored.avatarUrl, new File(Uri.parse(stored.avatarUrl).getPath()).isFile());
        assertEquals(string(R.string.edit), text(screen, R.id.button_edit));

        // Adding a vehicle opens the vehicle form with a new `Vehicle` owned by "me" that has no
        // id yet.
        click(profile, R.id.button_add_vehicle);
        Intent add = nextStarted();
        assertEquals(VehicleFormActivity.class.getName(), add.getComponent().getClassName());
        Vehicle added = (Vehicle) add.getSerializableExtra("EXTRA_VEHICLE");
        assertEquals("me", added.ownerId);
        assertNull(added.id);
    }

    @Test // 89 for a phone
    public void addMyPhoneVerifiedByTheSmsCode() {
        // With no phone stored, edit mode unlocks the phone field and keeps the e-mail field
        // locked.
        signedIn("", "lan@example.com");
        ProfileActivity profile = openProfile();
        click(profile, R.id.button_edit);
        assertTrue(profile.findViewById(R.id.edit_phone).isEnabled());
        assertFalse(profile.findViewById(R.id.edit_email).isEnabled());

        // u2's number is refused as already used.
        type(profile, R.id.edit_phone, "0987654321");
        click(profile, R.id.button_edit);
        confirm(string(R.string.error_user_phone_exist));
        // Spaces are removed before sending. "0933 111 222" gets its code at "0933111222" and is
        // stored in that form.
        type(profile, R.id.edit_phone, "0933 111 222");
        click(profile, R.id.button_edit);
        Intent asked = nextStarted();
        assertEquals(VerifyActivity.class.getName(), asked.getComponent().getClassName());

        VerifyActivity verify = enterTheCodeSentTo("0933111222", asked);
        confirm(string(R.string.msg_update_phone_success));
        // The verify screen finishes with `RESULT_OK` and the new phone is already stored before
        // the result reaches the profile.
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertEquals("0933111222", stored("users/me", User.class).phone);
        // The profile shows the new number only after it receives the verify result.
        returnResult(verify, profile, asked);
        assertEquals("0933111222", text(profile.getWindow().getDecorView(), R.id.edit_phone));
    }

    @Test // 89 for an e-mail
    public void changeMyEmailVerifiedByTheMailedCode() {
        // An e-mail made of the phone number at this domain shows as an empty field.
        signedIn("0912345678", "0912345678@appvendor.example");
        ProfileActivity profile = openProfile();
        assertEquals("", text(profile.getWindow().getDecorView(), R.id.edit_email));
        click(profile, R.id.button_edit);
        assertTrue(profile.findViewById(R.id.edit_email).isEnabled());

        // "lan@example" is refused as invalid, then u2's address is refused as already used,
        // before a valid new address reaches verification.
        type(profile, R.id.edit_email, "lan@example");
        click(profile, R.id.button_edit);
        confirm(string(R.string.error_user_email_invalid));
        type(profile, R.id.edit_email, "binh@example.com");
        click(profile, R.id.button_edit);
        confirm(string(R.string.error_user_email_exist));
        type(profile, R.id.edit_email, "lan.nguyen@example.com");
        click(profile, R.id.button_edit);
        Intent asked = nextStarted();

        VerifyActivity verify = enterTheCodeSentTo("lan.nguyen@example.com", asked);
        confirm(string(R.string.msg_update_email_success));
        assertEquals("lan.nguyen@example.com", stored("users/me", User.class).email);
        returnResult(verify, profile, asked);
        assertEquals("lan.nguyen@example.com", text(profile.getWindow().getDecorView(), R.id.edit_email));
    }

    @Test // 90
    public void removeMyEmailVerifiedByTheMailedCode() {
        signedIn("0912345678", "lan@example.com");
        ProfileActivity profile = openProfile();
        // The delete button for the e-mail is hidden until edit mode.
        assertEquals(View.GONE, profile.findViewById(R.id.button_delete_email).getVisibility());
        click(profile, R.id.button_edit);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.button_delete_email).getVisibility());

        click(profile, R.id.button_delete_email);
        Intent asked = nextStarted();
        // The removal code goes to the current address.
        VerifyActivity verify = enterTheCodeSentTo("lan@example.com", asked);
        confirm(string(R.string.msg_delete_email_success));
        // Removing the e-mail stores the phone-based address back, which the screen then shows as
        // empty.
        assertEquals("0912345678@appvendor.example", stored("users/me", User.class).email);
        returnResult(verify, profile, asked);
        assertEquals("", text(profile.getWindow().getDecorView(), R.id.edit_email));
    }

    @Test // 90
    public void removeMyPhoneVerifiedByTheSmsCode() {
        signedIn("0912345678", "lan@example.com");
        ProfileActivity profile = openProfile();
        click(profile, R.id.button_edit);
        click(profile, R.id.button_delete_phone);
        Intent asked = nextStarted();
        // The removal code goes to the current number. Afterwards the phone is stored as "" and
        // the e-mail is left as it was.
        VerifyActivity verify = enterTheCodeSentTo("0912345678", asked);
        confirm(string(R.string.msg_delete_phone_success));
        assertEquals("", stored("users/me", User.class).phone);
        returnResult(verify, profile, asked);
        assertEquals("", text(profile.getWindow().getDecorView(), R.id.edit_phone));
        assertEquals("lan@example.com", text(profile.getWindow().getDecorView(), R.id.edit_email));
    }
}
