/*
 * Drives the route direction map. It stores the route and its points, places a marker for each
 * point, requests directions between points and draws the first path of each reply as a polyline.
 * A marker tap opens a point dialog through the view. In that dialog, the address choice shows the
 * navigation button and draws directions from the current location, and the image choice opens the
 * photo.
 */
package bhv.and.test.bonbon.features.route.direction;

import android.content.Context;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.LocationManager;
import bhv.and.test.bonbon.data.model.entity.Geo;
import bhv.and.test.bonbon.data.model.entity.Route;
import bhv.and.test.bonbon.data.model.entity.RoutePoint;
import bhv.and.test.bonbon.data.model.gsroute.GSRoute;
import bhv.and.test.bonbon.features.common.dialogs.MarkerRoutePointDialog;
import bhv.and.test.bonbon.features.common.map.BBMapPresenter;
import bhv.and.test.bonbon.features.common.map.BBMarker;
import bhv.and.test.bonbon.features.common.map.BBRoutePointMarker;
import bhv.and.test.bonbon.injection.ApplicationContext;
import bhv.and.test.bonbon.injection.ConfigPersistent;
import bhv.and.test.bonbon.util.rx.scheduler.SchedulerUtils;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

import javax.inject.Inject;

@ConfigPersistent
public class RouteDirectionPresenter extends BBMapPresenter<RouteDirectionMvpView> implements GoogleMap.OnMarkerClickListener, MarkerRoutePointDialog.MarkerRoutePointDialogListener {

    private Route mRoute;
    private List<RoutePoint> mRoutePoints;

    @Inject
    public RouteDirectionPresenter(@ApplicationContext Context context,
                                   AppManager appManager,
                                   DataManager dataManager,
                                   LocationManager locationManager) {
        super(context, appManager, dataManager, locationManager);
    }

    /**
     * Finds the route point whose id matches the geo's, ignoring case, and wraps the first match
     * in a route point marker. With no match it returns null.
     */
    @Override protected BBMarker markerForGeo(Geo geo) {
        for (RoutePoint routePoint : mRoutePoints) {
            if (routePoint.getId().equalsIgnoreCase(geo.getId())) {
                return new BBRoutePointMarker(mContext, getGoogleMap(), geo, routePoint);
            }
        }
        return null;
    }

    @Override public void onMapReady() {
        super.onMapReady();
        getGoogleMap().setOnMarkerClickListener(this);
    }

    /**
     * Returning false keeps the map's default tap handling even after the dialog is shown. A
     * marker that is not a route point marker only moves the camera.
     */
    @Override public boolean onMarkerClick(Marker marker) {
        animateCameraTo(marker);
        BBMarker bbMarker = findMarker((String) marker.getTag());
        if (bbMarker == null) return false;

        if (!(bbMarker instanceof BBRoutePointMarker)) return false;
        BBRoutePointMarker bbRoutePointMarker = (BBRoutePointMarker) bbMarker;
        getView().showMarkerRoutePointDialog(bbRoutePointMarker.getRoutePoint());

        return false;
    }

    /**
     * Reached from the marker dialog, and also from onMapReady for a preselected point.
     */
    @Override public void onClickAddress(RoutePoint routePoint) {
        getView().showGoogleMapNavigationButton(true);
        drawDirectionFromCurrentLocationTo(routePoint.getGeo());
    }

    @Override public void onClickImage(RoutePoint routePoint) {
        getView().openMediaActivity(routePoint.photoUrl);
    }

    // entry point from activity
    public void onClickNavigator() {
        openGoogleMapNavigation();
    }

    // entry point from activity
    public void onMapReady(Route route, List<RoutePoint> routePoints, RoutePoint startAtRoutePoint) {
        onMapReady();
        mRoute = route;
        mRoutePoints = routePoints;

        // Increase routes counter
        mDataManager.increaseRouteCounterBySingle(mRoute);

        // Only the first location fix is used: it hides the loading indicator and moves the user's
        // marker, and errors are only printed.
        addDisposable(
                mLocationManager.requestLocation()
                .take(1)
                .compose(SchedulerUtils.ioToMain())
                .subscribe(location -> {
                    getView().showLoading(false);
                    updateMyMarkerByLocation(location);
                }, Throwable::printStackTrace)
        );

        // Put markers
        for (RoutePoint routePoint : mRoutePoints) {
            // Every point's geo goes to onGeoEntered, even when no direction can be requested for
            // that point.
            onGeoEntered(routePoint.getGeo());

            Geo startGeo = routePoint.getGeo();
            Geo endGeo = routePoint.getToGeo(mRoutePoints);
            // getToGeo picks the end point from the whole list; if either end is missing, the
            // point keeps its marker but gets no direction request.
            if (startGeo == null || endGeo == null) continue;

            addDisposable(mLocationManager.requestDirection(startGeo.getLatLng(), endGeo.getLatLng())
                    .compose(SchedulerUtils.ioToMain())
                    .subscribe(this::drawRouteDirectionFromRoutes, Throwable::printStackTrace));
        }

        // Animate camera to the first route point
        if (!mRoutePoints.isEmpty()) {
            // The camera goes to the first point in list order; an empty list leaves the camera
            // where it is.
            animateCameraTo(mRoutePoints.get(0).getLatLng());
        }

        // start with selected route point's detail
        if (startAtRoutePoint != null) {
            onClickAddress(startAtRoutePoint);
        }
    }

    @Override public boolean willShowMarkerAtGeo(Geo geo) {
        return true;
    }

    /**
     * Only the first route of a reply is drawn, 12 pixels wide in the info colour, and an empty
     * reply draws nothing. Each successful request adds one more polyline, and none are removed
     * here.
     */
    private void drawRouteDirectionFromRoutes(List<GSRoute> routes) {
        if (routes.isEmpty()) return;

        PolylineOptions polylineOptions = new PolylineOptions()
                .width(12)
                .color(mContext.getResources().getColor(R.color.info));
        polylineOptions.addAll(routes.get(0).getDecodedPolyline());

        getGoogleMap().addPolyline(polylineOptions);
    }
}
