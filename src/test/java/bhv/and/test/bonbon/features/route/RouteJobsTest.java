/*
 * Drives the route list, the route form and the route direction map, checking the screens against
 * data written straight into the test database. Before each test, "me" (Lan) signs in and "u2"
 * (Bình) is seeded as the owner of other people's routes. `seedRoute` writes routes to
 * `routes/<id>` and their points to `route_points/<owner>/<routeId>/<pointId>`. Tests open a
 * screen with `start` or `open`, catch the screen it launches with `nextStarted`, and pass results
 * back with `returnResult`. They compare list order, menu contents, stored nodes and map shapes.
 */
package bhv.and.test.bonbon.features.route;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Address;
import bhv.and.test.bonbon.data.model.entity.Route;
import bhv.and.test.bonbon.data.model.entity.RoutePoint;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.ScreenJobsTestCase;
import bhv.and.test.bonbon.features.common.dialogs.MarkerRoutePointDialog;
import bhv.and.test.bonbon.features.common.media.MediaActivity;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;
import bhv.and.test.bonbon.features.route.direction.RouteDirectionActivity;
import bhv.and.test.bonbon.features.route.form.RouteFormActivity;
import bhv.and.test.bonbon.features.share.ShareActivity;
import bhv.and.test.bonbon.features.share.ShareObject;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.malinskiy.superrecyclerview.swipe.SwipeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** Jobs 63-76: the route list, the route form and following a route on the map. */
public class RouteJobsTest extends ScreenJobsTestCase {

    /**
     * Three places used as route points. Their text and coordinates feed `pickPlace` and the
     * marker lookup. The last argument is the city a list row shows for the route's start, so a
     * row whose route starts at `DISTRICT_1` shows "Hồ Chí Minh".
     */
    private static final Address DISTRICT_1 = place("12 Lê Lợi, Quận 1", 10.7769, 106.7009, "Hồ Chí Minh");
    private static final Address LONG_THANH = place("QL51, Long Thành", 10.7800, 106.9500, "Đồng Nai");
    private static final Address BAI_SAU = place("Thùy Vân, Bãi Sau", 10.3460, 107.0843, "Bà Rịa - Vũng Tàu");

    @Before
    public void signInLan() {
        User me = seedUser("me", "Lan", "0912345678", "lan@example.com", User.ROLE_DRIVER);
        signIn(me);
        seedUser("u2", "Bình", "0987654321", "binh@example.com", User.ROLE_DRIVER);
    }

    /** Stores a route and its points as RouteFS / RoutePointFS do, under a push key. */
    private Route seedRoute(String owner, String name, int counter, Address... points) {
        DatabaseReference routes = FirebaseDatabase.getInstance().getReference("routes");
        Route route = new Route();
        route.setId(routes.push().getKey());
        route.ownerId = owner;
        route.name = name;
        route.counter = counter;
        if (points.length > 0) {
            route.from = points[0];
            route.to = points[points.length - 1];
        }
        // Each point gets its index, the feeling "điểm n" counting from 1, and only the second
        // point gets a photo. Later tests rely on "điểm 2" and `point2.jpeg` belonging to the
        // second point.
        for (int i = 0; i < points.length; i++) {
            DatabaseReference at = FirebaseDatabase.getInstance().getReference("route_points").child(owner).child(route.id);
            RoutePoint point = new RoutePoint();
            point.setId(at.push().getKey());
            point.ownerId = owner;
            point.routeId = route.id;
            point.index = i;
            point.address = points[i];
            point.feeling = "điểm " + (i + 1);
            point.photoUrl = i == 1 ? "file:///photos/point2.jpeg" : null;
            at.child(point.id).setValue(point);
        }
        routes.child(route.id).setValue(route);
        return route;
    }

    /**
     * Reads `text_name` of each row in list order so a test can compare the whole order at once.
     */
    private static List<String> names(SuperRecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count(list); i++) names.add(text(row(list, i), R.id.text_name));
        return names;
    }

    /**
     * With `picker` true the list shows a share button and returns the picked routes as its
     * result, as the share test shows.
     */
    private RouteActivity openRoutes(boolean picker) {
        return start(RouteActivity.class, RouteActivity.getStartIntent(app, picker));
    }

    @Test // 63, 64
    public void browseAllByPopularityMineNewestFirstAndSearch() {
        seedRoute("u2", "Đèo Hải Vân", 9, DISTRICT_1, LONG_THANH);
        seedRoute("me", "Hồ Tây", 2, DISTRICT_1, BAI_SAU);
        seedRoute("me", "Ven biển Hải Phòng", 5, LONG_THANH, BAI_SAU);
        seedRoute("me", "Nháp chưa có điểm", 50);

        RouteActivity screen = openRoutes(false);
        SuperRecyclerView list = screen.findViewById(R.id.recycler_view);
        // Four routes are seeded but only three appear, so the draft with no points is left out
        // even though its counter of 50 is the highest.
        waitFor("all routes", () -> count(list) == 3);
        // All routes are sorted by counter, highest first: 9, 5, 2.
        assertEquals(asList("Đèo Hải Vân", "Ven biển Hải Phòng", "Hồ Tây"), names(list));
        waitFor("the owner on the row", () -> text(row(list, 0), R.id.text_owner_name).equals("Bình"));
        assertEquals("Hồ Chí Minh", text(row(list, 0), R.id.button_address_from));

        click(screen, R.id.button_route_my);
        // Both of my routes were seeded with push keys, and the later one, "Ven biển Hải Phòng",
        // comes first.
        waitFor("my routes", () -> names(list).equals(asList("Ven biển Hải Phòng", "Hồ Tây")));

        android.support.v7.widget.SearchView search = screen.findViewById(R.id.search_view);
        // "hai" matches "Hải" in both "Hải Vân" and "Hải Phòng", so search ignores case and
        // Vietnamese diacritics. "Hồ Tây" drops out.
        search.setQuery("hai", true);
        waitFor("my routes named hai", () -> names(list).equals(asList("Ven biển Hải Phòng")));
        click(screen, R.id.button_route_all);
        waitFor("all routes named hai", () -> names(list).equals(asList("Đèo Hải Vân", "Ven biển Hải Phòng")));
        // Clearing the query brings back all three routes.
        search.setQuery("", false);
        waitFor("all routes again", () -> count(list) == 3);
    }

    @Test // 65, 68
    public void createRouteWithPointsFeelingsAndPhotos() throws Exception {
        RouteActivity routes = openRoutes(false);
        click(routes, R.id.button_add_route);
        Intent asked = nextStarted();
        RouteFormActivity form = open(RouteFormActivity.class, asked);
        SuperRecyclerView points = form.findViewById(R.id.recycler_view);
        // A new form starts with one empty point row.
        assertEquals(1, count(points));

        // Save first refuses an empty name. Once a name is set, it refuses a route with no points.
        click(form, R.id.button_save);
        confirm(string(R.string.error_route_name_empty));
        ((EditText) form.findViewById(R.id.edit_name)).setText("  Sài Gòn - Vũng Tàu ");
        click(form, R.id.button_save);
        confirm(string(R.string.error_route_points_empty));

        // Picking a "to" place on a row appends a new row that starts there. Row 0 from
        // `DISTRICT_1` then to `LONG_THANH` gives 2 rows, and row 1 to `BAI_SAU` gives 3 rows,
        // with row 2 starting at `BAI_SAU`.
        click(row(points, 0), R.id.button_from_location);
        pickPlace(form, DISTRICT_1.text, DISTRICT_1.lat, DISTRICT_1.lng);
        ((EditText) row(points, 0).findViewById(R.id.edit_feeling)).setText("Xuất phát sớm");
        click(row(points, 0), R.id.button_to_location);
        pickPlace(form, LONG_THANH.text, LONG_THANH.lat, LONG_THANH.lng);
        click(row(points, 1), R.id.button_camera);
        pickPhoto(form, "long-thanh");
        click(row(points, 1), R.id.button_to_location);
        pickPlace(form, BAI_SAU.text, BAI_SAU.lat, BAI_SAU.lng);
        click(row(points, 2), R.id.button_camera);
        pickPhoto(form, "bai-sau");
        assertEquals(3, count(points));
        assertEquals(BAI_SAU.text, text(row(points, 2), R.id.button_from_location));

        click(form, R.id.button_save);
        confirm(string(R.string.msg_route_create_success));
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Intent result = shadowOf(form).getResultIntent();
        Route created = (Route) result.getSerializableExtra(RouteFormActivity.KEY_ROUTE);

        Route stored = stored("routes/" + created.id, Route.class);
        // The name typed with spaces around it is stored trimmed.
        assertEquals("Sài Gòn - Vũng Tàu", stored.name);
        assertEquals("me", stored.ownerId);
        assertEquals(DISTRICT_1.text, stored.from.text);
        assertEquals(BAI_SAU.text, stored.to.text);
        // Two points got photos, so two photo URLs are stored, each pointing at an existing local
        // file.
        assertEquals(2, stored.photoUrls.size());
        for (String url : stored.photoUrls) assertTrue(url, new File(android.net.Uri.parse(url).getPath()).isFile());
        // Three point nodes are stored under `route_points/me/<id>`, one per row.
        assertEquals(3, childCount("route_points/me/" + created.id));

        returnResult(form, routes, asked);
        SuperRecyclerView list = routes.findViewById(R.id.recycler_view);
        waitFor("the new route in the list", () -> names(list).equals(asList("Sài Gòn - Vũng Tàu")));
    }

    @Test // 66
    public void deleteOnlyMyOwnRouteFromTheList() {
        seedRoute("u2", "Đèo Hải Vân", 9, DISTRICT_1, LONG_THANH);
        Route mine = seedRoute("me", "Hồ Tây", 2, DISTRICT_1, BAI_SAU);
        RouteActivity screen = openRoutes(false);
        SuperRecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor("routes", () -> count(list) == 2);
        // Row 0 is u2's route because its counter of 9 sorts first. Swiping is disabled for it,
        // and only my route on row 1 can be swiped to delete.
        assertTrue(((SwipeLayout) row(list, 0)).isSwipeDisabled());
        assertFalse(((SwipeLayout) row(list, 1)).isSwipeDisabled());

        click(row(list, 1), R.id.button_delete);
        confirm(string(R.string.text_route_remove_confirm));
        waitFor("the route gone", () -> names(list).equals(asList("Đèo Hải Vân")));
        assertNull(stored("routes/" + mine.id, Route.class));
    }

    @Test // 67
    public void pickRoutesToShare() {
        Route pass = seedRoute("u2", "Đèo Hải Vân", 9, DISTRICT_1, LONG_THANH);
        seedRoute("me", "Hồ Tây", 2, DISTRICT_1, BAI_SAU);
        Route coast = seedRoute("me", "Ven biển", 1, LONG_THANH, BAI_SAU);
        RouteActivity screen = openRoutes(true);
        SuperRecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor("routes", () -> count(list) == 3);
        View share = screen.findViewById(R.id.button_share);
        assertEquals(View.VISIBLE, share.getVisibility());
        assertFalse(share.isEnabled());

        // Row 1 is clicked twice, which deselects it again. The pick then holds rows 0 and 2,
        // which are `pass` and `coast` in list order.
        row(list, 0).performClick();
        row(list, 1).performClick();
        row(list, 1).performClick();
        row(list, 2).performClick();
        assertTrue(share.isEnabled());
        share.performClick();
        idle();

        assertTrue(screen.isFinishing());
        RoutePicker picked = (RoutePicker) shadowOf(screen).getResultIntent().getSerializableExtra(RouteActivity.KEY_ROUTE_PICKER);
        assertEquals(asList(pass, coast), picked.routes);
    }

    /**
     * Opens the list, waits until the row exists, and opens the form that the row's click
     * launches.
     */
    private RouteFormActivity openFromList(int position) {
        RouteActivity screen = openRoutes(false);
        SuperRecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor("routes", () -> count(list) > position);
        row(list, position).performClick();
        return open(RouteFormActivity.class, nextStarted());
    }

    @Test // 70, 71, 72, 74, and 68 for someone else's route
    public void useBookmarkShareAndCopySomeoneElsesRoute() {
        Route pass = seedRoute("u2", "Đèo Hải Vân", 9, DISTRICT_1, LONG_THANH, BAI_SAU);
        RouteFormActivity form = openFromList(0);
        SuperRecyclerView points = form.findViewById(R.id.recycler_view);
        waitFor("the points", () -> count(points) == 3);
        waitFor("the owner", () -> text(form.getWindow().getDecorView(), R.id.text_owner_name).equals("Bình"));

        click(form, R.id.button_menu);
        // For another user's route the menu is exactly use, edit, share, Facebook and bookmark, in
        // that order, with no remove entry.
        assertEquals(String.join(", ", string(R.string.text_route_use), string(R.string.text_route_edit),
                string(R.string.share), string(R.string.facebook), string(R.string.text_route_bookmark)), menuTitles());
        clickMenu(string(R.string.text_route_bookmark));
        waitFor("bookmarked", () -> string(R.string.msg_bookmark_route_success).equals(toast()));
        // Bookmarking writes one child under `bookmarks/me`, and the bookmark entry then leaves
        // the menu.
        assertEquals(1, childCount("bookmarks/me"));
        click(form, R.id.button_menu);
        assertFalse(menuTitles().contains(string(R.string.text_route_bookmark)));

        clickMenu(string(R.string.facebook));
        Intent facebook = nextStarted();
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
        // The Facebook share intent carries the route id somewhere in its extras.
        assertTrue(extrasContain(facebook.getExtras(), pass.id));
        click(form, R.id.button_menu);
        clickMenu(string(R.string.share));
        Intent share = nextStarted();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        ShareObject shared = (ShareObject) share.getSerializableExtra("EXTRA_SHARE_OBJECT");
        assertEquals(pass, shared.route);

        click(form, R.id.button_route_direction);
        Intent use = nextStarted();
        assertEquals(RouteDirectionActivity.class.getName(), use.getComponent().getClassName());
        // "Use" opens the direction screen with all three points.
        assertEquals(3, ((List<?>) use.getSerializableExtra("EXTRA_ROUTE_POINTS")).size());

        click(row(points, 2), R.id.button_from_location);
        assertEquals(BAI_SAU.text, ((RoutePoint) nextStarted().getSerializableExtra("EXTRA_SELECTED_ROUTE_POINT")).address.text);

        // Row 0 has no photo, so its camera button starts nothing. Row 1 opens the media viewer
        // with its photo URL.
        click(row(points, 0), R.id.button_camera);
        assertNull(shadowOf(app).getNextStartedActivity());
        click(row(points, 1), R.id.button_camera);
        Intent photo = nextStarted();
        assertEquals(MediaActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("file:///photos/point2.jpeg", photo.getStringExtra("EXTRA_PHOTO_URL"));

        click(form, R.id.button_menu);
        // Editing and saving another user's route makes a copy owned by "me". The original keeps
        // its name, `routes` grows to 2, and one route's points appear under `route_points/me`.
        clickMenu(string(R.string.text_route_edit));
        ((EditText) form.findViewById(R.id.edit_name)).setText("Đèo Hải Vân của Lan");
        click(form, R.id.button_save);
        waitFor("my copy saved", () -> string(R.string.msg_route_update_success).equals(toast()));
        assertEquals("Lan", text(form.getWindow().getDecorView(), R.id.text_owner_name));
        assertEquals("Đèo Hải Vân", stored("routes/" + pass.id, Route.class).name);
        assertEquals(2, childCount("routes"));
        assertEquals(1, childCount("route_points/me"));
    }

    @Test // 69, 73, and 68 for a saved route
    public void cancelEditingThenEditAndRemoveMyRoute() {
        Route lake = seedRoute("me", "Hồ Tây", 2, DISTRICT_1, LONG_THANH);
        RouteActivity routes = openRoutes(false);
        SuperRecyclerView list = routes.findViewById(R.id.recycler_view);
        waitFor("routes", () -> count(list) == 1);
        row(list, 0).performClick();
        Intent asked = nextStarted();
        RouteFormActivity form = open(RouteFormActivity.class, asked);
        SuperRecyclerView points = form.findViewById(R.id.recycler_view);
        waitFor("the points", () -> count(points) == 2);

        click(form, R.id.button_menu);
        clickMenu(string(R.string.text_route_edit));
        ((EditText) row(points, 1).findViewById(R.id.edit_feeling)).setText("Kẹt xe");
        // On an existing route, `button_first_location` inserts a new first point, which takes the
        // form from 2 rows to 3.
        click(row(points, 0), R.id.button_first_location);
        pickPlace(form, BAI_SAU.text, BAI_SAU.lat, BAI_SAU.lng);
        assertEquals(3, count(points));
        // Cancel reloads the stored points, dropping both the new point and the changed feeling,
        // and hides the save button.
        click(form, R.id.button_cancel);
        waitFor("the stored points again", () -> count(points) == 2 && text(row(points, 1), R.id.edit_feeling).equals("điểm 2"));
        assertEquals(View.GONE, form.findViewById(R.id.button_save).getVisibility());

        click(form, R.id.button_menu);
        clickMenu(string(R.string.text_route_edit));
        click(row(points, 0), R.id.button_first_location);
        pickPlace(form, BAI_SAU.text, BAI_SAU.lat, BAI_SAU.lng);
        ((EditText) form.findViewById(R.id.edit_name)).setText("Hồ Tây mở rộng");
        click(form, R.id.button_save);
        waitFor("saved", () -> string(R.string.msg_route_update_success).equals(toast()));
        Route saved = stored("routes/" + lake.id, Route.class);
        assertEquals("Hồ Tây mở rộng", saved.name);
        // After the saved insert, `from` is `BAI_SAU` while `to` stays `LONG_THANH`, and three
        // point nodes are stored.
        assertEquals(BAI_SAU.text, saved.from.text);
        assertEquals(LONG_THANH.text, saved.to.text);
        assertEquals(3, childCount("route_points/me/" + lake.id));

        click(form, R.id.button_menu);
        clickMenu(string(R.string.text_route_remove));
        confirm(string(R.string.text_route_remove_confirm));
        waitFor("the form closes", form::isFinishing);
        // Removing a route finishes the form with `RESULT_REMOVE`. Once that result is returned,
        // the list is empty.
        assertEquals(RouteFormActivity.RESULT_REMOVE, shadowOf(form).getResultCode());
        assertNull(stored("routes/" + lake.id, Route.class));
        returnResult(form, routes, asked);
        assertEquals(0, count(list));
    }

    @Test // 75, 76
    public void followTheRouteOnTheMapAndNavigateToAPoint() {
        // Location permission is granted and a last known GPS fix is set at (10.80, 106.66), so
        // the direction screen has a current position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(10.8000);
        here.setLongitude(106.6600);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Route pass = seedRoute("u2", "Đèo Hải Vân", 9, DISTRICT_1, LONG_THANH, BAI_SAU);
        RouteFormActivity form = openFromList(0);
        SuperRecyclerView points = form.findViewById(R.id.recycler_view);
        waitFor("the points", () -> count(points) == 3);
        click(form, R.id.button_route_direction);

        RouteDirectionActivity screen = open(RouteDirectionActivity.class, nextStarted());
        GoogleMap map = screen.getGoogleMap();
        // Three points give two legs and so two polylines.
        waitFor("a line for each leg", () -> map.getPolylines().size() == 2);
        // Opening the directions raises the seeded counter from 9 to 10.
        assertEquals(10, stored("routes/" + pass.id, Route.class).counter);
        Marker longThanh = null;
        for (Marker marker : map.getMarkers()) {
            // The exact latitude 10.78 matches only `LONG_THANH`. The other points sit at 10.7769
            // and 10.346, and the fix at 10.80.
            if (marker.getPosition().latitude == LONG_THANH.lat) longThanh = marker;
        }
        // There are four markers, one more than the route's three points.
        assertEquals(4, map.getMarkers().size());

        map.clickMarker(longThanh);
        idle();
        MarkerRoutePointDialog point = shown(screen, MarkerRoutePointDialog.class);
        // The marker dialog shows the second point's feeling, and its photo opens that point's
        // photo URL.
        assertEquals("điểm 2", text(point.getView(), R.id.text_feeling));
        click(point.getView(), R.id.image_photo);
        assertEquals("file:///photos/point2.jpeg", nextStarted().getStringExtra("EXTRA_PHOTO_URL"));

        map.clickMarker(longThanh);
        idle();
        point = shown(screen, MarkerRoutePointDialog.class);
        // The address button in the dialog draws a third line, from the current position, and
        // reveals the navigator button.
        click(point.getView(), R.id.button_address);
        waitFor("a line from me", () -> map.getPolylines().size() == 3);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.button_navigator).getVisibility());
        click(screen, R.id.button_navigator);
        Intent navigation = nextStarted();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        // The navigation intent ends with `LONG_THANH`'s coordinates: 10.7800 and 106.9500 appear
        // as "daddr=10.78,106.95".
        assertTrue(navigation.getDataString(), navigation.getDataString().endsWith("daddr=10.78,106.95"));
    }
}
