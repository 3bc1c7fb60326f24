/*
 * Serializable result of route picking, carrying one or more chosen routes back to the caller. The
 * list constructor keeps the given list itself, while the single-route one wraps it.
 */
package bhv.and.test.bonbon.features.route;

import bhv.and.test.bonbon.data.model.entity.Route;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoutePicker implements Serializable {

    public List<Route> routes;

    public RoutePicker(List<Route> routes) {
        this.routes = routes;
    }

    public RoutePicker(Route route) {
        this.routes = new ArrayList<>();
        this.routes.add(route);
    }
}
