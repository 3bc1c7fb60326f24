// Stand-in for Google Maps' OnMapReadyCallback (Play services maps, absent under Robolectric):
// told by SupportMapFragment.getMapAsync when the stand-in map is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
