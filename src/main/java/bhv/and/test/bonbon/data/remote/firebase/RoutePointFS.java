/*
 * Keeps route points grouped under route_points/{ownerId}/{routeId}, so all points of one route
 * share a parent node. Save and update pass that parent to the inherited BaseFS methods. findBy
 * reads every child there and orders them with RoutePoint.IndexComparator.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import android.content.Context;

import bhv.and.test.bonbon.data.model.entity.Route;
import bhv.and.test.bonbon.data.model.entity.RoutePoint;
import bhv.and.test.bonbon.injection.ApplicationContext;

import com.google.firebase.database.DatabaseReference;

import durdinapps.rxfirebase2.RxFirebaseDatabase;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RoutePointFS extends BaseFS<RoutePoint> {

    private final Context mContext;

    @Inject
    public RoutePointFS(@ApplicationContext Context context) {
        super(RoutePoint.class, "route_points");
        mContext = context;
    }

    @Override
    public Single<RoutePoint> save(RoutePoint routePoint) {
        return save(routePoint, getRef().child(routePoint.ownerId).child(routePoint.routeId));
    }

    @Override
    public Completable update(RoutePoint routePoint) {
        return update(routePoint, getRef().child(routePoint.ownerId).child(routePoint.routeId));
    }

    public Completable remove(RoutePoint routePoint) {
        DatabaseReference dbRef = getRef().child(routePoint.ownerId).child(routePoint.routeId);
        // Writing null to the route's node deletes the whole group, so every point of that route
        // is removed, not only the given one.
        return RxFirebaseDatabase.setValue(dbRef, null);
    }

    public Single<List<RoutePoint>> findBy(Route route) {
        DatabaseReference dbRef = getRef().child(route.ownerId).child(route.getId());
        // A node with no value yields an empty list through toSingle; otherwise the mapped list is
        // sorted in place by index.
        return RxFirebaseDatabase
                .observeSingleValueEvent(dbRef, this::mappingList)
                .toSingle(new ArrayList<RoutePoint>())
                // Sort
                .map((route_points) -> {
                    Collections.sort(route_points, RoutePoint.IndexComparator);
                    return route_points;
                });
    }
}
