/*
 * Callbacks a row raises for its route point: clicks on its location buttons, camera or photo, and
 * edits to its feeling text.
 */
package bhv.and.test.bonbon.features.route.form;

import bhv.and.test.bonbon.data.model.entity.RoutePoint;

public interface RouteFormItemViewListener {

    void onRoutePointFirstLocationClick(RoutePoint routePoint);

    void onRoutePointFromLocationClick(RoutePoint routePoint);

    void onRoutePointToLocationClick(RoutePoint routePoint);

    void onRoutePointFeelingChange(RoutePoint routePoint);

    void onRoutePointPhotoCameraClick(RoutePoint routePoint);

    void onRoutePointPhotoClick(RoutePoint routePoint);
}
