/*
 * Row-level display contract the presenter uses to fill one route item without touching Android
 * views.
 */
package bhv.and.test.bonbon.features.route;

import bhv.and.test.bonbon.data.model.entity.Route;
import bhv.and.test.bonbon.data.model.entity.User;

public interface RouteItemView {

    void showRoute(Route route);

    void showOwner(User user);

    void showPicker();

    void pickRoute(boolean isPicked);

}
