// Stand-in for the GeoFire fork's GeoFire: keeps locations under a database reference, one child
// per key: {"g": geohash, "l": [latitude, longitude], "type": type}. The geohash comes from the
// served geofire-common.
package com.firebase.geofire.android;

import com.firebase.geofire.core.GeoHash;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeoFire {

    public interface CompletionListener {
        void onComplete(String key, DatabaseError error);
    }

    private final DatabaseReference mRef;

    public GeoFire(DatabaseReference ref) {
        mRef = ref;
    }

    /**
     * Replaces the key's child with the location; listener is called on the main looper once
     * written.
     */
    public void setLocation(String key, GeoLocation location, CompletionListener listener) {
        Map<String, Object> value = new HashMap<>();
        value.put("g", new GeoHash(location.latitude, location.longitude).getGeoHashString());
        value.put("l", Arrays.asList(location.latitude, location.longitude));
        value.put("type", location.type);
        mRef.child(key).setValue(value).addOnSuccessListener(result -> listener.onComplete(key, null));
    }

    /**
     * The location stored in a key's child, or null when it holds none.
     */
    public static GeoLocation getLocationValue(DataSnapshot dataSnapshot) {
        Object value = dataSnapshot.getValue();
        if (!(value instanceof Map)) return null;
        Object point = ((Map<?, ?>) value).get("l");
        if (!(point instanceof List) || ((List<?>) point).size() != 2) return null;
        Object latitude = ((List<?>) point).get(0);
        Object longitude = ((List<?>) point).get(1);
        if (!(latitude instanceof Number) || !(longitude instanceof Number)) return null;
        GeoLocation location = new GeoLocation(((Number) latitude).doubleValue(), ((Number) longitude).doubleValue());
        Object type = ((Map<?, ?>) value).get("type");
        if (type instanceof Number) location.setType(((Number) type).intValue());
        return location;
    }

    /**
     * The keys within radius kilometres of center.
     */
    public GeoQuery queryAtLocation(GeoLocation center, double radius) {
        return new GeoQuery(mRef, center, radius);
    }
}
