/*
 * Calls that fill one route-point row, toggle its top and bottom views, and switch its edit mode.
 */
package bhv.and.test.bonbon.features.route.form;

import bhv.and.test.bonbon.data.model.entity.RoutePoint;

public interface RouteFormItemView {

    void showRoutePoint(RoutePoint routePoint, RouteFormItemViewListener listener);

    void updateRoutePoint(RoutePoint routePoint);

    void showViewTop(boolean visible);

    void showViewBottom(boolean visible);

    void showEdit(boolean editable);
}
