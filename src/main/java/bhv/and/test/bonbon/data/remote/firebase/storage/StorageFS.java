/*
 * Uploads images or files to Firebase Storage under a folder fixed by each subclass, and emits the
 * download URL as a string. uploadImage passes the file through ImageCompress, re-encodes it as
 * JPEG bytes and sends them with an image/jpeg content type. If any of those steps throws, it
 * uploads the original file instead under the same .jpeg name. Both upload variants resolve the
 * reference as path/fileName and then fetch the download URL, emitting an empty string for null
 * input or when no URL comes back.
 */
package bhv.and.test.bonbon.data.remote.firebase.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import bhv.and.test.bonbon.util.ImageCompress;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;

import durdinapps.rxfirebase2.RxFirebaseStorage;

import io.reactivex.Single;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

public class StorageFS {

    /**
     * Top-level folder prefixed to every file name, such as "avatar" or "chat".
     */
    private final String mPath;
    protected final Context mContext;


    public StorageFS(Context context, String path) {
        mContext = context;
        mPath = path;
    }

    public Single<String> uploadImage(Uri uri) {
        return uploadImage(uri, UUID.randomUUID().toString());
    }

    /**
     * Appends ".jpeg" to fileName whether or not compression succeeds, so "abc" is always stored
     * as <path>/abc.jpeg.
     */
    public Single<String> uploadImage(Uri uri, String fileName) {
        String compressedFileName = fileName + ".jpeg";
        try {
            // decodeFile returns null for an unreadable path. The compress call below then throws,
            // the catch handles it, and the method falls back to the raw upload.
            Bitmap mBitmap = BitmapFactory.decodeFile(ImageCompress.process(mContext, uri));
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Quality 100 keeps the decoded bitmap at full JPEG quality, so this step only
            // re-encodes the image; it does not shrink it further.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            StorageMetadata metadata = new StorageMetadata.Builder()
                    .setContentType("image/jpeg")
                    .build();

            byte[] byteArray = stream.toByteArray();

            stream.close();

            return upload(byteArray, compressedFileName, metadata);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Compression failed: upload the original file instead
        return upload(uri, compressedFileName);
    }

    public Single<String> upload(Uri uri) {
        return upload(uri, UUID.randomUUID().toString());
    }

    public Single<String> upload(Uri uri, String fileName) {
        // A null URI yields an empty URL string instead of an error, so callers must treat "" as
        // "nothing uploaded".
        if (uri == null) return Single.just("");
        // Create a storage reference from our app
        FirebaseStorage storage = FirebaseStorage.getInstance();
        // For a StorageFS built with path "route", the file name "abc.jpeg" resolves to the
        // reference route/abc.jpeg.
        StorageReference ref = storage.getReference(String.format("%s/%s", mPath, fileName));
        // Upload file to Firebase Storage
        return RxFirebaseStorage.putFile(ref, uri)
                .flatMapMaybe(taskSnapshot -> RxFirebaseStorage.getDownloadUrl(ref))
                .map(Uri::toString).toSingle("");
    }


    public Single<String> upload(byte[] byteArray, String fileName, StorageMetadata metadata) {
        // Mirrors the URI variant: null bytes emit "" without touching Firebase, and an empty
        // download-URL result also maps to "".
        if (byteArray == null) return Single.just("");
        // Create a storage reference from our app
        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference ref = storage.getReference(String.format("%s/%s", mPath, fileName));
        // Upload file to Firebase Storage
        return RxFirebaseStorage.putBytes(ref, byteArray, metadata)
                .flatMapMaybe(taskSnapshot -> RxFirebaseStorage.getDownloadUrl(ref))
                .map(Uri::toString).toSingle("");
    }

}
