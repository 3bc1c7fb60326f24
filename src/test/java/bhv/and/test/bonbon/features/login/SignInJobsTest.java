/*
 * Robolectric tests that drive the sign-in screens end to end. Each test seeds users or settings
 * in the Firebase database, starts the launcher, then types into fields and clicks buttons on the
 * live activities. Navigation is followed by taking the intent the app started last and starting
 * that activity, so each step asserts the next screen's class before going on. Verification codes
 * are read back from the process-wide Outbox, counting only entries added after the test's mark.
 * Waits poll until a dialog with a given text shows, a code arrives or no loading dialog is left.
 */
package bhv.and.test.bonbon.features.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import bhv.and.test.bonbon.AppTestCase;
import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.features.driver.DriverActivity;
import bhv.and.test.bonbon.features.finder.FinderActivity;
import bhv.and.test.bonbon.features.launch.LaunchActivity;
import bhv.and.test.bonbon.features.register.RegisterActivity;
import bhv.and.test.bonbon.features.registerpolicy.RegisterPolicyActivity;
import bhv.and.test.bonbon.features.verify.VerifyActivity;

import bonbon.webapi.Outbox;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 2-6, 103, 104, 108: from the launcher through login or registration and the code to the map. */
public class SignInJobsTest extends AppTestCase {

    /**
     * Ten digits starting with 0; the tests below log in and register with it as a phone, while
     * "0912" and "lan@example" are refused.
     */
    static final String PHONE = "0912345678";

    /** The outbox lives as long as the process: only messages after this index are this test's. */
    private final int mOutboxMark = Outbox.all().size();

    // Job 2 (and 103: the lookup and the code go to the web API at api_url): the checks, an unknown
    // phone, then a phone login that lands on the finder map.
    @Test
    public void logInWithPhone() {
        seedUser("u1", "Lan", PHONE, null, User.ROLE_FINDER);
        LoginActivity login = launchToLogin();

        // An empty username is refused first, before any format check.
        click(login, R.id.button_login);
        assertDialog(login.getString(R.string.msg_username_required));
        // Each refused try must show its own dialog; assertDialog dismisses it, so the next check
        // can only match a new one.
        type(login, R.id.edit_username, "lan@example");
        click(login, R.id.button_login);
        assertDialog(login.getString(R.string.error_username_invalid));
        // A well-formed phone with no seeded user passes the format check and gets the no-account
        // dialog from the lookup.
        type(login, R.id.edit_username, "0987654321");
        click(login, R.id.button_login);
        assertDialog(login.getString(R.string.error_no_account));
        // Nothing may be started while the no-account dialog waits for an answer.
        assertNull(shadowOf(app).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Only the dialog's positive button opens the register screen.
        assertEquals(RegisterActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The login screen is still live behind the register screen, so the same instance is
        // reused with the seeded phone.
        type(login, R.id.edit_username, PHONE);
        click(login, R.id.button_login);
        VerifyActivity verify = follow(VerifyActivity.class);
        // The device turns once the code is out: no second code is asked for, and the first one works.
        waitForCode(PHONE);
        // After recreate, the shown username must survive and the code sent before it must still
        // be accepted.
        verify = recreate(verify);
        assertEquals(PHONE, ((TextView) verify.findViewById(R.id.text_username)).getText().toString());
        enterCode(verify, PHONE);
        // No dialog may still show after the right code, so an error dialog would fail here with
        // its own message.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(messageOf(dialog), dialog.isShowing());
        // One code in the outbox shows the recreated screen did not ask for another.
        assertEquals(1, sent(PHONE).size());
        // Robolectric does not carry results between activities, so the verify result is handed
        // back to login by hand.
        returnResult(verify, login);
        Intent main = nextStarted();
        assertEquals(FinderActivity.class.getName(), main.getComponent().getClassName());
        // Login finishes once the map is started.
        assertTrue(login.isFinishing());
        assertEquals("u1", component().preferencesHelper().getUserId());
    }

    // Job 2: e-mail login; a finder who owns a vehicle becomes a driver and lands on Driver.
    @Test
    public void logInWithEmail() {
        seedUser("u2", "Minh", null, "minh@example.com", User.ROLE_FINDER);
        Vehicle vehicle = new Vehicle();
        vehicle.name = "Cub";
        // A vehicle stored under vehicles/u2 makes u2 an owner, which is what turns the finder
        // into a driver at login.
        FirebaseDatabase.getInstance().getReference("vehicles/u2/v1").setValue(vehicle);
        LoginActivity login = launchToLogin();

        type(login, R.id.edit_username, "minh@example.com");
        click(login, R.id.button_login);
        VerifyActivity verify = follow(VerifyActivity.class);
        enterCode(verify, "minh@example.com");
        returnResult(verify, login);
        assertEquals(DriverActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The new role is written back to the database, not only used to pick the screen.
        assertEquals(Long.valueOf(User.ROLE_DRIVER), db("users/u2/role").getValue(Long.class));
    }

    // Jobs 3, 4: a wrong code is refused; asking again within 20 s sends nothing; resend after the wait.
    @Test
    public void enterAndResendTheCode() throws Exception {
        seedUser("u1", "Lan", PHONE, null, User.ROLE_FINDER);
        LoginActivity login = launchToLogin();
        type(login, R.id.edit_username, PHONE);
        click(login, R.id.button_login);
        VerifyActivity verify = follow(VerifyActivity.class);
        waitForCode(PHONE);
        // The first code is kept to build a wrong one and to check that a resend replaces it.
        String first = codeFor(PHONE);
        EditText otp = verify.findViewById(R.id.otp_view);
        // Setting the text alone triggers the check; no button is clicked.
        otp.setText(wrong(first));
        assertDialog(verify.getString(R.string.error_verify_code_fail));
        // After the failure the field is cleared for a new try.
        assertEquals("", otp.getText().toString());

        // Going back and logging in again opens a new verify screen while the first code's
        // cooldown still runs.
        verify.onBackPressed();
        click(login, R.id.button_login);
        VerifyActivity again = follow(VerifyActivity.class);
        TextView countdown = again.findViewById(R.id.text_resend_otp);
        View resend = again.findViewById(R.id.button_resend_otp);
        waitFor("the countdown", () -> countdown.isShown() && countdown.length() > 0);
        assertEquals(View.GONE, resend.getVisibility());
        // Still one code: opening the screen again within the cooldown sent nothing new.
        assertEquals(1, sent(PHONE).size());

        // waitLong rather than waitFor, since the cooldown runs on real time.
        waitLong("the resend button after the countdown", () -> resend.getVisibility() == View.VISIBLE);
        click(again, R.id.button_resend_otp);
        assertDialog(again.getString(R.string.msg_resend_verify_code_success));
        assertEquals(2, sent(PHONE).size());
        // The resent code differs from the first, and enterCode types the latest one, so only the
        // new code is tried.
        assertNotEquals(first, codeFor(PHONE));
        enterCode(again, PHONE);
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }

    // Job 5: the checks of the register screen, then the terms with what was entered.
    @Test
    public void register() {
        seedUser("u1", "Lan", PHONE, null, User.ROLE_FINDER);
        // Stop words are seeded so a name that contains one is refused.
        FirebaseDatabase.getInstance().getReference("stop_words").setValue(Arrays.asList("admin", "bonbon"));
        LoginActivity login = launchToLogin();
        click(login, R.id.button_register);
        RegisterActivity register = follow(RegisterActivity.class);

        // The checks run in this order: username missing, username malformed, name missing, name
        // with a stop word, username taken.
        click(register, R.id.button_continue);
        assertDialog(register.getString(R.string.error_input_username));
        type(register, R.id.edit_username, "0912");
        click(register, R.id.button_continue);
        assertDialog(register.getString(R.string.error_username_invalid));
        type(register, R.id.edit_username, "0901112222");
        click(register, R.id.button_continue);
        assertDialog(register.getString(R.string.error_input_name));
        // "Admin Hoa" is refused although the stored stop word is the lowercase "admin".
        type(register, R.id.edit_name, "Admin Hoa");
        click(register, R.id.button_continue);
        assertDialog(register.getString(R.string.error_name_invalid));
        // The taken phone is only reported once both fields pass the checks before it.
        type(register, R.id.edit_username, PHONE);
        type(register, R.id.edit_name, "Hoa");
        click(register, R.id.button_continue);
        assertDialog(register.getString(R.string.error_username_existed));
        // A taken username blocks navigation.
        assertNull(shadowOf(app).getNextStartedActivity());

        type(register, R.id.edit_username, "0901112222");
        click(register, R.id.button_continue);
        Intent policy = nextStarted();
        assertEquals(RegisterPolicyActivity.class.getName(), policy.getComponent().getClassName());
        // The terms screen receives the entered values as extras, since the user is only created
        // after it.
        assertEquals("0901112222", policy.getStringExtra("EXTRA_USERNAME"));
        assertEquals("Hoa", policy.getStringExtra("EXTRA_NAME"));
    }

    // Jobs 6, 104: accepting the terms verifies the code, creates the user with its name and opens
    // the map in the language chosen on the register screen.
    @Test
    public void acceptTermsCreatesTheUserAndAppliesTheLanguage() {
        // No user is seeded, so the single user read back later is the one this flow created.
        LoginActivity login = launchToLogin();
        click(login, R.id.button_register);
        RegisterActivity register = follow(RegisterActivity.class);
        type(register, R.id.edit_username, "hoa@example.com");
        type(register, R.id.edit_name, "Hoa");
        Spinner languages = register.findViewById(R.id.spinner);
        // The position is found by its label, so the test does not rest on the order of the
        // languages.
        for (int i = 0; i < languages.getCount(); i++) {
            if (languages.getItemAtPosition(i).toString().equals("Tiếng Việt")) languages.setSelection(i);
        }
        click(register, R.id.button_continue);

        RegisterPolicyActivity policy = follow(RegisterPolicyActivity.class);
        // Continue on the terms screen opens the code check for the address entered on register.
        click(policy, R.id.button_continue);
        VerifyActivity verify = follow(VerifyActivity.class);
        enterCode(verify, "hoa@example.com");
        // The result goes to the policy screen, which asked for it, not to login.
        returnResult(verify, policy);
        Intent main = nextStarted();
        assertEquals(FinderActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(policy.isFinishing());

        List<User> users = new ArrayList<>();
        // Every child of users is read back; exactly one must exist.
        for (DataSnapshot user : db("users").getChildren()) users.add(user.getValue(User.class));
        assertEquals(1, users.size());
        User created = users.get(0);
        assertEquals("Hoa", created.fullName);
        assertEquals("hoa@example.com", created.email);
        // The map is started from the app's own intent, so the locale it set up is the one
        // checked.
        FinderActivity finder = start(FinderActivity.class, main);
        // The new activity's configuration is checked, which is where the chosen language must
        // show.
        assertEquals("vi", finder.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Hộp thư", ((TextView) finder.findViewById(R.id.button_noti)).getText().toString());
    }

    // Job 108: a newer version/android shows the notice before the start goes on; an equal one does not.
    @Test
    public void newVersionNoticeAtLaunch() {
        String notice = app.getString(R.string.text_new_version_available);
        FirebaseDatabase.getInstance().getReference("version/android").setValue("4.4.0");
        start(LaunchActivity.class, new Intent());
        AlertDialog dialog = (AlertDialog) dialog(notice);
        // The start waits on the notice: nothing is launched until its button is pressed.
        assertNull(shadowOf(app).getNextStartedActivity());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // An equal version goes straight on to login, with no notice showing.
        FirebaseDatabase.getInstance().getReference("version/android").setValue("4.3.1");
        start(LaunchActivity.class, new Intent());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(showing(notice));
    }

    // region steps a user takes

    LoginActivity launchToLogin() {
        start(LaunchActivity.class, new Intent());
        // follow fails the test if the launcher went anywhere but login.
        return follow(LoginActivity.class);
    }

    /** Starts the activity the app started last, which must be of this type. */
    <T extends Activity> T follow(Class<T> type) {
        Intent intent = nextStarted();
        // Checking the class before starting gives a clear failure instead of a wrong activity
        // type.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /**
     * setText fires the field's text watchers as typing would, so checks tied to text changes run.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Waits until the code has gone out and its key is back, then types the code into the OtpView. */
    void enterCode(VerifyActivity verify, String address) {
        waitForCode(address);
        type(verify, R.id.otp_view, codeFor(address));
        // Waits until the screen finishes or no loading dialog shows, so the check's outcome is
        // settled before the caller asserts.
        waitFor("the code to be checked", () -> verify.isFinishing() || !loading());
    }

    void waitForCode(String address) {
        // A code in the outbox is not enough; the loading dialog must also be gone so the screen
        // is ready for input.
        waitFor("the code sent to " + address, () -> codeFor(address) != null && !loading());
    }

    /** Hands the verify screen's result back to the screen that asked for it. */
    static void returnResult(VerifyActivity verify, Activity caller) {
        // A screen that is not finishing has no result yet to hand back.
        assertTrue(verify.isFinishing());
        // The verify screen's own intent serves as the request; the result code and data come from
        // its shadow.
        shadowOf(caller).receiveResult(verify.getIntent(), shadowOf(verify).getResultCode(),
                shadowOf(verify).getResultIntent());
    }

    /**
     * Any showing dialog that is not an AlertDialog counts as loading; message dialogs do not.
     */
    static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !(dialog instanceof AlertDialog)) return true;
        }
        return false;
    }

    /** Waits for an error or message dialog with this text, then closes it. */
    static void assertDialog(String message) {
        // Dismissing keeps later calls to showing from matching this dialog again.
        dialog(message).dismiss();
    }

    static Dialog dialog(String message) {
        // Polls until a showing dialog has exactly this text, then returns it.
        waitFor("a dialog: " + message, () -> showing(message) != null);
        return showing(message);
    }

    static Dialog showing(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in the shown list, so isShowing filters them out.
            if (dialog.isShowing() && message.equals(messageOf(dialog))) return dialog;
        }
        return null;
    }

    static String messageOf(Dialog dialog) {
        // Dialogs with no android.R.id.message view give null, which never equals a message.
        TextView text = dialog.findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    static String wrong(String code) {
        // Changes only the last digit, to 0 or to 1: "4821" gives "4820" and "4820" gives "4821",
        // so the result always differs from the code.
        return code.substring(0, code.length() - 1) + (code.endsWith("0") ? "1" : "0");
    }

    /** The codes this test's run of the app sent to the address, oldest first. */
    List<String> sent(String address) {
        List<String> codes = new ArrayList<>();
        List<Outbox.Entry> entries = Outbox.all();
        // Only entries after the mark count, so codes left by earlier tests in the same process
        // are ignored.
        for (Outbox.Entry entry : entries.subList(mOutboxMark, entries.size())) {
            if (entry.address.equals(address)) codes.add(entry.code);
        }
        return codes;
    }

    String codeFor(String address) {
        List<String> codes = sent(address);
        // The latest code, or null before any was sent.
        return codes.isEmpty() ? null : codes.get(codes.size() - 1);
    }

    static DataSnapshot db(String path) {
        return FirebaseDatabase.getInstance().getReference(path).get().getResult();
    }

    /** waitFor for the 20-second cooldown, which runs on the app's java.util.Timer in real time. */
    static void waitLong(String what, java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // A 30 s limit leaves room over the 20 s cooldown.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            // Each pass idles the app and sleeps 50 ms, since the timer needs real time to pass.
            idle();
            Thread.sleep(50);
        }
        // The condition is checked once more, so a timeout fails with what was awaited.
        assertTrue("timed out waiting for: " + what, condition.call());
    }
    // endregion
}
