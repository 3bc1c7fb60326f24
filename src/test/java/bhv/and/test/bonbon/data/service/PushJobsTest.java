/*
 * Drives the app's push messaging under Robolectric in both directions. One test installs a
 * gateway receiver that hands each push to a created BBFirebaseMessagingService, then checks the
 * notifications it posts and the screen each one opens. The other test sends chat messages from
 * the chat screen and checks the pushes the gateway records. Pushes are produced by running the
 * app's PushSender while the preferences hold another user, and the signed-in user is restored
 * afterwards. The receiver is cleared after each test.
 */
package bhv.and.test.bonbon.data.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.EditText;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.app.AppConst;
import bhv.and.test.bonbon.data.PushSender;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.Message;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.GroupInboxTestCase;
import bhv.and.test.bonbon.features.group.chat.GroupChatActivity;
import bhv.and.test.bonbon.features.inbox.InboxActivity;
import bhv.and.test.bonbon.features.singlechat.SingleChatActivity;

import bonbon.webapi.PushGateway;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/** Jobs 99 (receiving pushes) and 100 (sending them). */
public class PushJobsTest extends GroupInboxTestCase {

    /**
     * Runs after every test, so a service created in one test receives no pushes sent during the
     * next; only receivePushes installs a receiver.
     */
    @After
    public void disconnectDevice() {
        PushGateway.setReceiver(null);
    }

    /** The app's notifications (Chuck, the HTTP inspector, posts its own). */
    private List<Notification> notifications() {
        // Runs queued main-looper work first, so notifications posted by pending tasks are
        // counted.
        idle();
        List<Notification> mine = new ArrayList<>();
        for (Notification notification : shadowOf((NotificationManager) app.getSystemService(
                Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // Channel ids starting with "chuck" are dropped, so the counts asserted below cover
            // the app's own notifications alone.
            if (!notification.getChannelId().startsWith("chuck")) mine.add(notification);
        }
        return mine;
    }

    private static Intent opens(Notification notification) {
        // The saved intent is the one the pending intent would start, so its component and extras
        // can be checked without firing it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** What another user's phone does: its app (signed in as that user) sends the push. */
    private void fromPhoneOf(User sender, User me, java.util.function.Consumer<PushSender> send) {
        // The stored user becomes the sender only for the send and is set back to me afterwards,
        // so the rest of the test runs as me; if send throws, the sender stays stored.
        component().preferencesHelper().setUser(sender);
        send.accept(component().pushSender());
        component().preferencesHelper().setUser(me);
    }

    // Job 99
    @Test
    public void receivePushes() {
        // create() runs onCreate only; pushes reach the service later through the onStartCommand
        // calls made by the receiver installed below.
        ServiceController<BBFirebaseMessagingService> device = Robolectric.buildService(BBFirebaseMessagingService.class).create();
        // Signed out, a new token has no account to go to; signed in, it is sent for mine.
        device.get().onNewToken("token-0");
        User me = signedIn("u1", "Lan", "lan.device@bonbon.test");
        device.get().onNewToken("token-1");
        // Polls until the gateway holds token-1 for the signed-in address, which shows the token
        // was sent once a user existed.
        waitFor("token sent", () -> "token-1".equals(PushGateway.deviceTokenFor("lan.device@bonbon.test")));
        // From here, every push the gateway delivers becomes an intent passed to onStartCommand
        // with flags 0 and start id 1, as a delivered message would be.
        PushGateway.setReceiver(push -> device.get().onStartCommand(push.toIntent(app), 0, 1));

        // Both groups are owned by binh and list me and an with status 1, so seedGroup gives all
        // three of them notification records.
        User an = seedUser("u2", "An", "", "an@bonbon.test", User.ROLE_FINDER);
        User binh = seedUser("u3", "Binh", "", "binh@bonbon.test", User.ROLE_DRIVER);
        Group g1 = seedGroup("g1", "Hanoi riders", binh, 1000, me, 1, an, 1);
        Group g2 = seedGroup("g2", "Saigon riders", binh, 1000, me, 1, an, 1);

        // A chat message: its notification opens the chat with the sender.
        fromPhoneOf(an, me, push -> push.sendSingleMessage(new Message(an.getId(), me.getId(), "Hi"), me.getId()));
        // Exactly one notification is expected, the one for the chat push.
        waitFor("chat notification", () -> notifications().size() == 1);
        Notification chat = notifications().get(0);
        assertEquals("Tin nhắn từ An", chat.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.text_noti_message, "An"), chat.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SingleChatActivity.class.getName(), opens(chat).getComponent().getClassName());
        // The partner handed to the chat screen is the sender u2, not the receiver.
        assertEquals("u2", ((User) opens(chat).getSerializableExtra("EXTRA_PARTNER")).getId());

        // A group message: its notification opens the group's chat.
        fromPhoneOf(an, me, push -> push.sendGroupMessage(g1));
        // The count reaches 2 because the chat notification is still posted.
        waitFor("group notification", () -> notifications().size() == 2);
        // Looks the notification up by its target screen rather than by its index in the list.
        Intent openGroup = opens(opening(GroupChatActivity.class));
        assertEquals("g1", ((Group) openGroup.getSerializableExtra("EXTRA_GROUP")).getId());

        // With that chat open, its messages are not notified; another group's still are.
        GroupChatActivity open = start(GroupChatActivity.class, openGroup);
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // With g1's chat on screen and all notifications cancelled, only g2's push should post
        // one; waiting for exactly one therefore covers both pushes.
        fromPhoneOf(an, me, push -> push.sendGroupMessage(g1));
        fromPhoneOf(an, me, push -> push.sendGroupMessage(g2));
        waitFor("other group's notification", () -> notifications().size() == 1);
        assertEquals("g2", ((Group) opens(notifications().get(0)).getSerializableExtra("EXTRA_GROUP")).getId());

        // A declined request: the notification (replacing that group's last one) tells it and opens the inbox.
        fromPhoneOf(binh, me, push -> push.sendGroupRequestReject(g2, me.getId()));
        // Waits on the notification's target rather than on the count, because the count stays at
        // 1 when the decline replaces g2's notification.
        waitFor("decline notification", () -> opens(notifications().get(0)).getComponent()
                .getClassName().equals(InboxActivity.class.getName()));
        // Still one, which shows that the decline replaced the earlier notification instead of
        // adding another.
        assertEquals(1, notifications().size());
        assertEquals("Binh vừa từ chối yêu cầu gia nhập nhóm Saigon riders",
                opening(InboxActivity.class).extras.getString(Notification.EXTRA_TEXT));
    }

    /** The notification that opens this screen. */
    private Notification opening(Class<? extends Activity> screen) {
        // Builds a fresh list from notifications() and returns the first one that starts the given
        // screen.
        for (Notification notification : notifications()) {
            if (opens(notification).getComponent().getClassName().equals(screen.getName())) return notification;
        }
        // Fails the test when no notification targets the screen.
        throw new AssertionError("no notification opens " + screen.getSimpleName());
    }

    // Job 100: a chat message's push (the group, join, accept, decline and remove pushes are
    // checked with their jobs in InboxJobsTest and GroupJobsTest)
    @Test
    public void sendAChatMessagePushToItsReceiver() {
        // Tuan has a phone number but no e-mail, and only an has a chat with me, so the inbox
        // starts with one row.
        User me = signedIn("u1", "Lan", "lan@bonbon.test");
        User an = seedUser("u2", "An", "", "an@bonbon.test", User.ROLE_FINDER);
        seedUser("u4", "Tuan", "0912000004", "", User.ROLE_FINDER);
        seedChat(me, an, "see you", 3000);
        InboxActivity inbox = openInbox();
        RecyclerView list = list(inbox);
        waitFor("chat row", () -> rows(list).size() == 1);

        // Tapping the row starts the chat screen, and nextStarted picks up that intent.
        rows(list).get(0).performClick();
        // The push count is taken before sending, so pushesSince sees only the push this send
        // causes.
        int pushes = PushGateway.pushes().size();
        send(start(SingleChatActivity.class, nextStarted()), "Hello An");
        waitFor("push", () -> pushesSince(pushes).size() == 1);
        PushGateway.Push push = pushesSince(pushes).get(0);
        assertEquals("an@bonbon.test", push.email);
        // The push data carries notiType "1" and, as selUserUid, the id of the sender u1.
        assertEquals("1", push.data.get("notiType"));
        assertEquals("u1", push.data.get("selUserUid"));
        assertEquals("Tin nhắn từ Lan", push.title);

        // Someone known only by phone is reached at the address made from the phone.
        ((SearchView) inbox.findViewById(R.id.search_view)).setQuery("tuan", true);
        // The submitted query filters the list; the wait ends once the single row shows Tuan.
        waitFor("found", () -> rows(list).size() == 1 && "Tuan".equals(
                ((TextView) rows(list).get(0).findViewById(R.id.text_title)).getText().toString()));
        rows(list).get(0).performClick();
        int before = PushGateway.pushes().size();
        send(start(SingleChatActivity.class, nextStarted()), "Hello Tuan");
        waitFor("push", () -> pushesSince(before).size() == 1);
        // Without an e-mail, the address is the phone number, "@" and AppConst.AUTH_EMAIL_SUFFIX,
        // for example "0912000004@" followed by the suffix.
        assertEquals("0912000004@" + AppConst.AUTH_EMAIL_SUFFIX, pushesSince(before).get(0).email);
    }

    /**
     * Types the text, taps send and idles, so the push is already on its way when the caller
     * starts waiting.
     */
    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.messageInput)).setText(text);
        chat.findViewById(R.id.messageSendButton).performClick();
        idle();
    }
}
