// Stand-in for RxFirebase2's RxFirebaseStorage: Rx wrappers over Firebase Storage's Tasks (the
// Storage stand-in in com.google.firebase.storage). Each upload starts on subscription.
package durdinapps.rxfirebase2;

import android.net.Uri;

import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import io.reactivex.Maybe;
import io.reactivex.Single;

public final class RxFirebaseStorage {

    private RxFirebaseStorage() {
    }

    public static Single<UploadTask.TaskSnapshot> putFile(StorageReference storageRef, Uri uri) {
        return Single.create(emitter -> storageRef.putFile(uri)
                .addOnSuccessListener(emitter::onSuccess)
                .addOnFailureListener(emitter::onError));
    }

    public static Single<UploadTask.TaskSnapshot> putBytes(StorageReference storageRef, byte[] bytes,
                                                           StorageMetadata metadata) {
        return Single.create(emitter -> storageRef.putBytes(bytes, metadata)
                .addOnSuccessListener(emitter::onSuccess)
                .addOnFailureListener(emitter::onError));
    }

    public static Maybe<Uri> getDownloadUrl(StorageReference storageRef) {
        return Maybe.create(emitter -> storageRef.getDownloadUrl()
                .addOnSuccessListener(emitter::onSuccess)
                .addOnFailureListener(emitter::onError));
    }
}
