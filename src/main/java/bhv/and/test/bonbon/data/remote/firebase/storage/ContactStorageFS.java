/*
 * Storage helper for contact images under the "contact" folder. It adds an upload that takes the
 * contact's avatar URI and groups files by owner.
 */
package bhv.and.test.bonbon.data.remote.firebase.storage;

import android.content.Context;

import bhv.and.test.bonbon.data.model.entity.Contact;
import bhv.and.test.bonbon.injection.ApplicationContext;

import io.reactivex.Single;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ContactStorageFS extends StorageFS {

    @Inject
    public ContactStorageFS(@ApplicationContext Context context) {
        super(context,"contact");
    }

    /**
     * Names the file ownerId/random UUID, so the image lands at contact/<ownerId>/<uuid>.jpeg. A
     * null contact throws before any upload starts.
     */
    public Single<String> uploadImage(Contact contact) {
        return uploadImage(contact.avatarUri, String.format("%s/%s",contact.ownerId,UUID.randomUUID().toString()));

    }
}
