/*
 * Seeds the Firebase database with group, membership, notice and chat records at the paths the app
 * reads, then drives and inspects the screens. It lays out RecyclerView lists to obtain their row
 * views, reads text only from views that are visible, finds the latest alert or popup window, and
 * slices the PushGateway's push log. Every read and write goes through
 * FirebaseDatabase.getInstance(), so records must be seeded before starting the screens that load
 * them. The nested AddressBook provider keeps contact data in one in-memory list of (contact id,
 * MIME type, value) rows and answers both the contact-name and the data queries from it.
 */
package bhv.and.test.bonbon.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import bhv.and.test.bonbon.AppTestCase;
import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.GroupNoti;
import bhv.and.test.bonbon.data.model.entity.JoinedPartner;
import bhv.and.test.bonbon.data.model.entity.Noti;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;
import bhv.and.test.bonbon.features.finder.FinderActivity;
import bhv.and.test.bonbon.features.inbox.InboxActivity;

import bonbon.webapi.PushGateway;

import com.malinskiy.superrecyclerview.swipe.SwipeLayout;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * What the inbox, contact, group and push job tests share: the back-end records as the app stores
 * them, and the user's taps on rows, confirmations and popup menus.
 */
public abstract class GroupInboxTestCase extends AppTestCase {

    protected static DatabaseReference ref(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }

    /**
     * getResult is taken at once with no waiting, so this relies on the task having finished when
     * get() returns; an unfinished task makes getResult throw.
     */
    protected static DataSnapshot read(String path) {
        return ref(path).get().getResult();
    }

    /** A finder, stored and signed in. */
    protected User signedIn(String id, String name, String email) {
        // Stored with an empty phone number and the finder role before signing in.
        User user = seedUser(id, name, "", email, User.ROLE_FINDER);
        signIn(user);
        return user;
    }

    /**
     * A group as GroupFS, GroupMemberFS and GroupNotiFS store it: community/<id>,
     * member/<id>/<uid>=status (the owner accepted; pairs of member and status follow),
     * noti_community/<id>/<uid> for every accepted member.
     */
    protected Group seedGroup(String id, String name, User owner, long lastMessage, Object... memberStatus) {
        // memberStatus is read as (User, status) pairs; an odd length throws
        // ArrayIndexOutOfBoundsException. For example, seedGroup("g1", "Hanoi riders", binh, 1000,
        // me, 1, an, 1) stores member/g1 = {u3:1, u1:1, u2:1} and writes three noti_community
        // records.
        Group group = new Group();
        group.setId(id);
        group.name = name;
        group.description = "About " + name;
        group.ownerUid = owner.getId();
        group.ownerName = owner.fullName;
        group.lastMessageTimestamp = lastMessage;
        ref("community").child(id).setValue(group);
        Map<String, Object> members = new HashMap<>();
        List<User> accepted = new ArrayList<>(Collections.singletonList(owner));
        // The owner is always written with status 1; if the owner also appears in the pairs, that
        // entry overwrites this one, but the owner is added to accepted a second time and its noti
        // record is written twice.
        members.put(owner.getId(), 1);
        for (int i = 0; i < memberStatus.length; i += 2) {
            members.put(((User) memberStatus[i]).getId(), memberStatus[i + 1]);
            // Only an Integer 1 counts as accepted; a Long 1L is stored as the status but gets no
            // notification record.
            if (Integer.valueOf(1).equals(memberStatus[i + 1])) accepted.add((User) memberStatus[i]);
        }
        ref("member").child(id).setValue(members);
        for (User member : accepted) {
            GroupNoti noti = new GroupNoti();
            noti.setUser(member);
            noti.groupId = id;
            ref("noti_community").child(id).child(member.getId()).setValue(noti);
        }
        return group;
    }

    /** A notice in noties/<receiver>/<push key>. */
    protected Noti seedNoti(User receiver, int type, User sender, String groupId, String title, long time) {
        Noti noti = new Noti();
        noti.type = type;
        noti.receiverId = receiver.getId();
        if (sender != null) {
            noti.senderId = sender.getId();
            noti.senderName = sender.fullName;
        }
        // A null group id is stored as "" rather than left out.
        noti.groupId = groupId == null ? "" : groupId;
        noti.title = title;
        // The url ends in the time, so each notice's url differs as long as the times differ.
        noti.url = "https://ads.bonbon.test/" + time;
        noti.createdTimestamp = time;
        // push() creates a fresh child key, which is set as the notice's id before the write, so
        // the stored record carries its own key.
        DatabaseReference node = ref("noties").child(receiver.getId()).push();
        noti.setId(node.getKey());
        node.setValue(noti);
        return noti;
    }

    /** A one-to-one chat as JoinedPartnerFS stores it for me: joinedGroups/<me>/<key>. */
    protected void seedChat(User me, User partner, String lastMessage, long time) {
        // Joins the two ids with "_", the smaller in String order first, so both users get the
        // same key: u1 with u2 gives "u1_u2" from either side. Only me's record is written.
        String key = me.getId().compareTo(partner.getId()) < 0
                ? me.getId() + "_" + partner.getId() : partner.getId() + "_" + me.getId();
        JoinedPartner chat = new JoinedPartner();
        chat.partnerId = partner.getId();
        chat.groupKey = key;
        chat.lastMessage = lastMessage;
        chat.timestamp = time;
        ref("joinedGroups").child(me.getId()).child(key).setValue(chat);
    }

    /** The inbox as the user opens it: the map's notification button. */
    protected InboxActivity openInbox() {
        FinderActivity map = start(FinderActivity.class, new Intent());
        // The map asks for the location permission first.
        shadowOf(app).clearNextStartedActivities();
        map.findViewById(R.id.button_noti).performClick();
        Intent intent = nextStarted();
        // Checks the target screen before starting it, so a wrong button fails here rather than
        // inside start.
        assertStarted(InboxActivity.class, intent);
        return start(InboxActivity.class, intent);
    }

    protected static RecyclerView list(Activity activity) {
        return list(activity.getWindow().getDecorView());
    }

    protected static RecyclerView list(View screen) {
        // The id points to the SuperRecyclerView wrapper; its inner RecyclerView is the one that
        // holds the adapter and the rows.
        return ((SuperRecyclerView) screen.findViewById(R.id.recycler_view)).getRecyclerView();
    }

    /** The row views of a list, in order, once the list has laid them out. */
    protected static List<View> rows(RecyclerView list) {
        // Idles first, so adapter updates posted by database listeners are applied before layout.
        idle();
        // The width is exactly 1080 and the height at most 20000, so rows within that height get
        // view holders; rows past it have none and are left out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        // Math.max keeps the layout height at least 1 when an empty list measures to 0.
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1));
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) rows.add(holder.itemView);
        }
        return rows;
    }

    /** The visible texts of a row with this id, row by row. */
    protected static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(visibleText(row, textId));
        }
        return texts;
    }

    /** The text of the view with this id inside the row that the row shows ("" when none). */
    protected static String visibleText(View row, int id) {
        List<View> found = new ArrayList<>();
        // Collects every view with the id in the row's tree, the row included, and returns the
        // text of the first one shown; when a hidden and a shown view share the id, the shown one
        // wins.
        collect(row, id, found);
        for (View view : found) {
            if (shownWithin(view, row)) return ((TextView) view).getText().toString();
        }
        return "";
    }

    private static boolean shownWithin(View view, View row) {
        // Walks from the view up to the row, stopping before the row itself, so the row's own
        // visibility is not checked.
        for (View v = view; v != row; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) return false;
        }
        return true;
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** Whether the user can swipe this list row open (to reach its delete button). */
    protected static boolean swipeEnabled(View row) {
        try {
            // Reads SwipeLayout's private mSwipeEnabled field; a row that is not a SwipeLayout
            // makes getBoolean throw IllegalArgumentException.
            Field enabled = SwipeLayout.class.getDeclaredField("mSwipeEnabled");
            enabled.setAccessible(true);
            return enabled.getBoolean(row);
        } catch (ReflectiveOperationException e) {
            // A missing field or denied access fails the test as an AssertionError.
            throw new AssertionError(e);
        }
    }

    /** The shown alert (confirmation, error or message dialog) that came last. */
    protected static AlertDialog alert() {
        idle();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Scans from the most recently shown dialog backwards, skipping dismissed dialogs and ones
        // that are not AlertDialogs, such as plain loading dialogs.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i) instanceof AlertDialog && dialogs.get(i).isShowing()) {
                return (AlertDialog) dialogs.get(i);
            }
        }
        // Returns null when no alert is open; alertMessage and confirm assert against that.
        return null;
    }

    protected static String alertMessage() {
        AlertDialog alert = alert();
        assertNotNull("an alert is shown", alert);
        // Alert dialogs show their message in the view with id android.R.id.message.
        return ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
    }

    /** Answers the shown confirmation with OK. */
    protected static void confirm() {
        AlertDialog alert = alert();
        assertNotNull("a confirmation is shown", alert);
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles after the click so the button's handler and anything it posts run before the
        // caller checks.
        idle();
    }

    /** Picks the item with this id from the popup menu the activity shows. */
    protected static void choosePopupItem(Activity activity, int itemId) {
        idle();
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // Robolectric's shadow window manager lists the views added as windows, and a popup menu
        // is added as one of them.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        // Scans the newest window first, so the most recently shown popup is searched before older
        // ones.
        for (int w = windows.size() - 1; w >= 0; w--) {
            ListView menu = findList(windows.get(w));
            if (menu == null) continue;
            for (int i = 0; i < menu.getAdapter().getCount(); i++) {
                // The adapter's items are cast to MenuItem; any other item type throws
                // ClassCastException.
                if (((android.view.MenuItem) menu.getAdapter().getItem(i)).getItemId() == itemId) {
                    // The item is clicked with a null view, so the click relies only on the
                    // position and the item id.
                    menu.performItemClick(null, i, menu.getAdapter().getItemId(i));
                    idle();
                    return;
                }
            }
        }
        // Fails when no window's list holds an item with this id.
        throw new AssertionError("no popup item " + itemId);
    }

    private static ListView findList(View view) {
        // Depth-first search that returns the first ListView found, or null when the tree has
        // none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    /** The pushes recorded after the first `from` ones. */
    protected static List<PushGateway.Push> pushesSince(int from) {
        List<PushGateway.Push> all = PushGateway.pushes();
        // Copies the sublist, so the returned list does not change when later pushes arrive; a
        // from greater than the current count throws IndexOutOfBoundsException.
        return new ArrayList<>(all.subList(from, all.size()));
    }

    protected static void assertStarted(Class<? extends Activity> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** The phone's address book (ContactsContract), as the device holds it for the app to read and add to. */
    public static class AddressBook extends ContentProvider {
        /** One row per data item: contact id, MIME type, value (the name row holds the display name). */
        public final List<Object[]> data = new ArrayList<>();
        /**
         * One counter serves both add and RawContacts inserts, so the contact ids they hand out
         * never collide.
         */
        private long mLastContact;

        public static AddressBook install() {
            // Registered under ContactsContract.AUTHORITY, so the app's content resolver queries
            // for contacts reach this provider.
            return Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        }

        /** A contact typed into the phone: a name and any phone numbers and e-mails. */
        public void add(String name, String phone, String email) {
            // Each call takes a new contact id; a null phone number or e-mail adds no row, so a
            // contact may have only its name row.
            long contact = ++mLastContact;
            data.add(new Object[]{contact, StructuredName.CONTENT_ITEM_TYPE, name});
            if (phone != null) data.add(new Object[]{contact, Phone.CONTENT_ITEM_TYPE, phone});
            if (email != null) data.add(new Object[]{contact, Email.CONTENT_ITEM_TYPE, email});
        }

        /** The display names of the phone's contacts. */
        public List<String> names() {
            List<String> names = new ArrayList<>();
            for (Object[] row : data) {
                if (row[1].equals(StructuredName.CONTENT_ITEM_TYPE)) names.add((String) row[2]);
            }
            return names;
        }

        @Override
        public boolean onCreate() {
            // Reports a successful creation; no setup is needed because all the data lives in the
            // list.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // A query on the contacts URI returns (id, display name) pairs, sorted by name with
            // String.compareTo, so upper case comes before lower case.
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor cursor = new MatrixCursor(new String[]{Contacts._ID, Contacts.DISPLAY_NAME});
                List<Object[]> names = new ArrayList<>();
                for (Object[] row : data) {
                    if (row[1].equals(StructuredName.CONTENT_ITEM_TYPE)) names.add(new Object[]{row[0], row[2]});
                }
                Collections.sort(names, (a, b) -> ((String) a[1]).compareTo((String) b[1]));
                for (Object[] name : names) cursor.addRow(name);
                return cursor;
            }
            // Any other URI returns the data rows; selection is ignored, args act as a MIME-type
            // filter, and null args return every row.
            MatrixCursor cursor = new MatrixCursor(new String[]{Data.CONTACT_ID, Data.MIMETYPE, Data.DATA1});
            for (Object[] row : data) {
                if (args == null || Arrays.asList(args).contains(row[1])) cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A RawContacts insert only hands out a new contact id; the data rows inserted next
            // carry it as RAW_CONTACT_ID, which is stored as their contact id.
            if (uri.equals(RawContacts.CONTENT_URI)) return ContentUris.withAppendedId(uri, ++mLastContact);
            data.add(new Object[]{values.getAsLong(Data.RAW_CONTACT_ID), values.getAsString(Data.MIMETYPE),
                    values.getAsString(Data.DATA1)});
            // The returned id is the new row count, so the third stored row comes back as uri/3.
            return ContentUris.withAppendedId(uri, data.size());
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is given for any URI.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is deleted, and zero rows are reported.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Nothing is updated, and zero rows are reported.
            return 0;
        }
    }
}
