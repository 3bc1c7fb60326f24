/*
 * Screen actions the route direction presenter needs beyond the common map view: the point dialog,
 * the navigation button and the photo viewer.
 */
package bhv.and.test.bonbon.features.route.direction;

import bhv.and.test.bonbon.data.model.entity.RoutePoint;
import bhv.and.test.bonbon.features.common.map.BBMapMvpView;

public interface RouteDirectionMvpView extends BBMapMvpView {
    void showMarkerRoutePointDialog(RoutePoint routePoint);

    void showGoogleMapNavigationButton(boolean show);

    void openMediaActivity(String photoUrl);
}
