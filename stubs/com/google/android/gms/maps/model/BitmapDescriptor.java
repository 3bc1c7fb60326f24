// Stand-in for Google Maps' BitmapDescriptor (Play services maps, absent under Robolectric): the
// image of a marker, kept as an Android Bitmap so a test can look at it.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap mBitmap;

    BitmapDescriptor(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
