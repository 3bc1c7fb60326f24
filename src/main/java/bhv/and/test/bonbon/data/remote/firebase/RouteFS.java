/*
 * Stores Route records under the routes node through the inherited BaseFS operations and reads
 * them back as lists. A read covers either all routes ordered by counter or one owner's routes. It
 * then drops entries whose isValid returns false and reverses the result. Search picks one of
 * these two reads by ownerId, then filters by name on the client. Updates also push the route into
 * the update subject reached through the application component.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import android.content.Context;

import bhv.and.test.bonbon.app.BonbonApplication;
import bhv.and.test.bonbon.data.model.entity.Route;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.util.StringUtil;

import com.google.firebase.database.Query;

import durdinapps.rxfirebase2.RxFirebaseDatabase;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RouteFS extends BaseFS<Route> {

    private final Context mContext;

    @Inject
    public RouteFS(@ApplicationContext Context context) {
        super(Route.class, "routes");
        mContext = context;
    }

    @Override
    public Completable update(Route route) {
        // The route is emitted here as soon as update is called, before the returned Completable
        // is subscribed and before any write happens.
        BonbonApplication.get(mContext)
                .getComponent()
                .appManager()
                .getUpdateRouteSubject()
                .onNext(route);
        return super.update(route);
    }

    public Completable remove(Route route) {
        return super.remove(route.id);
    }

    public Single<List<Route>> findAll() {
        // Ordering by counter with a large limit fetches routes in ascending counter order. The
        // later reverse therefore puts higher counters first, to the extent the mapped list keeps
        // snapshot order.
        Query query = getRef().orderByChild("counter").limitToLast(100000);
        query.keepSynced(true);
        return RxFirebaseDatabase
                .observeSingleValueEvent(query, this::mappingList)
                .toSingle(new ArrayList<Route>())
                .flatMap(routes -> validRoutes(routes))
                // Reverse
                .map(routes -> {
                    Collections.reverse(routes);
                    return routes;
                });
    }

    public Single<List<Route>> findBy(String ownerId) {
        Query query = getRef().orderByChild("ownerId").equalTo(ownerId);
        query.keepSynced(true);
        return RxFirebaseDatabase
                .observeSingleValueEvent(query, this::mappingList)
                .toSingle(new ArrayList<Route>())
                .flatMap(routes -> validRoutes(routes))
                // Reverse
                .map(routes -> {
                    Collections.reverse(routes);
                    return routes;
                });
    }

    public Single<List<Route>> search(String ownerId, String keyword) {
        String key = StringUtil.removeDiacritic(keyword.trim().toLowerCase());

        // An empty or null ownerId searches every route; otherwise only that owner's routes are
        // read.
        Single<List<Route>> result = findAll();
        if (!StringUtil.isEmpty(ownerId))
            result = findBy(ownerId);

        return result
                .flatMap(routes -> validRoutes(routes))
                .toObservable()
                .flatMapIterable(routes -> routes)
                .filter(route -> {
                    // A keyword that is blank after trimming keeps every route. Otherwise the
                    // route name is lowercased and passed through removeDiacritic like the key,
                    // and it must contain the key.
                    if (StringUtil.isEmpty(key)) return true;
                    else {
                        String strName = StringUtil.removeDiacritic(route.name.toLowerCase());
                        return strName.contains(key);
                    }
                })
                .toList();
    }

    private Single<List<Route>> validRoutes(List<Route> rs) {
        return Observable.fromIterable(rs)
                .filter(route -> route.isValid())
                .toList();
    }
}
