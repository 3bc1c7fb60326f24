package bhv.and.test.bonbon.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * Makes a smaller JPEG copy of a picked image before it is uploaded.
 */
public class ImageCompress {

    /**
     * Neither side of the copy is longer than this, in pixels.
     */
    private static final int MAX_SIZE = 1280;

    private static final int JPEG_QUALITY = 80;

    /**
     * Decodes the image at the uri scaled down by a power of two until it fits MAX_SIZE, writes it
     * as a JPEG into the cache dir and returns that file's path. Throws when the image can't be
     * read or written.
     */
    public static String process(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }

        int sampleSize = 1;
        while (options.outWidth / sampleSize > MAX_SIZE || options.outHeight / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }

        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Can't decode image " + uri);
        }

        File file = new File(context.getCacheDir(), UUID.randomUUID().toString() + ".jpeg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        }
        bitmap.recycle();
        return file.getAbsolutePath();
    }
}
