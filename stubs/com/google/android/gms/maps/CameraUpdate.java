// Stand-in for Google Maps' CameraUpdate (Play services maps, absent under Robolectric): a camera
// move for the stand-in map, worked out against the map's camera and size when it is applied.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Move {
        CameraPosition apply(CameraPosition current, int widthPx, int heightPx, float density);
    }

    final Move mMove;

    CameraUpdate(Move move) {
        mMove = move;
    }
}
