// Stand-in for Google Maps' BitmapDescriptorFactory (Play services maps, absent under
// Robolectric): makes marker images. fromResource decodes the drawable with BitmapFactory, so a
// missing or non-bitmap image fails as it does on a device; defaultMarker draws a pin in the given
// hue. Like the real factory it works once a map has been created (SupportMapFragment
// initializes it).
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public final class BitmapDescriptorFactory {

    private static Context sContext;

    private BitmapDescriptorFactory() {
    }

    /**
     * Called by the stand-in SupportMapFragment when its map is created.
     */
    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        Bitmap bitmap = BitmapFactory.decodeResource(requireContext().getResources(), resourceId);
        if (bitmap == null) {
            throw new IllegalArgumentException("Failed to decode image 0x"
                    + Integer.toHexString(resourceId) + ". The provided image must be a Bitmap.");
        }
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }

    /**
     * A pin (a round head over a point) filled with the colour of the given hue, 0 to 360.
     */
    public static BitmapDescriptor defaultMarker(float hue) {
        float density = requireContext().getResources().getDisplayMetrics().density;
        int width = Math.max(1, Math.round(27 * density));
        int height = Math.max(1, Math.round(43 * density));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(Color.HSVToColor(new float[]{hue, 1.0f, 1.0f}));
        Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(density);
        stroke.setColor(Color.HSVToColor(new float[]{hue, 1.0f, 0.5f}));

        float radius = width / 2.0f - density;
        Path pin = new Path();
        pin.addArc(new RectF(width / 2.0f - radius, density, width / 2.0f + radius, density + 2 * radius),
                150, 240);
        pin.lineTo(width / 2.0f, height - density);
        pin.close();
        canvas.drawPath(pin, fill);
        canvas.drawPath(pin, stroke);
        canvas.drawCircle(width / 2.0f, density + radius, radius / 3.0f, stroke);
        return new BitmapDescriptor(bitmap);
    }

    private static Context requireContext() {
        if (sContext == null) {
            throw new IllegalStateException("BitmapDescriptorFactory is not initialized: create a map first");
        }
        return sContext;
    }
}
