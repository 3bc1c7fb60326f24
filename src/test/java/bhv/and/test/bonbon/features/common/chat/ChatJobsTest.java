/*
 * Tests one-to-one and group chat through the real screens and the shared database. seedPair seeds
 * Lan ("me") and Bình ("bob"), signs in Lan and grants contact permissions. chatWith opens
 * SingleChatActivity and settles for 500 ms so its lookups are back. Each test checks both the
 * stored nodes under messages/<chat>, through stored and children, and the rows on screen, through
 * shownTexts or Screens.row. Places shadows Geocoder with three known city places. pickLocation
 * and photo answer the location and image pickers as the host would, and picker screens are
 * started for real, their results handed back with receiveResult.
 */
package bhv.and.test.bonbon.features.common.chat;

import static bhv.and.test.bonbon.features.Screens.children;
import static bhv.and.test.bonbon.features.Screens.more;
import static bhv.and.test.bonbon.features.Screens.read;
import static bhv.and.test.bonbon.features.Screens.row;
import static bhv.and.test.bonbon.features.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import bhv.and.test.bonbon.AppTestCase;
import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Event;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.Message;
import bhv.and.test.bonbon.data.model.entity.Route;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.UserStatus;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.features.Screens;
import bhv.and.test.bonbon.features.common.dialogs.SingleSosDialog;
import bhv.and.test.bonbon.features.common.media.MediaActivity;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;
import bhv.and.test.bonbon.features.common.singleevent.SingleEventActivity;
import bhv.and.test.bonbon.features.common.singlehelp.SingleHelpActivity;
import bhv.and.test.bonbon.features.common.singlesos.SingleSosActivity;
import bhv.and.test.bonbon.features.common.singlestatus.SingleStatusActivity;
import bhv.and.test.bonbon.features.group.chat.GroupChatActivity;
import bhv.and.test.bonbon.features.route.RouteActivity;
import bhv.and.test.bonbon.features.route.form.RouteFormActivity;
import bhv.and.test.bonbon.features.share.ShareObject;
import bhv.and.test.bonbon.features.singlechat.SingleChatActivity;
import bhv.and.test.bonbon.features.vehicle.VehicleActivity;
import bhv.and.test.bonbon.features.vehicle.form.VehicleFormActivity;
import bhv.and.test.bonbon.features.vehicle.rent.VehicleRentActivity;
import bhv.and.test.bonbon.util.Helpers;

import bonbon.webapi.PushGateway;

import com.facebook.FacebookActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** Jobs 44-57: one-to-one and group chat, and what can be sent and opened in it. */
public class ChatJobsTest extends AppTestCase {

    /**
     * Set by seedPair, which every test calls first.
     */
    private User me;
    private User bob;

    private void seedPair() {
        me = seedUser("me", "Lan", "0912345678", "lan@mail.example", User.ROLE_FINDER);
        bob = seedUser("bob", "Binh", "0987654321", "binh@mail.example", User.ROLE_DRIVER);
        signIn(me);
        // The contact permissions are needed for the first test, where writing to bob adds him to
        // Screens.AddressBook.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
    }

    /**
     * settle spends half a second idling so contact and block lookups are answered before the test
     * reads the screen.
     */
    private SingleChatActivity chatWith(User partner) {
        SingleChatActivity chat = start(SingleChatActivity.class, SingleChatActivity.getStartIntent(app, partner));
        settle();
        return chat;
    }

    // #44 #45 #46: a partner who is no contact yet: call, write, and he becomes a contact
    @Test
    public void chatOneToOneCallsWritesAndAddsThePartner() {
        seedPair();
        // Registers Screens.AddressBook under the contacts authority, so inserts the app makes are
        // kept in book.rows.
        Screens.AddressBook book = Robolectric.setupContentProvider(Screens.AddressBook.class, "com.android.contacts");
        SingleChatActivity chat = chatWith(bob);
        assertEquals("Binh", ((TextView) chat.findViewById(R.id.text_title)).getText().toString());
        // view_bookmark shows while bob is not yet a contact; it is gone once writing adds him.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.view_bookmark).getVisibility());

        tap(chat, R.id.button_call);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0987654321", dial.getDataString());

        // The count before sending, so exactly two new pushes to bob's email are expected.
        int pushes = PushGateway.pushesFor("binh@mail.example").size();
        send(chat, "hello");
        send(chat, "are you there?");
        waitFor("both messages stored", () -> children("messages/bob_me").size() == 2);
        waitFor("both shown", () -> shownTexts(chat).size() == 2);
        // Newest first: index 0 is the second message sent.
        assertEquals("are you there?", shownTexts(chat).get(0));
        waitFor("bob notified twice", () -> children("noties/bob").size() == 2
                && PushGateway.pushesFor("binh@mail.example").size() == pushes + 2);
        // Both members get the chat id bob_me under joinedGroups.
        assertTrue(read("joinedGroups/me/bob_me").exists());
        assertTrue(read("joinedGroups/bob/bob_me").exists());
        // Writing to someone who is not a contact adds him, here and in the device's address book.
        waitFor("bob saved as a contact", () -> read("contacts/me/bob").exists());
        assertEquals(View.GONE, chat.findViewById(R.id.view_bookmark).getVisibility());
        // book.rows holds the ContentValues the app inserted, and their text must mention Binh.
        assertTrue(book.rows.toString().contains("Binh"));

        // A phone kept private can't be called; without a phone there is no call button.
        User kim = seedUser("kim", "Kim", "0900000003", "kim@mail.example", User.ROLE_FINDER);
        // Changed after seeding, on the object the chat is started with.
        kim.isPublicPhone = false;
        assertFalse(chatWith(kim).findViewById(R.id.button_call).isEnabled());
        // An empty phone hides the call button, where a private phone only disables it.
        User hoa = seedUser("hoa", "Hoa", "", "hoa@mail.example", User.ROLE_FINDER);
        assertEquals(View.GONE, chatWith(hoa).findViewById(R.id.button_call).getVisibility());
    }

    // #47 #46 #44: blocking and unblocking stick when the chat is opened again
    @Test
    public void blockAndUnblockThePartner() {
        seedPair();
        SingleChatActivity chat = chatWith(bob);
        // Adds bob as a contact; block is pressed only once contacts/me/bob exists.
        tap(chat, R.id.button_bookmark);
        waitFor("bob added", () -> read("contacts/me/bob").exists());
        tap(chat, R.id.button_bookmark_block);
        waitFor("block banner", () -> chat.findViewById(R.id.text_bookmark_block_success).getVisibility() == View.VISIBLE);
        // Finishing and reopening shows the block is read back from the database, not kept by the
        // screen.
        chat.finish();
        SingleChatActivity again = chatWith(bob);
        assertEquals("still blocked", View.VISIBLE, again.findViewById(R.id.text_bookmark_block_success).getVisibility());

        // Writing to a blocked partner unblocks him.
        send(again, "sorry");
        waitFor("banner gone", () -> again.findViewById(R.id.text_bookmark_block_success).getVisibility() == View.GONE);
        again.finish();
        SingleChatActivity third = chatWith(bob);
        assertEquals("still unblocked", View.GONE, third.findViewById(R.id.text_bookmark_block_success).getVisibility());
        // The flag is stored as false, not removed.
        assertEquals(Boolean.FALSE, read("contacts/me/bob/isBlock").getValue());

        // Bob blocks me in turn: nothing I write reaches him.
        FirebaseDatabase.getInstance().getReference("contacts/bob/me/isBlock").setValue(true);
        SingleChatActivity blocked = chatWith(bob);
        send(blocked, "hello?");
        assertEquals(app.getString(R.string.msg_message_blocked_by_partner), ShadowToast.getTextOfLatestToast());
        tap(blocked, R.id.button_chat_location);
        // While blocked, the location button starts no picker.
        assertEquals(null, shadowOf(blocked).getNextStartedActivity());
        // Only the earlier "sorry" is stored; "hello?" never is.
        assertEquals(1, children("messages/bob_me").size());
    }

    // #48: history comes ten at a time, then twenty a page, also after a live message
    @Test
    public void readTheHistoryPageByPage() throws InterruptedException {
        seedPair();
        DatabaseReference messages = FirebaseDatabase.getInstance().getReference("messages/bob_me");
        long start = System.currentTimeMillis() - 3600000;
        // Messages m1 to m60, one second apart: even ones from me, odd ones from bob, and m20 from
        // an unseeded sender.
        for (int i = 1; i <= 60; i++) {
            // m20 comes from an account that no longer exists: it is left out.
            Message message = new Message(i == 20 ? "ghost" : i % 2 == 0 ? "me" : "bob", "x", "m" + i);
            message.timestamp = start + i * 1000;
            messages.push().setValue(message);
            // Written over time, as people write: push keys made in one millisecond differ only in
            // their last characters, and the app compares message ids ignoring case.
            Thread.sleep(2);
        }
        SingleChatActivity chat = chatWith(bob);
        MessagesList list = chat.findViewById(R.id.messages_list);
        // The first page is the ten newest, m60 down to m51.
        waitFor("first page", () -> list.getAdapter().getItemCount() == 10);
        assertEquals("m60", shownTexts(chat).get(0));
        // Each page ends at the oldest message shown, which comes again and is not repeated.
        row(list, 9);
        // The next 20 run from m51 down to m32; m51 is the repeat, so 10 + 19 = 29 rows and the
        // oldest is m32.
        waitFor("second page", () -> list.getAdapter().getItemCount() == 29);
        assertEquals("m32", shownTexts(chat).get(28));

        // A live message arrives while paging: it is shown first and makes 30 rows.
        messages.push().setValue(new Message("bob", "me", "live"));
        waitFor("live message", () -> list.getAdapter().getItemCount() == 30);
        assertEquals("live", shownTexts(chat).get(0));
        row(list, 29);
        // The next 20 run from m32 down to m13; dropping the repeated m32 and the ghost m20 leaves
        // 18, so 30 + 18 = 48, and the oldest is m13.
        waitFor("third page", () -> list.getAdapter().getItemCount() == 48);
        assertEquals("m13", shownTexts(chat).get(47));
        assertFalse(shownTexts(chat).contains("m20"));
    }

    // #49: a text, and a text with a place picked from the list that "@query" brings up
    @Test
    @Config(shadows = Places.class)
    public void sendTextWithAPlaceMention() {
        seedPair();
        SingleChatActivity chat = chatWith(bob);
        EditText input = ((MessageInput) chat.findViewById(R.id.message_input)).getInputEditText();
        ListView places = chat.findViewById(R.id.list_view_place);
        input.setText("@");
        settle();
        assertEquals("a bare @ asks for nothing", View.GONE, places.getVisibility());
        // Clearing the input and running the clock 1600 ms on lets any delayed post from the bare
        // "@" run before the real query is typed.
        input.setText("");
        Screens.idleFor(1600);
        input.setText("Meet at @Ben");
        // Places matches "Ben" case-insensitively against Ben Thanh Market and Ben Thanh Bus
        // Station, so the list has two rows.
        waitFor("two places", () -> places.getVisibility() == View.VISIBLE && places.getCount() == 2);
        // Position 1 is the bus station; picking it puts its name in place of "@Ben".
        places.performItemClick(null, 1, 1);
        assertEquals("Meet at Ben Thanh Bus Station", input.getText().toString().trim());
        tap(chat, R.id.messageSendButton);
        send(chat, "see you");
        waitFor("both stored", () -> children("messages/bob_me").size() == 2);
        List<Message> sent = stored("messages/bob_me");
        assertEquals(Message.TEXT_LOCATION, sent.get(0).type);
        // The place is stored wrapped in a font tag; spaced folds whitespace so line breaks in the
        // HTML don't matter.
        assertEquals("Meet at <font color=#2424ff><u>Ben Thanh Bus Station</u></font>", spaced(sent.get(0).content));
        // The bus station's latitude, 10.7698, not the market's.
        assertEquals(10.7698, sent.get(0).latitude, 1e-6);
        assertEquals(Message.NORMAL, sent.get(1).type);

        // Turned, the screen keeps its chat and the draft in it.
        input.setText("a draft");
        SingleChatActivity turned = recreate(chat);
        assertEquals("a draft", ((MessageInput) turned.findViewById(R.id.message_input)).getInputEditText().getText().toString());
    }

    // #50 #51: photos through the image picker, locations through the location picker
    @Test
    public void sendPhotosAndLocations() throws Exception {
        seedPair();
        SingleChatActivity chat = chatWith(bob);
        // Each photo goes through an ACTION_GET_CONTENT picker, answered with a PNG file written
        // by photo.
        for (String name : new String[] {"a.png", "b.png"}) {
            tap(chat, R.id.button_chat_camera);
            Intent pick = nextStarted();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(name))));
        }
        tap(chat, R.id.button_chat_camera);
        // A cancelled pick sends nothing, so two photos stay two messages.
        shadowOf(chat).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);
        waitFor("two photos", () -> children("messages/bob_me").size() == 2);

        // The cancelled location pick sends nothing. The accepted one is sent as a LOCATION
        // message at the market.
        pickLocation(chat, Activity.RESULT_CANCELED, null);
        pickLocation(chat, Activity.RESULT_OK, Places.place("Ben Thanh Market", 10.7725, 106.6980));
        // With text in the input, the picked place goes into the text.
        EditText input = ((MessageInput) chat.findViewById(R.id.message_input)).getInputEditText();
        input.setText("Meet at");
        tap(chat, R.id.button_toggle);
        pickLocation(chat, Activity.RESULT_OK, Places.place("Opera House", 10.7767, 106.7032));
        tap(chat, R.id.messageSendButton);
        waitFor("all four", () -> children("messages/bob_me").size() == 4);

        List<Message> sent = stored("messages/bob_me");
        for (int i = 0; i < 2; i++) {
            assertEquals(Message.PICTURE, sent.get(i).type);
            assertTrue(new File(Uri.parse(sent.get(i).photoUrl).getPath()).isFile());
            // Photo URLs are local files under a firebase-storage/chat/bob_me/ path.
            assertTrue(sent.get(i).photoUrl.contains("firebase-storage/chat/bob_me/"));
        }
        assertEquals(Message.LOCATION, sent.get(2).type);
        assertEquals(106.6980, sent.get(2).longitude, 1e-6);
        assertEquals(Message.TEXT_LOCATION, sent.get(3).type);
        assertEquals("Meet at <font color=#2424ff><u>Opera House</u></font>", spaced(sent.get(3).content));
    }

    // #52: an SOS at my place into the chat; an over-long text is refused
    @Test
    @Config(shadows = Places.class)
    public void sendAnSosIntoTheChat() {
        seedPair();
        // Lan's fix is 10.7768, 106.7031, and Places.getFromLocation returns the nearest known
        // place, Opera House at 10.7767, 106.7032, which labels the form's address button.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(10.7768);
        here.setLongitude(106.7031);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        SingleChatActivity chat = chatWith(bob);
        tap(chat, R.id.button_chat_menu);
        tap(chat, R.id.button_chat_sos);
        Fragment chatFragment = chat.getSupportFragmentManager().findFragmentByTag("KEY_CHAT_FRAGMENT");
        SingleSosDialog[] dialog = new SingleSosDialog[1];
        // The form is a child fragment of the chat fragment; sosDialog finds it once it is added.
        waitFor("the SOS form", () -> (dialog[0] = sosDialog(chatFragment)) != null);
        View form = dialog[0].getDialog().getWindow().getDecorView();
        assertEquals("Opera House", ((Button) form.findViewById(R.id.button_address)).getText().toString());
        EditText text = form.findViewById(R.id.edit_message);
        text.setText("Flat tyre on the bridge, please bring a pump and a spare");
        tap(form, R.id.button_submit);
        // The first text is 56 characters, over the 50 the error names, so submit shows that alert
        // instead of sending.
        assertEquals(app.getString(R.string.error_sos_invalid, "50"), Screens.alertText());
        text.setText("Flat tyre, need a pump");
        ((Spinner) form.findViewById(R.id.spinner_time)).setSelection(2);
        tap(form, R.id.button_submit);
        waitFor("SOS and its text", () -> children("messages/bob_me").size() == 2);

        List<Message> sent = stored("messages/bob_me");
        // The SOS is stored first, then its text as a separate message.
        assertEquals(Message.SOS_LOCATION, sent.get(0).type);
        assertEquals("me", sent.get(0).sosStatus.ownerId);
        assertEquals(3, sent.get(0).sosStatus.getTimeToLiveInHour());
        assertEquals("Flat tyre, need a pump", sent.get(1).content);
        waitFor("my place on the map", () -> read("geo_single/me").exists());
    }

    // #53: with no vehicle I am sent to create one; with two, I pick both in my vehicle list
    @Test
    public void shareMyVehiclesIntoTheChat() {
        seedPair();
        SingleChatActivity chat = chatWith(bob);
        tap(chat, R.id.button_chat_vehicle);
        // With no vehicles, the button opens the vehicle form for a new vehicle owned by me.
        Intent form = nextStarted();
        assertEquals(VehicleFormActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("me", ((Vehicle) form.getSerializableExtra("EXTRA_VEHICLE")).ownerId);

        Screens.vehicle("me", "v1", "Wave", Vehicle.RENT_NONE);
        Screens.vehicle("me", "v2", "Vios", Vehicle.RENT_SELF_DRIVE);
        tap(chat, R.id.button_chat_vehicle);
        Intent picker = nextStarted();
        // The picker intent is started as a real VehicleActivity, and its result is handed back to
        // the chat by hand below.
        VehicleActivity mine = start(VehicleActivity.class, picker);
        RecyclerView rows = ((SuperRecyclerView) mine.findViewById(R.id.recycler_view)).getRecyclerView();
        waitFor("my two vehicles", () -> rows.getAdapter().getItemCount() == 2);
        row(rows, 0).performClick();
        row(rows, 1).performClick();
        tap(mine, R.id.button_share);
        // Gives the chat the picker's result code and intent, as the system would on return.
        shadowOf(chat).receiveResult(picker, shadowOf(mine).getResultCode(), shadowOf(mine).getResultIntent());
        waitFor("both vehicles sent", () -> children("messages/bob_me").size() == 2);
        List<String> sent = new ArrayList<>();
        for (Message message : stored("messages/bob_me")) {
            assertEquals(Message.VEHICLE, message.type);
            sent.add(message.vehicle.name);
        }
        assertTrue(sent.containsAll(Arrays.asList("Wave", "Vios")));
    }

    // #54 (in a group chat): routes picked from the route list go to the group, counted per member
    @Test
    public void shareRoutesIntoAGroupChat() {
        // Group g1 has three members, each stored with value 1. Three routes, one per user, all
        // appear in the picker.
        seedPair();
        seedUser("kim", "Kim", "0900000003", "kim@mail.example", User.ROLE_FINDER);
        Group group = new Group();
        group.setId("g1");
        group.name = "Riders";
        group.ownerUid = "me";
        FirebaseDatabase.getInstance().getReference("community/g1").setValue(group);
        Map<String, Integer> members = new HashMap<>();
        members.put("me", 1);
        members.put("bob", 1);
        members.put("kim", 1);
        FirebaseDatabase.getInstance().getReference("member/g1").setValue(members);
        Screens.route("bob", "r1", "Coast road");
        Screens.route("me", "r2", "Hill loop");
        Screens.route("kim", "r3", "River side");

        GroupChatActivity chat = start(GroupChatActivity.class, GroupChatActivity.getStartIntent(app, group));
        tap(chat, R.id.button_chat_menu);
        tap(chat, R.id.button_chat_route);
        Intent picker = nextStarted();
        RouteActivity list = start(RouteActivity.class, picker);
        RecyclerView rows = ((SuperRecyclerView) list.findViewById(R.id.recycler_view)).getRecyclerView();
        waitFor("all routes", () -> rows.getAdapter().getItemCount() == 3);
        // Selects every route but River side, so r1 and r2 are shared and r3 is not.
        for (int i = 0; i < 3; i++) {
            if (!"River side".equals(((TextView) row(rows, i).findViewById(R.id.text_name)).getText().toString())) {
                row(rows, i).performClick();
            }
        }
        tap(list, R.id.button_share);
        shadowOf(chat).receiveResult(picker, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        waitFor("both routes sent", () -> children("messages/g1").size() == 2);
        for (Message message : stored("messages/g1")) {
            assertEquals(Message.ROUTE, message.type);
        }
        // Each shared route's counter counts the three members; r3, not shared, stays at 0.
        waitFor("counted for three members", () -> Long.valueOf(3).equals(read("routes/r1/counter").getValue())
                && Long.valueOf(3).equals(read("routes/r2/counter").getValue()));
        assertEquals(0L, read("routes/r3/counter").getValue());
        // Bob and Kim each get two notices, one per shared route.
        waitFor("the others notified", () -> children("noties/bob").size() == 2 && children("noties/kim").size() == 2);
    }

    // #55: each kind of item opens its screen; a removed vehicle or route says so
    @Test
    public void openEachKindOfChatItem() {
        seedPair();
        Vehicle bobsCar = Screens.vehicle("bob", "v1", "Vios", Vehicle.RENT_SELF_DRIVE);
        Vehicle myBike = Screens.vehicle("me", "v2", "Wave", Vehicle.RENT_HAS_DRIVE);
        Vehicle gone = new Vehicle("bob");
        gone.setId("gone");
        Route route = Screens.route("bob", "r1", "Coast road");
        Route goneRoute = new Route();
        goneRoute.setId("goneRoute");
        UserStatus status = new UserStatus("bob", "at the bridge", Screens.address("Bridge", 10.78, 106.71), 3600000);
        Event event = new Event();
        event.setId("e1");
        event.ownerId = "bob";
        event.title = "Road works";
        event.address = Screens.address("Bridge", 10.78, 106.71);
        Message photo = new Message("bob", "me");
        photo.type = Message.PICTURE;
        photo.photoUrl = "file:///tmp/photo.png";
        Message place = new Message("bob", "me");
        place.type = Message.LOCATION;
        place.latitude = 10.78;
        // Eleven items, pushed a second apart in array order, so the last is the newest.
        Message[] items = {photo, place, new Message("bob", "me", bobsCar), new Message("bob", "me", myBike),
                new Message("bob", "me", gone), new Message("bob", "me", route), new Message("bob", "me", goneRoute),
                new Message("bob", "me", status), Message.fromUserStatusLocationForSingle("bob", "me", status),
                Message.fromHelpStatusLocationForSingle("bob", "me", status),
                Message.fromEventStatusLocationForSingle("bob", "me", event)};
        DatabaseReference messages = FirebaseDatabase.getInstance().getReference("messages/bob_me");
        for (int i = 0; i < items.length; i++) {
            items[i].timestamp = System.currentTimeMillis() - 60000 + i * 1000;
            messages.push().setValue(items[i]);
        }
        SingleChatActivity chat = chatWith(bob);
        MessagesList list = chat.findViewById(R.id.messages_list);
        // Only ten load at first; scrolling to position 9 fetches the rest, without showing the
        // repeated oldest item twice.
        waitFor("first page", () -> list.getAdapter().getItemCount() == 10);
        row(list, 9);
        waitFor("all items", () -> list.getAdapter().getItemCount() == items.length);

        // What each item opens, in array order: a started screen's class name, or the alert text
        // for the vehicle and route that were never stored. My own bike opens the form; bob's car
        // opens the rent screen.
        String[] opened = {MediaActivity.class.getName(), MediaActivity.class.getName(),
                VehicleRentActivity.class.getName(), VehicleFormActivity.class.getName(),
                app.getString(R.string.text_vehicle_is_removed), RouteFormActivity.class.getName(),
                app.getString(R.string.text_route_is_removed), SingleSosActivity.class.getName(),
                SingleStatusActivity.class.getName(), SingleHelpActivity.class.getName(),
                SingleEventActivity.class.getName()};
        for (int i = 0; i < items.length; i++) {
            // Newest first, item i sits at items.length - 1 - i; the photo, i = 0, is at position
            // 10.
            int position = items.length - 1 - i;
            row(list, position).performClick();
            idle();
            String[] result = new String[1];
            waitFor("item " + i + " opens", () -> {
                Intent next = shadowOf(app).getNextStartedActivity();
                // A started screen is taken before an alert; the wait ends when either one
                // appears.
                result[0] = next != null ? next.getComponent().getClassName() : Screens.alertText();
                return result[0] != null;
            });
            assertEquals("item " + i, opened[i], result[0]);
            // Dismissing the alert keeps the next item from reading the same one.
            if (Screens.alert() != null) Screens.alert().dismiss();
        }
    }

    // #56 #102: an item shared on to another chat, or to Facebook; a removed route says so
    @Test
    public void reshareOrFacebookShareAChatItem() {
        seedPair();
        Vehicle bobsCar = Screens.vehicle("bob", "v1", "Vios", Vehicle.RENT_SELF_DRIVE);
        Route route = Screens.route("bob", "r1", "Coast road");
        Route goneRoute = new Route();
        goneRoute.setId("goneRoute");
        UserStatus status = new UserStatus("bob", "at the bridge", Screens.address("Bridge", 10.78, 106.71), 3600000);
        // The last item, sent by me, is a route never stored. Newest first, position 0 is that
        // route, 1 the car, 2 the status and 3 the stored route.
        Message[] items = {new Message("bob", "me", route), Message.fromUserStatusLocationForSingle("bob", "me", status),
                new Message("bob", "me", bobsCar), new Message("me", "bob", goneRoute)};
        DatabaseReference messages = FirebaseDatabase.getInstance().getReference("messages/bob_me");
        for (int i = 0; i < items.length; i++) {
            items[i].timestamp = System.currentTimeMillis() - 60000 + i * 1000;
            messages.push().setValue(items[i]);
        }
        SingleChatActivity chat = chatWith(bob);
        MessagesList list = chat.findViewById(R.id.messages_list);
        waitFor("all items", () -> list.getAdapter().getItemCount() == items.length);

        more(list, 3, R.id.button_route_item_more, R.id.button_share);
        ShareObject shared = (ShareObject) nextStarted().getSerializableExtra("EXTRA_SHARE_OBJECT");
        assertEquals("r1", shared.route.id);
        more(list, 2, R.id.button_status_location_item_more, R.id.button_share);
        assertEquals("at the bridge", ((ShareObject) nextStarted().getSerializableExtra("EXTRA_SHARE_OBJECT")).userStatus.content);
        // Sharing a route whose node is absent shows the removed alert.
        more(list, 0, R.id.button_route_item_more, R.id.button_share);
        waitFor("removed", () -> app.getString(R.string.text_route_is_removed).equals(Screens.alertText()));

        // Dismissed so the Facebook step does not run into the removed alert.
        Screens.alert().dismiss();
        more(list, 1, R.id.button_vehicle_item_more, R.id.button_share_facebook);
        Intent facebook = nextStarted();
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        // facebookLink unwraps the deep link from the dynamic link the Facebook dialog was given.
        Uri link = Screens.facebookLink(facebook);
        assertEquals("v1", link.getQueryParameter("vehicleId"));
        assertEquals("bob", link.getQueryParameter("ownerId"));
        assertEquals("1", link.getQueryParameter("type"));
    }

    // #57: only my own messages offer delete, and only after a confirmation
    @Test
    public void deleteMyOwnMessage() {
        seedPair();
        SingleChatActivity chat = chatWith(bob);
        send(chat, "mine");
        // Bob's message is written straight to the database after mine, so it is the newest and
        // sits at position 0.
        FirebaseDatabase.getInstance().getReference("messages/bob_me").push().setValue(new Message("bob", "me", "his"));
        MessagesList list = chat.findViewById(R.id.messages_list);
        waitFor("both shown", () -> shownTexts(chat).size() == 2);
        row(list, 0).performLongClick();
        // Long-pressing bob's message opens no popup.
        assertEquals(null, shadowOf(app).getLatestPopupWindow());
        row(list, 1).performLongClick();
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        // The popup for my own message has a single entry, which asks to delete.
        assertEquals(1, menu.getCount());
        menu.performItemClick(null, 0, 0);
        assertEquals(app.getString(R.string.text_message_remove_confirm), Screens.alertText());
        Screens.alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen ends with only bob's message, and so does the database.
        waitFor("mine removed", () -> shownTexts(chat).equals(Collections.singletonList("his")));
        assertEquals("his", stored("messages/bob_me").get(0).content);
        assertEquals(1, children("messages/bob_me").size());
    }

    /**
     * Types the text and presses send through Screens.tap, which waits for the button to be
     * attached and idles afterwards.
     */
    static void send(Activity screen, String text) {
        MessageInput input = screen.findViewById(R.id.message_input);
        input.getInputEditText().setText(text);
        tap(input, R.id.messageSendButton);
    }

    /** Lets the screen's lookups (contacts, blocks) come back. */
    static void settle() {
        // Idles over and over for half a second of wall time.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) idle();
    }

    /**
     * Writes a 40 by 30 PNG into the app's cache to serve as a picked photo.
     */
    static File photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Presses the location button and answers the location picker (a host screen). */
    static void pickLocation(SingleChatActivity chat, int result, android.location.Address place) {
        tap(chat, R.id.button_chat_location);
        // The picker is the host's ACTION_PICK_LOCATION screen; a null place answers with no data.
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(Helpers.ACTION_PICK_LOCATION, pick.getAction());
        shadowOf(chat).receiveResult(pick, result, place == null ? null : new Intent().putExtra(Helpers.EXTRA_ADDRESS, place));
        idle();
    }

    /**
     * Scans the chat fragment's child fragments; null until the SOS form has been added.
     */
    static SingleSosDialog sosDialog(Fragment chatFragment) {
        for (Fragment fragment : chatFragment.getChildFragmentManager().getFragments()) {
            if (fragment instanceof SingleSosDialog) return (SingleSosDialog) fragment;
        }
        return null;
    }

    /**
     * Collapses runs of whitespace into one space and trims.
     */
    static String spaced(String text) {
        return text.replaceAll("\\s+", " ").trim();
    }

    /** The messages of a chat as stored, oldest first. */
    static List<Message> stored(String path) {
        List<Message> messages = new ArrayList<>();
        for (DataSnapshot child : children(path)) {
            messages.add(child.getValue(Message.class));
        }
        return messages;
    }

    /** The host's geocoder, knowing a few places of the city. */
    @Implements(Geocoder.class)
    public static class Places {
        /**
         * Results keep this order; the market comes first and is the starting point of the
         * nearest-place search.
         */
        static final android.location.Address[] KNOWN = {
                place("Ben Thanh Market", 10.7725, 106.6980),
                place("Ben Thanh Bus Station", 10.7698, 106.6963),
                place("Opera House", 10.7767, 106.7032)};

        static android.location.Address place(String name, double lat, double lng) {
            android.location.Address place = new android.location.Address(Locale.US);
            place.setAddressLine(0, name);
            place.setLatitude(lat);
            place.setLongitude(lng);
            place.setAdminArea("Ho Chi Minh City");
            return place;
        }

        /**
         * Case-insensitive substring match on the first address line, capped at max. "Ben" finds
         * the first two places, "opera" the third.
         */
        @Implementation
        protected List<android.location.Address> getFromLocationName(String name, int max) {
            List<android.location.Address> found = new ArrayList<>();
            for (android.location.Address place : KNOWN) {
                if (place.getAddressLine(0).toLowerCase().contains(name.toLowerCase()) && found.size() < max) {
                    found.add(place);
                }
            }
            return found;
        }

        @Implementation
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            // Answers the listener at once, on the calling thread, with the same list.
            listener.onGeocode(getFromLocationName(name, max));
        }

        /**
         * Returns the single nearest place by straight-line distance in degrees; on a tie the
         * earlier place stays.
         */
        @Implementation
        protected List<android.location.Address> getFromLocation(double lat, double lng, int max) {
            android.location.Address nearest = KNOWN[0];
            for (android.location.Address place : KNOWN) {
                if (Math.hypot(place.getLatitude() - lat, place.getLongitude() - lng)
                        < Math.hypot(nearest.getLatitude() - lat, nearest.getLongitude() - lng)) {
                    nearest = place;
                }
            }
            return Collections.singletonList(nearest);
        }
    }

    @SuppressWarnings("unchecked")
    static List<String> shownTexts(Activity screen) {
        MessagesList list = screen.findViewById(R.id.messages_list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Bound apart from the list, so that reading does not scroll it.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView text = holder.itemView.findViewById(R.id.messageText);
            // Rows without a messageText view, such as photos or shared items, count as empty
            // text.
            texts.add(text == null ? "" : text.getText().toString());
        }
        return texts;
    }
}
