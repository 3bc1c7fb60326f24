/*
 * Exercises sharing chat items in Robolectric-driven screens backed by a Firebase database that
 * each test seeds directly. Every test first runs seedPeople to create users and sign in. It then
 * writes fixtures such as joined chats, a group, contacts or messages to the database paths the
 * screens read, and starts the screen under test. It waits until the list adapter reaches an
 * expected size, then taps rows and checks what was written or launched. Rows are found by their
 * displayed title through rowOf. The Facebook test compares each generated link with the AppConst
 * format after withoutHost strips the scheme and host.
 */
package bhv.and.test.bonbon.features.share;

import static bhv.and.test.bonbon.features.Screens.alert;
import static bhv.and.test.bonbon.features.Screens.alertText;
import static bhv.and.test.bonbon.features.Screens.children;
import static bhv.and.test.bonbon.features.Screens.more;
import static bhv.and.test.bonbon.features.Screens.read;
import static bhv.and.test.bonbon.features.Screens.row;
import static bhv.and.test.bonbon.features.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.SearchView;
import android.widget.TextView;

import bhv.and.test.bonbon.AppTestCase;
import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.app.AppConst;
import bhv.and.test.bonbon.data.model.entity.Contact;
import bhv.and.test.bonbon.data.model.entity.Event;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.JoinedPartner;
import bhv.and.test.bonbon.data.model.entity.Message;
import bhv.and.test.bonbon.data.model.entity.Route;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.UserStatus;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.features.Screens;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;
import bhv.and.test.bonbon.features.contact.ContactPicker;
import bhv.and.test.bonbon.features.contact.ContactPickerActivity;
import bhv.and.test.bonbon.features.groupcontact.GroupContactActivity;
import bhv.and.test.bonbon.features.singlechat.SingleChatActivity;

import com.facebook.FacebookActivity;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.stfalcon.chatkit.messages.MessagesList;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** Jobs 58, 97, 101, 102: sending items to chats and groups, and sharing them as links. */
public class ShareJobsTest extends AppTestCase {

    /**
     * The signed-in user and the partner whose chat the Facebook test opens. Both are assigned
     * anew by seedPeople in each test.
     */
    private User me;
    private User bob;

    /**
     * Creates four users, two finders and two drivers, and signs in as "me". It then sets isBlock
     * under kim's contact entry for "me", which is what makes any later send or pick aimed at kim
     * end in the blocked alert. It must run before the other fixtures, which refer to these ids.
     */
    private void seedPeople() {
        me = seedUser("me", "Lan", "0912345678", "lan@mail.example", User.ROLE_FINDER);
        bob = seedUser("bob", "Binh", "0987654321", "binh@mail.example", User.ROLE_DRIVER);
        seedUser("kim", "Kim", "0900000003", "kim@mail.example", User.ROLE_FINDER);
        seedUser("hoa", "Hoa", "0900000004", "hoa@mail.example", User.ROLE_DRIVER);
        signIn(me);
        // Kim has blocked me.
        FirebaseDatabase.getInstance().getReference("contacts/kim/me/isBlock").setValue(true);
    }

    /**
     * Stores a joined-chat entry under joinedGroups/me so the partner shows up as a row on the
     * share screen. The key from Message.generateGroupIdBy is used as both the entity id and
     * groupKey. The sends are then checked under messages/<partner>_me, for example
     * messages/bob_me.
     */
    private static void joined(String partner) {
        JoinedPartner joined = new JoinedPartner();
        String key = Message.generateGroupIdBy("me", partner);
        joined.setId(key);
        joined.groupKey = key;
        joined.partnerId = partner;
        joined.lastMessage = "hi";
        FirebaseDatabase.getInstance().getReference("joinedGroups/me/" + key).setValue(joined);
    }

    /**
     * Creates group g1, owned by "me", with members "me" and bob, each stored with value 1. The
     * entity goes to community/g1 and the members to member/g1. The tests find its row by the name
     * "Riders" and ignore the returned object.
     */
    private static Group group() {
        Group group = new Group();
        group.setId("g1");
        group.name = "Riders";
        group.description = "Weekend rides";
        group.ownerUid = "me";
        FirebaseDatabase.getInstance().getReference("community/g1").setValue(group);
        Map<String, Integer> members = new HashMap<>();
        members.put("me", 1);
        members.put("bob", 1);
        FirebaseDatabase.getInstance().getReference("member/g1").setValue(members);
        return group;
    }

    // #58: an SOS sent to a partner, a group and someone found by search; not to who blocked me
    @Test
    public void sendAnItemToAChatOrAGroup() {
        seedPeople();
        joined("bob");
        joined("kim");
        group();
        // The status is built with a life of 3 * 3600000 = 10,800,000 ms. The sent message is
        // later checked for a timeToLive of 3,600,000, so the stored value is not the number
        // passed in here.
        UserStatus sos = new UserStatus("me", "Flat tyre", Screens.address("Bridge", 10.78, 106.71), 3 * 3600000L);
        ShareActivity share = start(ShareActivity.class, ShareActivity.getStartIntent(app, ShareObject.fromSosStatus(sos)));
        RecyclerView rows = ((SuperRecyclerView) share.findViewById(R.id.recycler_view)).getRecyclerView();
        // Three rows: the joined partners bob and kim plus group g1. hoa has no joined chat, so
        // hoa only appears after the search further down.
        waitFor("bob, kim and the group", () -> rows.getAdapter().getItemCount() == 3);

        send(rows, "Binh");
        waitFor("sent to bob", () -> children("messages/bob_me").size() == 1);
        // Once a send succeeds, that row's send button is disabled, so the same target cannot be
        // sent the item twice from this screen.
        assertFalse(row(rows, rowOf(rows, "Binh")).findViewById(R.id.button_send).isEnabled());
        Message sent = children("messages/bob_me").get(0).getValue(Message.class);
        assertEquals(Message.SOS_LOCATION, sent.type);
        assertEquals(3600000L, sent.sosStatus.timeToLive);
        send(rows, "Riders");
        waitFor("sent to the group", () -> children("messages/g1").size() == 1);
        send(rows, "Kim");
        // kim has blocked "me", so the send shows an alert instead of writing a message. The alert
        // is dismissed before the next tap, and messages/kim_me must not exist.
        waitFor("refused", () -> app.getString(R.string.msg_message_blocked_by_partner).equals(alertText()));
        alert().dismiss();
        assertFalse(read("messages/kim_me").exists());

        ((SearchView) share.findViewById(R.id.search_view)).setQuery("Hoa", true);
        // Submitting the query searches beyond the joined chats. rowOf stays at -1 until a row
        // titled Hoa has been bound.
        waitFor("Hoa found", () -> rowOf(rows, "Hoa") >= 0);
        send(rows, "Hoa");
        waitFor("sent to Hoa", () -> children("messages/hoa_me").size() == 1);
    }

    // #97: a contact who uses the app and has not blocked me is picked, with the item to share
    @Test
    public void pickAContactToShareWith() {
        // Three contacts cover each outcome. c3 has no user record, kim has blocked "me", and bob
        // is the only valid pick.
        seedPeople();
        Route route = Screens.route("bob", "r1", "Coast road");
        contact("bob", "Binh", "0987654321");
        contact("kim", "Kim", "0900000003");
        contact("c3", "Aunt May", "0900111222");
        ContactPickerActivity picker = start(ContactPickerActivity.class,
                ContactPickerActivity.getStartIntent(app, ShareObject.fromRoute(route)));
        RecyclerView rows = ((SuperRecyclerView) picker.findViewById(R.id.recycler_view)).getRecyclerView();
        waitFor("three contacts", () -> rows.getAdapter().getItemCount() == 3);
        // Aunt May is at row 0 and kim at row 2, which is the order the clicks below rely on.
        assertEquals("Aunt May", ((TextView) row(rows, 0).findViewById(R.id.text_name)).getText().toString());

        row(rows, 0).performClick();
        waitFor("not on the app", () -> app.getString(R.string.error_contact_not_use_app).equals(alertText()));
        alert().dismiss();
        row(rows, 2).performClick();
        waitFor("blocked", () -> app.getString(R.string.msg_message_blocked_by_partner).equals(alertText()));
        alert().dismiss();
        ((SearchView) picker.findViewById(R.id.search_view)).setQuery("bi", true);
        waitFor("one match", () -> rows.getAdapter().getItemCount() == 1);
        row(rows, 0).performClick();
        // A valid pick finishes the picker with RESULT_OK. The result carries a ContactPicker
        // holding both the contact and the ShareObject from the start intent.
        waitFor("picked", picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ContactPicker picked = (ContactPicker) shadowOf(picker).getResultIntent().getSerializableExtra(ContactPicker.KEY);
        assertEquals("bob", picked.contact.id);
        assertEquals("r1", ((ShareObject) picked.shareObject).route.id);

        // Or one of my groups, picked in the group list.
        group();
        ContactPickerActivity again = start(ContactPickerActivity.class,
                ContactPickerActivity.getStartIntent(app, ShareObject.fromRoute(route)));
        tap(again, R.id.button_group_contact);
        // Robolectric records started activities without running them, so the group list is
        // started here from the intent the group button launched.
        Intent groupPicker = nextStarted();
        GroupContactActivity groups = start(GroupContactActivity.class, groupPicker);
        RecyclerView groupRows = ((SuperRecyclerView) groups.findViewById(R.id.recycler_view)).getRecyclerView();
        waitFor("my group", () -> groupRows.getAdapter().getItemCount() == 1);
        row(groupRows, 0).performClick();
        // The group list's result code and intent are handed back to the picker by hand. The
        // picker then sets its own result with a ContactPicker that holds the group, not a
        // contact, together with the same route.
        shadowOf(again).receiveResult(groupPicker, shadowOf(groups).getResultCode(), shadowOf(groups).getResultIntent());
        ContactPicker group = (ContactPicker) shadowOf(again).getResultIntent().getSerializableExtra(ContactPicker.KEY);
        assertEquals("g1", group.group.id);
        assertEquals("r1", ((ShareObject) group.shareObject).route.id);
    }

    /**
     * Stores a contact owned by "me" at contacts/me/<id>. The id is compared with user ids, which
     * is why "c3" counts as someone not using the app. The email is left empty.
     */
    private static void contact(String id, String name, String phone) {
        Contact contact = new Contact();
        contact.setId(id);
        contact.ownerId = "me";
        contact.name = name;
        contact.phone = phone;
        contact.email = "";
        FirebaseDatabase.getInstance().getReference("contacts/me/" + id).setValue(contact);
    }

    // #101 #102: each kind of chat item goes to Facebook's own share dialog with its link, in the
    // format of AppConst's share URLs
    @Test
    public void shareEachKindOfItemToFacebook() {
        seedPeople();
        Vehicle car = Screens.vehicle("bob", "v1", "Vios", Vehicle.RENT_SELF_DRIVE);
        Route route = Screens.route("bob", "r1", "Coast road");
        UserStatus status = new UserStatus("bob", "at the bridge", Screens.address("Bridge", 10.78, 106.71), 3600000);
        Event event = new Event();
        event.setId("e1");
        event.ownerId = "bob";
        event.title = "Road works";
        event.info = "Lane closed";
        event.address = Screens.address("Bridge", 10.78, 106.71);
        // Six items, one per kind of share link. They are in the same order as the expected links
        // and the more buttons below. Index 2, built from the UserStatus, is the SOS item.
        Message[] items = {new Message("bob", "me", car), new Message("bob", "me", route),
                new Message("bob", "me", status), Message.fromUserStatusLocationForSingle("bob", "me", status),
                Message.fromHelpStatusLocationForSingle("bob", "me", status),
                Message.fromEventStatusLocationForSingle("bob", "me", event)};
        DatabaseReference messages = FirebaseDatabase.getInstance().getReference("messages/bob_me");
        for (int i = 0; i < items.length; i++) {
            // Each timestamp is one second later than the previous one, starting a minute ago.
            // Item i is therefore older than item i+1.
            items[i].timestamp = System.currentTimeMillis() - 60000 + i * 1000;
            messages.push().setValue(items[i]);
        }
        // The SOS link contains its message's push key. Index 2 is the third pushed item because
        // push keys sort in creation order.
        String sosId = children("messages/bob_me").get(2).getKey();
        SingleChatActivity chat = start(SingleChatActivity.class, SingleChatActivity.getStartIntent(app, bob));
        MessagesList list = chat.findViewById(R.id.messages_list);
        waitFor("all items", () -> list.getAdapter().getItemCount() == items.length);

        // Each format gets the same values its item was built from: the ids, owner bob, chat id
        // bob_me (SOS only), coordinates 10.78 and 106.71, the address name, and text with spaces
        // written as %20.
        String[] expected = {
                String.format(AppConst.VEHICLE_SHARE_URL, "v1", "bob", 0),
                String.format(AppConst.ROUTE_SHARE_URL, "r1", "bob"),
                String.format(AppConst.SOS_SHARE_URL, "bob", "bob_me", sosId, 10.78, 106.71, "Bridge", "at%20the%20bridge",
                        status.createdTimestamp, 3600000, status.uuid),
                String.format(AppConst.STATUS_SHARE_URL, "bob", 10.78, 106.71, "Bridge", "at%20the%20bridge",
                        status.createdTimestamp, 3600000, status.uuid),
                String.format(AppConst.HELP_SHARE_URL, "bob", 10.78, 106.71, "Bridge", "at%20the%20bridge", status.uuid),
                String.format(AppConst.EVENT_SHARE_URL, "e1", "bob", 10.78, 106.71, "Bridge", "Road%20works", "Lane%20closed",
                        null, null)};
        int[] moreButtons = {R.id.button_vehicle_item_more, R.id.button_route_item_more,
                R.id.button_sos_location_item_more, R.id.button_status_location_item_more,
                R.id.button_help_location_item_more, R.id.button_event_location_item_more};
        for (int i = 0; i < items.length; i++) {
            // The chat list puts the newest item at position 0, so item i is at items.length - 1 -
            // i. The car (i = 0) is at position 5 and the event (i = 5) at position 0. more taps
            // the item's own menu button and then the Facebook entry.
            more(list, items.length - 1 - i, moreButtons[i], R.id.button_share_facebook);
            Intent facebook = nextStarted();
            assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
            // The links name other hosts than AppConst's (gaps/jobs.md, finding 16); the rest is the same.
            assertEquals(withoutHost(expected[i]), withoutHost(Screens.facebookLink(facebook).toString()));
        }
    }

    private static String withoutHost(String url) {
        return url.replaceFirst("^https://[^/]+", "");
    }

    /**
     * Taps the send button of the row whose title matches. idle then runs the pending work before
     * the caller's next wait or assertion.
     */
    private static void send(RecyclerView rows, String title) {
        row(rows, rowOf(rows, title)).findViewById(R.id.button_send).performClick();
        idle();
    }

    /**
     * Scans the bound rows in order and compares each text_title exactly, case-sensitively. It
     * returns the first matching position, or -1 if none matches, which callers also use as a "not
     * shown yet" test.
     */
    private static int rowOf(RecyclerView rows, String title) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            if (title.equals(((TextView) row(rows, i).findViewById(R.id.text_title)).getText().toString())) return i;
        }
        return -1;
    }
}
