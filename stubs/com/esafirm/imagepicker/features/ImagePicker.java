// Stand-in for esafirm ImagePicker (com.esafirm.imagepicker): start() opens the system picker
// (Intent.ACTION_GET_CONTENT for image/*) from the Activity or support Fragment given to create(),
// under the request code RC_IMAGE_PICKER. The result Intent's data Uri (or its ClipData) is read
// into Images with a file path: a file:// Uri gives its own path, any other Uri is copied through
// the ContentResolver into the app's cache dir (image-picker/).
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * In this stub, start() opens the system ACTION_GET_CONTENT chooser for images, unlike the
 * library, which shows its own gallery screen. Results are read from the returned Intent's data
 * Uri or ClipData. A Uri that is not a file Uri is copied into a new file under the cache's
 * image-picker folder, so each Image still carries a file path.
 */
public abstract class ImagePicker {

    public static final int RC_IMAGE_PICKER = 553;

    /** Set by create(): the application context used to copy picked content into a file. */
    private static Context sContext;

    private boolean mMultiple = true;

    public static ImagePicker create(final Activity activity) {
        sContext = activity.getApplicationContext();
        return new ImagePicker() {
            @Override
            void startForResult(Intent intent) {
                activity.startActivityForResult(intent, RC_IMAGE_PICKER);
            }
        };
    }

    public static ImagePicker create(final Fragment fragment) {
        sContext = fragment.getActivity().getApplicationContext();
        return new ImagePicker() {
            @Override
            void startForResult(Intent intent) {
                fragment.startActivityForResult(intent, RC_IMAGE_PICKER);
            }
        };
    }

    abstract void startForResult(Intent intent);

    public ImagePicker single() {
        mMultiple = false;
        return this;
    }

    public void start() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMultiple);
        startForResult(intent);
    }

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return requestCode == RC_IMAGE_PICKER && resultCode == Activity.RESULT_OK && data != null;
    }

    private static List<Image> getImages(Intent data) {
        List<Image> images = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) images.add(toImage(uri));
            }
        } else if (data.getData() != null) {
            images.add(toImage(data.getData()));
        }
        return images;
    }

    public static Image getFirstImageOrNull(Intent data) {
        List<Image> images = getImages(data);
        return images.isEmpty() ? null : images.get(0);
    }

    private static Image toImage(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new Image(new File(uri.getPath()).getAbsolutePath());
        }
        File dir = new File(sContext.getCacheDir(), "image-picker");
        File file = new File(dir, UUID.randomUUID().toString());
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
            InputStream in = sContext.getContentResolver().openInputStream(uri);
            if (in == null) throw new FileNotFoundException("Cannot read " + uri);
            try {
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the picked image " + uri, e);
        }
        return new Image(file.getAbsolutePath());
    }
}
