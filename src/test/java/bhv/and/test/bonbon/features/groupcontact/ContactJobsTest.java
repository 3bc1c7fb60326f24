/*
 * Exercises the contact list screen end to end, with seedPeople run before each test to sign in
 * u1, seed two app users and install a phone address book the sync test fills. Each test writes
 * contacts under contacts/u1 and opens the screen the way a user does: map, then menu, then the
 * Contacts row. It waits for the list's names to match and then checks the visible rows, the
 * intents started, the dialogs shown and what the database holds. Rows are found by their name
 * text, and stored fields are read back one child at a time.
 */
package bhv.and.test.bonbon.features.groupcontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Contact;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.menu.MenuType;
import bhv.and.test.bonbon.features.GroupInboxTestCase;
import bhv.and.test.bonbon.features.finder.FinderActivity;
import bhv.and.test.bonbon.features.menu.MenuActivity;
import bhv.and.test.bonbon.features.singlechat.SingleChatActivity;

import com.google.firebase.database.DataSnapshot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** Jobs 32-35: the contact list, its sync with the phone's address book, search, chat, call, delete. */
public class ContactJobsTest extends GroupInboxTestCase {

    /**
     * The signed-in user; seedContact copies its id into each contact's ownerId.
     */
    private User me;
    private AddressBook phone;

    @Before
    public void seedPeople() {
        me = signedIn("u1", "Lan", "lan@bonbon.test");
        // u2 and u3 are app users with phone numbers, so the chat test can match contacts to them
        // by id or by number.
        seedUser("u2", "An", "0912000002", "an@bonbon.test", User.ROLE_FINDER);
        seedUser("u3", "Binh", "0912000003", "binh@bonbon.test", User.ROLE_DRIVER);
        phone = AddressBook.install();
    }

    /** The contact list as the user opens it: the map's menu, then Contacts. */
    private GroupContactActivity openContacts() {
        FinderActivity map = start(FinderActivity.class, new Intent());
        // Drops intents queued earlier, so the nextStarted after the menu click returns the intent
        // for the menu screen.
        shadowOf(app).clearNextStartedActivities();
        map.findViewById(R.id.button_menu).performClick();
        MenuActivity menu = start(MenuActivity.class, nextStarted());
        String label = app.getString(MenuType.getMenuItem(MenuType.CONTACT).stringRes);
        // The Contacts row is picked by comparing its text with the CONTACT item's string, so the
        // test does not depend on the menu's order; every matching row is clicked.
        for (View item : rows(list(menu))) {
            if (((TextView) item.findViewById(R.id.text)).getText().toString().equals(label)) item.performClick();
        }
        Intent intent = nextStarted();
        assertStarted(GroupContactActivity.class, intent);
        return start(GroupContactActivity.class, intent);
    }

    /**
     * The path is fixed to contacts/u1, which matches me only because seedPeople signs in u1.
     */
    private Contact seedContact(String id, String name, String number, String email, int status) {
        Contact contact = new Contact();
        contact.setId(id);
        contact.ownerId = me.getId();
        contact.name = name;
        contact.phone = number;
        contact.email = email;
        contact.status = status;
        ref("contacts/u1/" + id).setValue(contact);
        return contact;
    }

    private static List<String> names(RecyclerView list) {
        return texts(list, R.id.text_name);
    }

    private static View row(RecyclerView list, String name) {
        for (View row : rows(list)) {
            if (visibleText(row, R.id.text_name).equals(name)) return row;
        }
        // The failure lists the names the list did hold, so a missing row is easy to diagnose.
        throw new AssertionError("no row " + name + " in " + names(list));
    }

    private static void waitForNames(RecyclerView list, String... names) {
        // The whole ordered list must match, so this checks sorting and the absence of extra rows
        // too; with no names it waits for an empty list.
        waitFor("contacts " + Arrays.toString(names), () -> names(list).equals(Arrays.asList(names)));
    }

    private static List<String> stored(String field) {
        List<String> values = new ArrayList<>();
        for (DataSnapshot contact : read("contacts/u1").getChildren()) {
            // String.valueOf turns a missing field into "null" instead of failing, so a contact
            // without the field still counts toward the size.
            values.add(String.valueOf(read("contacts/u1/" + contact.getKey() + "/" + field).getValue()));
        }
        return values;
    }

    private void grantContacts(GroupContactActivity screen) {
        // The shadow grant makes later permission checks pass, and the result is then delivered to
        // the screen by hand, because the request only appears as a started intent.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        screen.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    // Job 32
    @Test
    public void seeContactsAndSyncThePhoneBook() {
        seedContact("u2", "An", "0912000002", "an@bonbon.test", Contact.ACTIVE);
        seedContact("c9", "Old friend", "0900000009", "", Contact.DELETED);
        // Of these five phone entries only Binh and Chi should be added: An and Old friend match
        // stored contacts (Old friend is stored as deleted), and No number has neither a number
        // nor an email.
        phone.add("Chi", null, "chi@mail.test");
        phone.add("Binh", "0912 000 003", null);
        phone.add("An", "0912000002", null);
        phone.add("Old friend", "0900000009", null);
        phone.add("No number", null, null);

        // Before the contacts permission only the stored list shows, and the permission is asked.
        GroupContactActivity screen = openContacts();
        RecyclerView list = list(screen);
        waitForNames(list, "An");
        Intent ask = nextStarted();
        // Opening the screen without the permission shows up as a started permission request
        // intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());

        // Then the phone's contacts are added once: not the ones I have (or removed), not an empty one.
        grantContacts(screen);
        // Old friend stays stored but is not listed because it is deleted; stored holds four
        // contacts, while the list shows three.
        waitForNames(list, "An", "Binh", "Chi");
        assertEquals(4, stored("name").size());
        assertTrue(stored("name").containsAll(Arrays.asList("An", "Old friend", "Binh", "Chi")));
        // All four entries are "u1", so this comparison holds whatever order the children come
        // back in.
        assertTrue(stored("ownerId").equals(Arrays.asList("u1", "u1", "u1", "u1")));

        // Reopening with the permission still granted must not add the phone entries a second
        // time, so the count stays at 4.
        GroupContactActivity again = openContacts();
        waitForNames(list(again), "An", "Binh", "Chi");
        assertEquals(4, stored("name").size());
    }

    // Job 33
    @Test
    public void searchContacts() {
        seedContact("u2", "An", "0912000002", "", Contact.ACTIVE);
        seedContact("c3", "Bình", "0912000003", "", Contact.ACTIVE);
        seedContact("c4", "Binh Minh", "0912000004", "", Contact.ACTIVE);
        seedContact("c5", "Binh Removed", "0912000005", "", Contact.DELETED);
        GroupContactActivity screen = openContacts();
        RecyclerView list = list(screen);
        // The deleted Binh Removed never shows, and Binh Minh sorts before Bình.
        waitForNames(list, "An", "Binh Minh", "Bình");
        SearchView search = screen.findViewById(R.id.search_view);

        // Leading and trailing spaces, upper case and the accent all still match: both Binh Minh
        // and Bình are found, and An is not.
        search.setQuery("  BINH ", true);
        waitForNames(list, "Binh Minh", "Bình");
        search.setQuery("zz", true);
        waitForNames(list);
        // An empty query, not submitted, restores the full list.
        search.setQuery("", false);
        waitForNames(list, "An", "Binh Minh", "Bình");
    }

    // Job 34
    @Test
    public void chatWithOrCallAContact() {
        seedContact("u2", "An", "0912000002", "", Contact.ACTIVE);
        seedContact("c3", "Binh", "+84 912 000 003", "", Contact.ACTIVE);
        seedContact("c6", "Chi", "0987000006", "chi@mail.test", Contact.ACTIVE);
        GroupContactActivity screen = openContacts();
        RecyclerView list = list(screen);
        waitForNames(list, "An", "Binh", "Chi");
        shadowOf(app).clearNextStartedActivities();

        // A contact is found among the users by id, or by phone (also written with +84).
        row(list, "An").findViewById(R.id.button_chat).performClick();
        Intent withAn = nextStarted();
        assertStarted(SingleChatActivity.class, withAn);
        assertEquals("u2", ((User) withAn.getSerializableExtra("EXTRA_PARTNER")).getId());
        // Binh's stored number +84 912 000 003 matches u3's 0912000003, so the chat opens with u3.
        row(list, "Binh").findViewById(R.id.button_chat).performClick();
        assertEquals("u3", ((User) nextStarted().getSerializableExtra("EXTRA_PARTNER")).getId());

        // Chi matches no user by id or by number, so a dialog refuses the chat and no activity
        // starts.
        row(list, "Chi").findViewById(R.id.button_chat).performClick();
        waitFor("refused", () -> alert() != null);
        assertEquals(app.getString(R.string.error_contact_not_use_app), alertMessage());
        assertNull(shadowOf(app).getNextStartedActivity());

        row(list, "Chi").findViewById(R.id.button_call).performClick();
        Intent dial = nextStarted();
        // The call button opens the dialer with the stored number as a tel: URI rather than
        // placing a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0987000006", dial.getDataString());
    }

    // Job 35
    @Test
    public void deleteAContact() {
        seedContact("u2", "An", "0912000002", "", Contact.ACTIVE);
        seedContact("c3", "Binh", "0912000003", "", Contact.ACTIVE);
        GroupContactActivity screen = openContacts();
        RecyclerView list = list(screen);
        waitForNames(list, "An", "Binh");
        assertTrue(swipeEnabled(row(list, "An")));

        // Cancelled, nothing goes; confirmed, the contact goes.
        row(list, "Binh").findViewById(R.id.button_delete).performClick();
        // After cancelling, the list is checked right away, since waiting for names it already
        // holds would pass at once.
        alert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Arrays.asList("An", "Binh"), names(list));
        row(list, "An").findViewById(R.id.button_delete).performClick();
        assertEquals(app.getString(R.string.text_contact_remove_confirm), alertMessage());
        confirm();
        waitForNames(list, "Binh");
        // Kept, marked removed, so a later sync does not bring it back.
        assertEquals(-1L, read("contacts/u1/u2/status").getValue());
        assertEquals(0L, read("contacts/u1/c3/status").getValue());
    }
}
