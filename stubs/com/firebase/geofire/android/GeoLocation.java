// Stand-in for the GeoFire fork's GeoLocation: a point (degrees) with the app's marker type and a
// rotation (nothing sets the rotation, so it stays 0).
package com.firebase.geofire.android;

public class GeoLocation {

    public final double latitude;
    public final double longitude;
    public int type;
    public float rotation;

    public GeoLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
