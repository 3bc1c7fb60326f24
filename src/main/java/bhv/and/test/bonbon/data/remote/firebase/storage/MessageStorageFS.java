/*
 * Storage helper for chat images, stored under the "chat" folder. It adds an upload keyed by the
 * sender's id.
 */
package bhv.and.test.bonbon.data.remote.firebase.storage;

import android.content.Context;
import android.net.Uri;

import bhv.and.test.bonbon.injection.ApplicationContext;

import io.reactivex.Single;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MessageStorageFS extends StorageFS {

    @Inject
    public MessageStorageFS(@ApplicationContext Context context) {
        super(context,"chat");
    }

    /**
     * Builds the name ownerId/random UUID, giving chat/<ownerId>/<uuid>.jpeg. Two uploads from one
     * owner therefore never collide.
     */
    public Single<String> uploadImage(String ownerId , Uri imageUri) {
        return uploadImage(imageUri, String.format("%s/%s",ownerId,UUID.randomUUID().toString()));

    }
}
