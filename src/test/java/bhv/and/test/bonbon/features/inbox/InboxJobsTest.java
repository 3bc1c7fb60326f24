/*
 * Exercises the inbox screen: its live list and tabs, search, row clicks, deleting an owned group,
 * join requests, muting, and the ad slot of a group chat. Each test seeds users, groups, chats and
 * notices into the database, opens the inbox and waits for the row titles to match. A row's title
 * comes from its name field when the group view is visible and from its title field otherwise.
 * Notices are counted under noties/<user>, and pushes are compared against a count taken before
 * the action. The popup test advances the main looper in step with real time, so that a
 * clock-driven countdown moves on.
 */
package bhv.and.test.bonbon.features.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Ads;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.Message;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.features.GroupInboxTestCase;
import bhv.and.test.bonbon.features.common.dialogs.NotiAdsDialog;
import bhv.and.test.bonbon.features.common.media.MediaActivity;
import bhv.and.test.bonbon.features.group.chat.GroupChatActivity;
import bhv.and.test.bonbon.features.singlechat.SingleChatActivity;

import bonbon.webapi.PushGateway;

import com.google.firebase.database.DatabaseReference;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 25-31 (the inbox and its group rows) and 105 (ads). */
public class InboxJobsTest extends GroupInboxTestCase {

    /**
     * Text long enough for its notice to open the timed popup, unlike "Short notice", which is
     * only removed.
     */
    private static final String LONG_AD = "Weekend only: every ride across the city at half price, book now";

    private User me;
    private User an;
    private User binh;

    @Before
    public void seedPeople() {
        me = signedIn("u1", "Lan", "lan@bonbon.test");
        // An and Binh have no phone number; Tuan has a number but no email, and only search can
        // find him.
        an = seedUser("u2", "An", "", "an@bonbon.test", User.ROLE_FINDER);
        binh = seedUser("u3", "Binh", "", "binh@bonbon.test", User.ROLE_DRIVER);
        seedUser("u4", "Tuan", "0912000004", "", User.ROLE_FINDER);
    }

    /** Each row's title: a group row its name, any other row its title line. */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(list)) titles.add(title(row));
        return titles;
    }

    private static String title(View row) {
        // A row counts as a group row when its group view is VISIBLE; that choice decides which
        // text field serves as the title.
        boolean group = row.findViewById(R.id.group_item_view).getVisibility() == View.VISIBLE;
        return ((TextView) row.findViewById(group ? R.id.text_name : R.id.text_title)).getText().toString();
    }

    private static View row(RecyclerView list, String title) {
        for (View row : rows(list)) {
            if (title(row).equals(title)) return row;
        }
        throw new AssertionError("no row " + title + " in " + titles(list));
    }

    private static void waitForTitles(RecyclerView list, String... titles) {
        waitFor("rows " + Arrays.toString(titles), () -> titles(list).equals(Arrays.asList(titles)));
    }

    private static void search(InboxActivity inbox, String query) {
        ((SearchView) inbox.findViewById(R.id.search_view)).setQuery(query, true);
    }

    /**
     * Real time has to pass for the popup countdown, which follows the clock; an interruption
     * fails the test.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static int notiesOf(User user) {
        int count = 0;
        // getChildren gives an Iterable, so the children are counted one by one.
        for (Object noti : read("noties/" + user.getId()).getChildren()) count++;
        return count;
    }

    // Job 25
    @Test
    public void seeTheInboxLiveWithItsTabs() {
        seedGroup("g1", "Hanoi riders", binh, 1000, me, 1);
        seedGroup("g2", "Old club", binh, 5000, me, 1);
        // Setting status after seeding makes g2 an inactive group.
        ref("community/g2/status").setValue(Group.INACTIVE);
        seedGroup("g3", "Night riders", binh, 6000, me, -1);
        seedChat(me, an, "see you", 3000);
        seedNoti(me, 9999, null, null, "Big sale", 2000);
        seedNoti(me, 9998, null, null, "Short notice", 1500);
        seedNoti(me, 1, an, null, "", 2500);
        seedNoti(me, 1, an, null, "", 2600);
        Vehicle car = new Vehicle();
        car.setId("v1");
        car.ownerId = an.getId();
        car.brand = "Ford";
        car.name = "Blue van";
        car.plateNumber = "29A-12345";
        Message shared = new Message(an.getId(), me.getId(), car);
        // The shared vehicle message goes under messages/<groupId>, and it feeds the vehicle tab.
        DatabaseReference node = ref("messages").child(shared.groupId).push();
        node.setValue(shared);

        InboxActivity inbox = openInbox();
        assertEquals("Lan", ((TextView) inbox.findViewById(R.id.text_name)).getText().toString());
        RecyclerView list = list(inbox);
        // Newest first; the inactive group, the group I only asked to join and chat notices are no rows.
        waitForTitles(list, "An", "Big sale", "Short notice", "Hanoi riders");
        waitFor("unread chat in bold", () -> ((TextView) rows(list).get(0).findViewById(R.id.text_title))
                .getTypeface().getStyle() == Typeface.BOLD);

        // A group notice arriving now moves that group to the top.
        seedNoti(me, 2, binh, "g1", "", System.currentTimeMillis() + 1000);
        waitForTitles(list, "Hanoi riders", "An", "Big sale", "Short notice");

        TabLayout tabs = inbox.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        RecyclerView chats = tabList(inbox, "TAB_MESSAGE");
        // The badge "2" counts the two notices seeded from An.
        waitFor("chat tab", () -> texts(chats, R.id.text_title).equals(Arrays.asList("An"))
                && texts(chats, R.id.badge).equals(Arrays.asList("2")));
        tabs.getTabAt(2).select();
        RecyclerView notices = tabList(inbox, "TAB_NOTI");
        // Three rows, two of them the ad notices; An's two notices must not be among them.
        waitFor("notice tab without chat notices", () -> texts(notices, R.id.text_title).size() == 3
                && texts(notices, R.id.text_title).containsAll(Arrays.asList("Big sale", "Short notice")));
        tabs.getTabAt(3).select();
        RecyclerView vehicles = tabList(inbox, "TAB_VEHICLE");
        // The vehicle row's title is brand and name, then the plate number on a second line.
        waitFor("vehicle tab", () -> texts(vehicles, R.id.text_title).equals(Arrays.asList("Ford Blue van\n29A-12345")));
        tabs.getTabAt(0).select();
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.view_inbox).getVisibility());
    }

    private static RecyclerView tabList(InboxActivity inbox, String tag) {
        // Idling first lets the tab switch finish, so the fragment can be found by its tag.
        idle();
        Fragment tab = inbox.getSupportFragmentManager().findFragmentByTag(tag);
        return list(tab.getView());
    }

    // Job 26
    @Test
    public void searchTheInbox() {
        seedGroup("g1", "Hanoi riders", binh, 1000, me, 1);
        seedGroup("g4", "Saigon fans", binh, 2000);
        seedChat(me, an, "see you", 3000);
        InboxActivity inbox = openInbox();
        RecyclerView list = list(inbox);
        waitForTitles(list, "An", "Hanoi riders");

        // Groups from the web service (mine first), my chats, and users other than me.
        search(inbox, "an");
        // Newest first; users (found by the web service) have no date and come last.
        waitFor("results", () -> titles(list).size() == 5);
        // Dated rows come first, newest first: An 3000, Saigon fans 2000, Hanoi riders 1000; the
        // two undated user rows follow in either order.
        assertEquals(Arrays.asList("An", "Saigon fans", "Hanoi riders"), titles(list).subList(0, 3));
        assertEquals(new HashSet<>(Arrays.asList("An", "Tuan")), new HashSet<>(titles(list).subList(3, 5)));

        search(inbox, "zzz");
        waitFor("nothing found", () -> titles(list).isEmpty());
        search(inbox, "tu");
        waitForTitles(list, "Tuan");
        // A user row from search opens a single chat with that user.
        row(list, "Tuan").performClick();
        Intent chat = nextStarted();
        assertStarted(SingleChatActivity.class, chat);
        assertEquals("u4", ((User) chat.getSerializableExtra("EXTRA_PARTNER")).getId());

        // Clearing the query brings the inbox back.
        ((SearchView) inbox.findViewById(R.id.search_view)).setQuery("", false);
        waitForTitles(list, "An", "Hanoi riders");
    }

    // Jobs 27, 105 (inbox ad notices)
    @Test
    public void openInboxRows() {
        seedChat(me, an, "see you", 5000);
        seedNoti(me, 1, an, null, "", 100);
        seedNoti(me, 1, binh, null, "", 200);
        seedNoti(me, 9999, null, null, "Big sale", 4000);
        seedNoti(me, 9998, null, null, LONG_AD, 3000);
        seedNoti(me, 9998, null, null, "Short notice", 2000);
        InboxActivity inbox = openInbox();
        RecyclerView list = list(inbox);
        // The two notices at 100 and 200 get no row; the others sort by time: 5000, 4000, 3000,
        // 2000.
        waitForTitles(list, "An", "Big sale", LONG_AD, "Short notice");

        // A chat opens with its partner, and only that partner's chat notices are cleared.
        row(list, "An").performClick();
        Intent chat = nextStarted();
        assertStarted(SingleChatActivity.class, chat);
        assertEquals("u2", ((User) chat.getSerializableExtra("EXTRA_PARTNER")).getId());
        // Five notices drop to four: An's goes, and Binh's is kept.
        waitFor("An's notice read", () -> notiesOf(me) == 4);

        // An ad notice opens its web page and goes away.
        row(list, "Big sale").performClick();
        Intent web = nextStarted();
        assertStarted(MediaActivity.class, web);
        assertEquals("https://ads.bonbon.test/4000", web.getStringExtra("EXTRA_WEB_URL"));
        waitForTitles(list, "An", LONG_AD, "Short notice");

        // A short popup notice has nothing to show and is only removed.
        row(list, "Short notice").performClick();
        waitForTitles(list, "An", LONG_AD);
        assertNull(shadowOf(app).getNextStartedActivity());

        // A long one shows in the timed popup, which counts down and closes; then it is removed.
        row(list, LONG_AD).performClick();
        idle();
        NotiAdsDialog popup = null;
        // The popup is found by scanning the fragments for a NotiAdsDialog.
        for (Fragment fragment : inbox.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NotiAdsDialog) popup = (NotiAdsDialog) fragment;
        }
        TextView time = popup.getView().findViewById(R.id.text_time);
        assertEquals(LONG_AD, ((TextView) popup.getView().findViewById(R.id.text_title)).getText().toString());
        // The countdown runs on the device's clock: the test lets it pass as time passes there.
        // The inbox goes to the background halfway, so the popup closes while its state is saved.
        List<String> countdown = new ArrayList<>();
        long last = System.currentTimeMillis();
        boolean away = false;
        // At most 150 steps of 100 ms, about 15 s, and the loop ends early once the popup is gone;
        // each distinct non-empty countdown text is recorded once.
        for (int step = 0; step < 150 && popup.isAdded(); step++) {
            String shown = time.getText().toString();
            if (!shown.isEmpty() && !countdown.contains(shown)) countdown.add(shown);
            // After the third distinct value the inbox goes to the background, so the popup has to
            // close while the activity's state is saved.
            if (!away && countdown.size() == 3) {
                background(inbox);
                away = true;
            }
            sleep(100);
            long now = System.currentTimeMillis();
            // Runs the main looper for exactly the real time that passed, so delayed callbacks
            // keep pace with the clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        }
        foreground(inbox);
        assertFalse(popup.isAdded());
        // Only the first seven values are checked, a second-by-second count from 6 down to 0.
        assertEquals(Arrays.asList("Closing in 6 s", "Closing in 5 s", "Closing in 4 s", "Closing in 3 s",
                "Closing in 2 s", "Closing in 1 s", "Closing in 0 s"), countdown.subList(0, 7));
        waitForTitles(list, "An");
        // Of the five notices, An's, Big sale, Short notice and the long ad have gone, leaving
        // only Binh's.
        assertEquals(1, notiesOf(me));
    }

    // Job 28
    @Test
    public void deleteMyOwnGroup() {
        seedGroup("g1", "Hanoi riders", binh, 1000, me, 1);
        seedGroup("g5", "Lan's team", me, 2000, an, 1);
        seedGroup("g6", "Lan's family", me, 3000);
        InboxActivity inbox = openInbox();
        RecyclerView list = list(inbox);
        // By time: g6 3000, g5 2000, g1 1000.
        waitForTitles(list, "Lan's family", "Lan's team", "Hanoi riders");

        // Only the owner can swipe a group row open.
        List<Boolean> swipeable = new ArrayList<>();
        for (View row : rows(list)) swipeable.add(swipeEnabled(row));
        assertEquals(Arrays.asList(true, true, false), swipeable);

        row(list, "Lan's team").findViewById(R.id.button_delete).performClick();
        assertEquals("Delete this group?", alertMessage());
        confirm();
        waitForTitles(list, "Lan's family", "Hanoi riders");
        // Unlike a contact, a deleted group's node is removed entirely; the other owned group
        // stays.
        assertFalse(read("community/g5").exists());
        assertTrue(read("community/g6").exists());
    }

    // Jobs 29, 31
    @Test
    public void askToJoinAndOpenGroups() {
        seedGroup("g1", "Hanoi riders", binh, 1000, me, 1);
        seedGroup("g4", "Saigon riders", binh, 2000, an, 1);
        seedGroup("g5", "Lan's riders", me, 3000);
        seedNoti(me, 2, binh, "g1", "", 500);
        seedNoti(me, 2, binh, "g1", "", 600);
        seedNoti(me, 2, an, "g4", "", 700);
        InboxActivity inbox = openInbox();
        RecyclerView list = list(inbox);
        waitForTitles(list, "Lan's riders", "Hanoi riders");
        search(inbox, "riders");
        waitFor("groups found", () -> titles(list).size() == 3);

        // The join button is there only on a group I am not in and do not own.
        View saigon = row(list, "Saigon riders");
        waitFor("join offered", () -> saigon.findViewById(R.id.button_join).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(list, "Hanoi riders").findViewById(R.id.button_join).getVisibility());
        assertEquals(View.GONE, row(list, "Lan's riders").findViewById(R.id.button_join).getVisibility());

        // Not a member yet: the group stays closed.
        saigon.performClick();
        waitFor("refused", () -> alert() != null);
        assertEquals("You are not a member of this group yet.", alertMessage());
        alert().dismiss();

        // The push count is taken before the click, so pushesSince returns only the pushes this
        // request causes.
        int pushes = PushGateway.pushes().size();
        saigon.findViewById(R.id.button_join).performClick();
        waitFor("request sent", () -> "Your request to join Saigon riders has been sent.".equals(ShadowToast.getTextOfLatestToast()));
        // The request is stored as -1 under the group's members, the same value that kept g3 out
        // of the inbox.
        assertEquals(-1L, read("member/g4/u1").getValue());
        // The join button hides once the request is sent.
        assertEquals(View.GONE, saigon.findViewById(R.id.button_join).getVisibility());
        waitFor("owner told", () -> pushesSince(pushes).size() == 1);
        PushGateway.Push push = pushesSince(pushes).get(0);
        // The push goes to the group owner, Binh, by email.
        assertEquals("binh@bonbon.test", push.email);
        assertEquals("3", push.data.get("notiType"));
        assertEquals("g4", push.data.get("groupId"));

        // A member opens the chat, and the group's notices are cleared.
        row(list, "Hanoi riders").performClick();
        Intent chat = nextStarted();
        assertStarted(GroupChatActivity.class, chat);
        assertEquals("g1", ((Group) chat.getSerializableExtra("EXTRA_GROUP")).getId());
        // Three notices drop to one: both of g1's are cleared, and g4's is kept.
        waitFor("group notices read", () -> notiesOf(me) == 1);
    }

    // Job 30
    @Test
    public void muteAndUnmuteAGroup() {
        seedGroup("g1", "Hanoi riders", binh, 1000, me, 1);
        seedGroup("g4", "Saigon riders", an, 2000, me, 1);
        seedNoti(me, 2, binh, "g1", "", 500);
        seedNoti(me, 2, binh, "g1", "", 600);
        seedNoti(me, 2, an, "g4", "", 700);
        InboxActivity inbox = openInbox();
        RecyclerView list = list(inbox);
        waitForTitles(list, "Saigon riders", "Hanoi riders");
        View hanoi = row(list, "Hanoi riders");
        // Saigon riders (2000) comes first with one notice, and Hanoi riders has two.
        waitFor("badges", () -> texts(list, R.id.badge_noti).equals(Arrays.asList("1", "2")));

        hanoi.findViewById(R.id.button_noti).performClick();
        waitFor("muted", () -> "Notifications for this group are turned off.".equals(ShadowToast.getTextOfLatestToast()));
        // Muting writes status 0 for this group only; g4 keeps 1.
        assertEquals(0L, read("noti_community/g1/u1/status").getValue());
        assertFalse(((android.widget.ToggleButton) hanoi.findViewById(R.id.button_noti)).isChecked());
        assertEquals(1L, read("noti_community/g4/u1/status").getValue());

        // The toast count is taken so the next step can check that unmuting shows no toast.
        int toasts = ShadowToast.shownToastCount();
        hanoi.findViewById(R.id.button_noti).performClick();
        // Unmuting writes status 1 back.
        waitFor("unmuted", () -> Long.valueOf(1).equals(read("noti_community/g1/u1/status").getValue()));
        idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertTrue(((android.widget.ToggleButton) hanoi.findViewById(R.id.button_noti)).isChecked());
    }

    // Job 105: the ad slot of a chat screen
    @Test
    public void adsShowWithTheirBorderAndOpenOnClick() {
        seedGroup("g1", "Hanoi riders", binh, 1000, me, 1);
        seedAds("a1", "Old shop", Ads.STATUS_OFF, "https://old.bonbon.test", Ads.TARGET_WEB_VIEW);
        seedAds("a2", "Pho 24", Ads.STATUS_ON, "https://pho.bonbon.test", Ads.TARGET_WEB_VIEW);
        InboxActivity inbox = openInbox();
        RecyclerView list = list(inbox);
        waitForTitles(list, "Hanoi riders");
        row(list, "Hanoi riders").performClick();
        Intent openChat = nextStarted();

        // The switched-off ad loses to the one that is on; a tap opens its page in the app.
        View ads = chatAds(openChat);
        assertEquals("Pho 24", ((TextView) ads.findViewById(R.id.text_title)).getText().toString());
        assertEquals("Visit Pho 24", ((TextView) ads.findViewById(R.id.text_content)).getText().toString());
        ads.performClick();
        Intent web = nextStarted();
        assertStarted(MediaActivity.class, web);
        assertEquals("https://pho.bonbon.test", web.getStringExtra("EXTRA_WEB_URL"));

        ref("ads/a2/hrefTarget").setValue(Ads.TARGET_BROWSER);
        // Each chatAds call starts a new chat screen from the same intent, so it reads the changed
        // target.
        chatAds(openChat).performClick();
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://pho.bonbon.test", browser.getDataString());

        // An ad without a link opens nothing; with no ad the slot and its border stay hidden.
        ref("ads/a2/hrefUrl").setValue("");
        chatAds(openChat).performClick();
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        ref("ads").setValue(null);
        // chatAds can't be used here, since it waits for the border to show; the screen is started
        // directly and both views must be GONE.
        GroupChatActivity chat = start(GroupChatActivity.class, openChat);
        idle();
        assertEquals(View.GONE, chat.findViewById(R.id.view_ads_border).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.view_ads).getVisibility());
    }

    private void seedAds(String id, String brand, int status, String href, String target) {
        Ads ads = new Ads();
        ads.brandName = brand;
        ads.content = "Visit " + brand;
        ads.status = status;
        ads.hrefUrl = href;
        ads.hrefTarget = target;
        // The ad is stored under ads/<id>, and its content is always "Visit " followed by the
        // brand.
        ref("ads").child(id).setValue(ads);
    }

    /** The ad slot of a group chat opened with the app's intent, once its ad and border show. */
    private View chatAds(Intent openChat) {
        // Every call starts a new chat screen and waits until the ad border is VISIBLE before it
        // returns the slot.
        GroupChatActivity chat = start(GroupChatActivity.class, openChat);
        waitFor("ad border", () -> chat.findViewById(R.id.view_ads_border).getVisibility() == View.VISIBLE);
        return chat.findViewById(R.id.view_ads);
    }
}
