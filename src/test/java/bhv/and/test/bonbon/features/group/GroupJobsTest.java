/*
 * Drives the group screens end to end: creating a group, chatting in it, its detail and member
 * screens, leaving it and handling join requests. Each test starts from four people, with Lan
 * signed in, then seeds groups with seedGroup, passing the owner, a timestamp and pairs of user
 * and membership status. As these tests use it, 1 is an accepted member, -1 a request to join and
 * 0 a declined one. Screens are opened the way a user reaches them, inbox row to chat to detail to
 * members, and results are handed back by hand with back. Checks read the database nodes
 * community, member, noti_community and noties, and the pushes recorded by PushGateway.
 */
package bhv.and.test.bonbon.features.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.GroupInboxTestCase;
import bhv.and.test.bonbon.features.group.add.GroupAddActivity;
import bhv.and.test.bonbon.features.group.chat.GroupChatActivity;
import bhv.and.test.bonbon.features.group.detail.GroupDetailActivity;
import bhv.and.test.bonbon.features.group.member.GroupMemberActivity;
import bhv.and.test.bonbon.features.inbox.InboxActivity;
import bhv.and.test.bonbon.features.singlechat.SingleChatActivity;

import bonbon.webapi.PushGateway;

import com.google.firebase.database.DataSnapshot;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Jobs 36-43: creating a group, its chat, detail, members and join requests. */
public class GroupJobsTest extends GroupInboxTestCase {

    private User me;
    private User an;
    private User binh;
    private User cuong;

    @Before
    public void seedPeople() {
        // Lan, u1, is the signed-in user in every test.
        me = signedIn("u1", "Lan", "lan@bonbon.test");
        an = seedUser("u2", "An", "0912000002", "an@bonbon.test", User.ROLE_FINDER);
        binh = seedUser("u3", "Binh", "", "binh@bonbon.test", User.ROLE_DRIVER);
        cuong = seedUser("u4", "Cuong", "0912000004", "cuong@bonbon.test", User.ROLE_FINDER);
        // Cuong's phone is private; the updated user is written back over the seeded one so the
        // app reads it, and the call button is then hidden for him.
        cuong.isPublicPhone = false;
        ref("users/u4").setValue(cuong);
    }

    /**
     * Kept so tests can later hand the chat's result back to the inbox that opened it, together
     * with chatIntent.
     */
    private InboxActivity inbox;
    private Intent chatIntent;

    /** The group chat as the user opens it: its row in the inbox. */
    private GroupChatActivity openChat(String name) {
        // Clicks every row whose name matches; with unique group names only one starts the chat.
        inbox = openInbox();
        RecyclerView list = list(inbox);
        waitFor("group row", () -> !rows(list).isEmpty());
        for (View row : rows(list)) {
            if (((TextView) row.findViewById(R.id.text_name)).getText().toString().equals(name)) row.performClick();
        }
        chatIntent = nextStarted();
        // The chat is started with the intent the inbox sent, so its extras are the ones the app
        // chose.
        return start(GroupChatActivity.class, chatIntent);
    }

    /** The group's detail (or management) screen: item 100 of the chat's menu. */
    private GroupDetailActivity openDetail(GroupChatActivity chat) {
        chat.findViewById(R.id.button_menu).performClick();
        // 100 is the item id of the detail entry in the chat's popup menu; 101, used in
        // leaveTheGroup, leaves the group.
        choosePopupItem(chat, 100);
        return start(GroupDetailActivity.class, nextStarted());
    }

    private GroupMemberActivity openMembers(GroupDetailActivity detail) {
        detail.findViewById(R.id.layout_members).performClick();
        return start(GroupMemberActivity.class, nextStarted());
    }

    /** Closes the child screen and hands its result to the screen that started it. */
    private static void back(Activity child, Activity parent) {
        // The child's own intent is the one the parent started, so receiveResult matches it to the
        // parent's request.
        Intent request = child.getIntent();
        child.finish();
        idle();
        // Robolectric does not deliver a finished child's result by itself, so the result code and
        // data are passed on by hand.
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** The avatars and the "+N" label of the detail screen's member strip, as members counted. */
    private static int membersShown(GroupDetailActivity detail) {
        LinearLayout strip = detail.findViewById(R.id.layout_members);
        int shown = 0;
        for (int i = 0; i < strip.getChildCount(); i++) {
            View child = strip.getChildAt(i);
            // An avatar counts as one member and the trailing "+N" label as N: three avatars and
            // "+7" give 10.
            shown += child instanceof TextView ? Integer.parseInt(((TextView) child).getText().toString().substring(1)) : 1;
        }
        return shown;
    }

    private static void pickPhoto(Activity screen) {
        screen.findViewById(R.id.button_camera).performClick();
        Intent pick = nextStartedOf(screen);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // An 8 by 8 PNG in the cache directory stands for a photo from the gallery.
        File photo = new File(screen.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // The content request is answered with the file's Uri, as a gallery would.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
    }

    private static Intent nextStartedOf(Activity screen) {
        Intent[] next = new Intent[1];
        // Unlike nextStarted, this reads the given screen's own started intents, which is where
        // the camera button's pick request lands.
        waitFor("a screen started", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private String error(int message) {
        return app.getString(message);
    }

    private static void waitForAlert(String message) {
        // Waits for an alert with exactly this message, then closes it so the next action starts
        // with no alert showing.
        waitFor("alert " + message, () -> alert() != null && message.equals(alertMessage()));
        alert().dismiss();
        idle();
    }

    private static PushGateway.Push onlyPush(int since, String to) {
        // Expects exactly one push since the given count, so an extra or a missing push fails the
        // test.
        waitFor("push to " + to, () -> pushesSince(since).size() == 1);
        PushGateway.Push push = pushesSince(since).get(0);
        assertEquals(to, push.email);
        return push;
    }

    // Job 36
    @Test
    public void createAGroupWithAPhoto() {
        // An existing group named "Hanoi riders" makes the duplicate-name check fail later.
        seedGroup("g1", "Hanoi riders", binh, 1000, me, 1);
        inbox = openInbox();
        RecyclerView list = list(inbox);
        waitFor("inbox", () -> rows(list).size() == 1);
        inbox.findViewById(R.id.button_add_group).performClick();
        Intent addIntent = nextStarted();
        GroupAddActivity add = start(GroupAddActivity.class, addIntent);

        // With both fields empty, the name is checked first.
        add.findViewById(R.id.button_create).performClick();
        waitForAlert(error(R.string.error_group_name_empty));
        type(add, R.id.edit_name, "Riders");
        add.findViewById(R.id.button_create).performClick();
        waitForAlert(error(R.string.error_group_des_empty));
        // This 53-character description is rejected as invalid, while "Weekend rides" is accepted.
        type(add, R.id.edit_description, "A group for everyone who rides a bike around the lake");
        add.findViewById(R.id.button_create).performClick();
        waitForAlert(error(R.string.error_group_des_invalid));
        // A valid description with the existing name shows the duplicate check comes after the
        // field checks.
        type(add, R.id.edit_name, "Hanoi riders");
        type(add, R.id.edit_description, "Weekend rides");
        add.findViewById(R.id.button_create).performClick();
        waitForAlert(error(R.string.error_group_existed));
        // None of the rejected attempts wrote a group.
        assertEquals(1, count(read("community")));

        type(add, R.id.edit_name, "Riders");
        pickPhoto(add);
        add.findViewById(R.id.button_create).performClick();
        waitFor("created", add::isFinishing);
        // The created group comes back in the screen's result, which gives the generated id to
        // read the database by.
        Group created = (Group) shadowOf(add).getResultIntent().getSerializableExtra("KEY_GROUP");
        String id = created.getId();
        assertEquals("Riders", read("community/" + id + "/name").getValue());
        assertEquals("u1", read("community/" + id + "/ownerUid").getValue());
        assertTrue(String.valueOf(read("community/" + id + "/photoUrl").getValue()).contains("group"));
        // The creator becomes an accepted member and gets notifications for the group.
        assertEquals(1L, read("member/" + id + "/u1").getValue());
        assertTrue(read("noti_community/" + id + "/u1").exists());

        // The new group goes to the top of the inbox.
        back(add, inbox);
        // The row order shows the new group above the seeded one, which has timestamp 1000.
        assertEquals(Arrays.asList("Riders", "Hanoi riders"), texts(list, R.id.text_name));
    }

    private static int count(DataSnapshot node) {
        int count = 0;
        // Counts the direct children, one per group.
        for (DataSnapshot child : node.getChildren()) count++;
        return count;
    }

    // Job 37
    @Test
    public void chatInAGroup() {
        User dung = seedUser("u5", "Dung", "", "dung@bonbon.test", User.ROLE_FINDER);
        // Dung's -1 is a request, not a membership.
        seedGroup("g1", "Hanoi riders", binh, 1000, me, 1, an, 1, cuong, 1, dung, -1);
        // Status 0 under noti_community mutes the group for Cuong, which stops his push but not
        // his notice.
        ref("noti_community/g1/u4/status").setValue(0);
        GroupChatActivity chat = openChat("Hanoi riders");
        assertEquals("Hanoi riders", ((TextView) chat.findViewById(R.id.text_title)).getText().toString());

        int pushes = PushGateway.pushes().size();
        ((EditText) chat.findViewById(R.id.messageInput)).setText("Ride at 6?");
        chat.findViewById(R.id.messageSendButton).performClick();
        RecyclerView messages = chat.findViewById(R.id.messages_list);
        waitFor("message shown", () -> messages.getAdapter().getItemCount() == 1);
        // The message key is generated, so the single child under the group's messages is read.
        String sent = "messages/g1/" + read("messages/g1").getChildren().iterator().next().getKey();
        assertEquals("Ride at 6?", read(sent + "/text").getValue());
        assertEquals("u1", read(sent + "/uid").getValue());

        // Every accepted member but me gets a notice; the one asking to join does not.
        waitFor("notices", () -> read("noties/u4").exists() && read("noties/u2").exists() && read("noties/u3").exists());
        String notice = "noties/u2/" + read("noties/u2").getChildren().iterator().next().getKey();
        assertEquals(2L, read(notice + "/type").getValue());
        assertEquals("g1", read(notice + "/groupId").getValue());
        assertFalse(read("noties/u1").exists());
        assertFalse(read("noties/u5").exists());
        // Sending moves the group's last message time past the seeded 1000.
        waitFor("last message time", () -> (Long) read("community/g1/lastMessageTimestamp").getValue() > 1000);

        // The push reaches the members who get the group's notifications, not the muted one.
        waitFor("pushes", () -> pushesSince(pushes).size() == 2);
        List<String> to = new ArrayList<>();
        for (PushGateway.Push push : pushesSince(pushes)) {
            to.add(push.email);
            assertEquals("2", push.data.get("notiType"));
        }
        assertTrue(to.containsAll(Arrays.asList("an@bonbon.test", "binh@bonbon.test")));
    }

    // Jobs 38, 40 (a member)
    @Test
    public void seeTheGroupAndItsMembers() {
        // Lan, An and Cuong as accepted members, followed by six riders, u6 to u11.
        List<Object> members = new ArrayList<>(Arrays.asList(me, 1, an, 1, cuong, 1));
        for (int i = 6; i <= 11; i++) {
            members.add(seedUser("u" + i, "Rider " + i, "", "rider" + i + "@bonbon.test", User.ROLE_FINDER));
            members.add(1);
        }
        // Khoa, who only asks to join, must appear neither in the strip nor in the member list.
        members.addAll(Arrays.asList(seedUser("u12", "Khoa", "", "", User.ROLE_FINDER), -1));
        // Binh owns the group, so Lan sees the read-only detail screen.
        seedGroup("g1", "Hanoi riders", binh, 1000, members.toArray());
        GroupChatActivity chat = openChat("Hanoi riders");
        GroupDetailActivity detail = openDetail(chat);

        assertEquals(app.getString(R.string.text_group_detail), ((TextView) detail.findViewById(R.id.text_title)).getText().toString());
        assertEquals("Hanoi riders", ((EditText) detail.findViewById(R.id.edit_name)).getText().toString());
        assertFalse(detail.findViewById(R.id.edit_name).isEnabled());
        // A member who is not the owner gets no save button and no join request section.
        assertEquals(View.GONE, detail.findViewById(R.id.button_save).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.view_member_request_join).getVisibility());

        // Avatars as far as they fit, then "+N" for the rest: ten accepted members, the owner too.
        waitFor("member strip", () -> membersShown(detail) == 10);
        LinearLayout strip = detail.findViewById(R.id.layout_members);
        assertTrue(strip.getChildAt(strip.getChildCount() - 1) instanceof TextView);
        assertEquals(ImageView.ScaleType.CENTER_CROP, ((ImageView) strip.getChildAt(0)).getScaleType());

        GroupMemberActivity memberScreen = openMembers(detail);
        RecyclerView list = list(memberScreen);
        waitFor("members", () -> texts(list, R.id.text_name).size() == 10);
        assertTrue(texts(list, R.id.text_name).containsAll(Arrays.asList("Lan", "An", "Cuong", "Binh", "Rider 6")));
        assertFalse(texts(list, R.id.text_name).contains("Khoa"));
        back(memberScreen, detail);
        // Coming back from the member screen leaves the count unchanged.
        assertEquals(10, membersShown(detail));
        back(detail, chat);
    }

    // Jobs 38, 41 (native graphics: the picked photo is decoded into the form)
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editMyGroup() {
        // Lan owns g1, so the detail screen opens in manage mode; g4 supplies a name to collide
        // with.
        seedGroup("g1", "Hanoi riders", me, 1000, an, 1);
        seedGroup("g4", "Saigon riders", binh, 2000);
        GroupChatActivity chat = openChat("Hanoi riders");
        GroupDetailActivity detail = openDetail(chat);
        assertEquals(app.getString(R.string.text_group_manage), ((TextView) detail.findViewById(R.id.text_title)).getText().toString());

        // Edits are checked in the same order as on creation: empty name, an existing name, then
        // the description.
        type(detail, R.id.edit_name, "");
        detail.findViewById(R.id.button_save).performClick();
        waitForAlert(error(R.string.error_group_name_empty));
        type(detail, R.id.edit_name, "Saigon riders");
        detail.findViewById(R.id.button_save).performClick();
        waitForAlert(error(R.string.error_group_existed));
        type(detail, R.id.edit_name, "Hanoi bikers");
        // A 54-character description is rejected as invalid.
        type(detail, R.id.edit_description, "More than fifty characters would not fit in this field");
        detail.findViewById(R.id.button_save).performClick();
        waitForAlert(error(R.string.error_group_des_invalid));
        // No rejected save changed the stored name.
        assertEquals("Hanoi riders", read("community/g1/name").getValue());

        type(detail, R.id.edit_description, "Bikes only");
        pickPhoto(detail);
        detail.findViewById(R.id.button_save).performClick();
        // The save is asynchronous, so the new name is polled for in the database.
        waitFor("saved", () -> "Hanoi bikers".equals(read("community/g1/name").getValue()));
        assertTrue(String.valueOf(read("community/g1/photoUrl").getValue()).contains("group"));
        assertEquals("Bikes only", read("community/g1/description").getValue());

        // The new name travels back through the chat's title to the inbox row.
        back(detail, chat);
        assertEquals("Hanoi bikers", ((TextView) chat.findViewById(R.id.text_title)).getText().toString());
        chat.findViewById(R.id.button_back).performClick();
        idle();
        // The back button finishes the chat with its result, which is then delivered to the inbox
        // by hand.
        shadowOf(inbox).receiveResult(chatIntent, shadowOf(chat).getResultCode(), shadowOf(chat).getResultIntent());
        assertEquals(Arrays.asList("Hanoi bikers"), texts(list(inbox), R.id.text_name));
    }

    // Job 39
    @Test
    public void leaveTheGroup() {
        seedGroup("g1", "Hanoi riders", binh, 1000, me, 1, an, 1);
        // Lan owns g5, which is used to check that an owner cannot leave.
        seedGroup("g5", "Lan's riders", me, 2000, an, 1);
        GroupChatActivity chat = openChat("Hanoi riders");
        int pushes = PushGateway.pushes().size();
        chat.findViewById(R.id.button_menu).performClick();
        choosePopupItem(chat, 101);
        // Leaving asks for confirmation with the group's name.
        assertEquals("Leave the group Hanoi riders?", alertMessage());
        confirm();
        waitFor("left", chat::isFinishing);
        // RESULT_REMOVE_GROUP tells the inbox to drop the group's row.
        assertEquals(GroupChatActivity.RESULT_REMOVE_GROUP, shadowOf(chat).getResultCode());
        assertNull(read("member/g1/u1").getValue());
        // Only Lan's membership is removed; An stays.
        assertEquals(1L, read("member/g1/u2").getValue());
        assertFalse(read("noti_community/g1/u1").exists());
        shadowOf(inbox).receiveResult(chatIntent, shadowOf(chat).getResultCode(), shadowOf(chat).getResultIntent());
        assertEquals(Arrays.asList("Lan's riders"), texts(list(inbox), R.id.text_name));

        // The owner cannot leave: the group keeps its owner.
        GroupChatActivity own = openChat("Lan's riders");
        own.findViewById(R.id.button_menu).performClick();
        choosePopupItem(own, 101);
        confirm();
        waitFor("closed", own::isFinishing);
        assertEquals(1L, read("member/g5/u1").getValue());
        assertTrue(read("noti_community/g5/u1").exists());
        // Nobody is told that I removed myself.
        assertTrue(pushesSince(pushes).isEmpty());
    }

    // Jobs 42, 100 (accept and reject pushes)
    @Test
    public void acceptOrDeclineJoinRequests() {
        User dung = seedUser("u5", "Dung", "", "dung@bonbon.test", User.ROLE_FINDER);
        // An and Cuong ask to join; Dung's 0 is a declined request, so only two requests are
        // listed.
        seedGroup("g1", "Hanoi riders", me, 1000, binh, 1, an, -1, cuong, -1, dung, 0);
        GroupChatActivity chat = openChat("Hanoi riders");
        GroupDetailActivity detail = openDetail(chat);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.view_member_request_join).getVisibility());
        RecyclerView pending = list(detail);
        waitFor("requests", () -> texts(pending, R.id.text_name).size() == 2);
        assertTrue(texts(pending, R.id.text_name).containsAll(Arrays.asList("An", "Cuong")));
        // The strip counts the owner and Binh.
        waitFor("member strip", () -> membersShown(detail) == 2);

        int pushes = PushGateway.pushes().size();
        rowNamed(pending, "An").findViewById(R.id.button_accept).performClick();
        // Accepting removes An's row from the requests and makes An a member with notifications.
        waitFor("accepted", () -> texts(pending, R.id.text_name).equals(Arrays.asList("Cuong")));
        assertEquals(1L, read("member/g1/u2").getValue());
        assertTrue(read("noti_community/g1/u2").exists());
        assertEquals(3, membersShown(detail));
        PushGateway.Push accepted = onlyPush(pushes, "an@bonbon.test");
        // notiType 4 marks an accepted request.
        assertEquals("4", accepted.data.get("notiType"));
        assertEquals("g1", accepted.data.get("groupId"));

        pushes = PushGateway.pushes().size();
        rowNamed(pending, "Cuong").findViewById(R.id.button_decline).performClick();
        waitFor("declined", () -> texts(pending, R.id.text_name).isEmpty());
        // A decline keeps the member entry with status 0 instead of removing it, and adds no
        // notifications.
        assertEquals(0L, read("member/g1/u4").getValue());
        assertFalse(read("noti_community/g1/u4").exists());
        assertEquals(3, membersShown(detail));
        PushGateway.Push declined = onlyPush(pushes, "cuong@bonbon.test");
        // notiType 5 marks a declined request; the strip still shows 3.
        assertEquals("5", declined.data.get("notiType"));
        assertEquals("g1", declined.data.get("groupId"));
    }

    private static View rowNamed(RecyclerView list, String name) {
        for (View row : rows(list)) {
            if (((TextView) row.findViewById(R.id.text_name)).getText().toString().equals(name)) return row;
        }
        throw new AssertionError("no row " + name);
    }

    // Jobs 43, 100 (remove push)
    @Test
    public void actOnAMember() {
        // Installs a phone address book for the test, so contacts saved to the device can be read
        // back.
        AddressBook phone = AddressBook.install();
        seedGroup("g1", "Hanoi riders", me, 1000, an, 1, cuong, 1);
        // Cuong is already in Lan's contacts, so adding him is not offered.
        ref("contacts/u1/u4").setValue(new bhv.and.test.bonbon.data.model.entity.Contact("u1", cuong));
        GroupChatActivity chat = openChat("Hanoi riders");
        GroupDetailActivity detail = openDetail(chat);
        waitFor("member strip", () -> membersShown(detail) == 3);
        GroupMemberActivity members = openMembers(detail);
        RecyclerView list = list(members);
        waitFor("members", () -> texts(list, R.id.text_name).size() == 3);
        View anRow = rowNamed(list, "An");
        View cuongRow = rowNamed(list, "Cuong");

        // Only a public phone can be called; only someone not yet in my contacts can be added.
        assertEquals(View.VISIBLE, anRow.findViewById(R.id.button_call).getVisibility());
        assertEquals(View.GONE, cuongRow.findViewById(R.id.button_call).getVisibility());
        // The add button appears only after the contacts are checked, so it is polled for.
        waitFor("add offered", () -> anRow.findViewById(R.id.button_bookmark).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cuongRow.findViewById(R.id.button_bookmark).getVisibility());

        anRow.findViewById(R.id.button_chat).performClick();
        Intent chatWithAn = nextStarted();
        assertStarted(SingleChatActivity.class, chatWithAn);
        assertEquals("u2", ((User) chatWithAn.getSerializableExtra("EXTRA_PARTNER")).getId());
        anRow.findViewById(R.id.button_call).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0912000002", dial.getDataString());

        // Adding asks for the contacts permission first, then saves An here and in the phone.
        anRow.findViewById(R.id.button_bookmark).performClick();
        idle();
        // Nothing is saved before the permission is granted.
        assertFalse(read("contacts/u1/u2").exists());
        String[] perms = {Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS};
        shadowOf(app).grantPermissions(perms);
        // Request code 1 matches the screen's contacts permission request; the result is delivered
        // by hand because Robolectric shows no prompt.
        members.onRequestPermissionsResult(1, perms,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The success toast marks the end of both saves.
        waitFor("saved", () -> app.getString(R.string.msg_bookmark_contact_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("An", read("contacts/u1/u2/name").getValue());
        assertEquals(Arrays.asList("An"), phone.names());
        waitFor("add no longer offered", () -> rowNamed(list, "An").findViewById(R.id.button_bookmark).getVisibility() == View.GONE);

        // The owner removes Cuong, who is told.
        int pushes = PushGateway.pushes().size();
        cuongRow.findViewById(R.id.button_delete).performClick();
        // Removing a member asks for confirmation first.
        confirm();
        waitFor("removed", () -> texts(list, R.id.text_name).size() == 2);
        assertFalse(texts(list, R.id.text_name).contains("Cuong"));
        // Removal deletes the member entry outright, unlike a decline, and the member's
        // notifications with it.
        assertNull(read("member/g1/u4").getValue());
        assertFalse(read("noti_community/g1/u4").exists());
        PushGateway.Push removed = onlyPush(pushes, "cuong@bonbon.test");
        // notiType 6 marks a removal.
        assertEquals("6", removed.data.get("notiType"));
        assertEquals("g1", removed.data.get("groupId"));
        back(members, detail);
        assertEquals(2, membersShown(detail));
    }
}
