/*
 * Singleton storage helper that inherits all upload logic from StorageFS and places every file it
 * uploads under the "avatar" folder.
 */
package bhv.and.test.bonbon.data.remote.firebase.storage;

import android.content.Context;

import bhv.and.test.bonbon.injection.ApplicationContext;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AvatarStorageFS extends StorageFS {

    @Inject
    public AvatarStorageFS(@ApplicationContext Context context) {
        super(context,"avatar");
    }
}
