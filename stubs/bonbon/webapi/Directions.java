// Stand-in for the app's web API (not available here): the Google Directions web service that
// LocationWS names. It has no road map: the route is the great-circle path from origin to
// destination ("lat,lng" each), with a point about every kilometre, its length as the distance and
// the time at a fixed driving speed as the duration.
package bonbon.webapi;

import bhv.and.test.bonbon.data.model.gsroute.GSDirection;
import bhv.and.test.bonbon.data.model.gsroute.GSRoute;
import bhv.and.test.bonbon.data.model.gsroute.GSRouteBound;
import bhv.and.test.bonbon.data.model.gsroute.GSRouteDistance;
import bhv.and.test.bonbon.data.model.gsroute.GSRouteLeg;
import bhv.and.test.bonbon.data.model.gsroute.GSRouteLocation;
import bhv.and.test.bonbon.data.model.gsroute.GSRoutePolyline;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.SphericalUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Takes the origin and the destination only as "lat,lng". The Google Directions service also
 * geocodes a place name or an address, which here gives INVALID_REQUEST. It also reads mode,
 * waypoints and alternatives, which this method never receives, so each answer is one route
 * whatever was asked.
 */
final class Directions {

    /** 40 km/h, in metres per second. */
    private static final double SPEED = 40000.0 / 3600.0;
    private static final double STEP_METRES = 1000;
    private static final int MAX_STEPS = 100;

    private Directions() {
    }

    static JsonObject route(Gson gson, String origin, String destination) {
        LatLng from = parse(origin);
        LatLng to = parse(destination);
        GSDirection direction = new GSDirection();
        if (from == null || to == null) {
            direction.routes = Collections.emptyList();
            direction.errorMessage = "Invalid request. Missing or malformed 'origin' or 'destination' parameter.";
            JsonObject json = gson.toJsonTree(direction).getAsJsonObject();
            json.addProperty("status", "INVALID_REQUEST");
            return json;
        }

        double straight = SphericalUtil.computeDistanceBetween(from, to);
        int steps = (int) Math.max(1, Math.min(MAX_STEPS, Math.ceil(straight / STEP_METRES)));
        List<LatLng> path = new ArrayList<>();
        for (int i = 0; i <= steps; i++) {
            path.add(SphericalUtil.interpolate(from, to, (double) i / steps));
        }
        int metres = (int) Math.round(SphericalUtil.computeLength(path));
        int seconds = (int) Math.round(metres / SPEED);

        GSRoute route = new GSRoute();
        route.bounds = bounds(path);
        GSRouteLeg leg = new GSRouteLeg();
        leg.distance = new GSRouteDistance();
        leg.distance.value = metres;
        leg.distance.text = distanceText(metres);
        route.legs = Collections.singletonList(leg);
        route.polyline = new GSRoutePolyline();
        route.polyline.points = PolyUtil.encode(path);
        direction.routes = Collections.singletonList(route);

        JsonObject json = gson.toJsonTree(direction).getAsJsonObject();
        JsonObject duration = new JsonObject();
        duration.addProperty("text", durationText(seconds));
        duration.addProperty("value", seconds);
        json.getAsJsonArray("routes").get(0).getAsJsonObject()
                .getAsJsonArray("legs").get(0).getAsJsonObject()
                .add("duration", duration);
        // The status is OK for any two valid coordinates, even across an ocean, where the Google
        // Directions service answers ZERO_RESULTS.
        json.addProperty("status", "OK");
        return json;
    }

    private static LatLng parse(String latLng) {
        if (latLng == null) return null;
        String[] parts = latLng.split(",");
        if (parts.length != 2) return null;
        try {
            return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static GSRouteBound bounds(List<LatLng> path) {
        double north = -90, south = 90, east = -180, west = 180;
        for (LatLng point : path) {
            north = Math.max(north, point.latitude);
            south = Math.min(south, point.latitude);
            east = Math.max(east, point.longitude);
            west = Math.min(west, point.longitude);
        }
        GSRouteBound bound = new GSRouteBound();
        bound.northeast = location(north, east);
        bound.southwest = location(south, west);
        return bound;
    }

    private static GSRouteLocation location(double lat, double lng) {
        GSRouteLocation location = new GSRouteLocation();
        location.lat = lat;
        location.lng = lng;
        return location;
    }

    private static String distanceText(int metres) {
        if (metres < 1000) return metres + " m";
        if (metres < 100000) return String.format(Locale.US, "%.1f km", metres / 1000.0);
        return Math.round(metres / 1000.0) + " km";
    }

    private static String durationText(int seconds) {
        long minutes = Math.max(1, Math.round(seconds / 60.0));
        long hours = minutes / 60;
        minutes %= 60;
        String text = minutes + (minutes == 1 ? " min" : " mins");
        if (hours == 0) return text;
        return hours + (hours == 1 ? " hour " : " hours ") + text;
    }
}
