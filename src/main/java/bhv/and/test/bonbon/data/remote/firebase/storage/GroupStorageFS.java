/*
 * Singleton storage helper that reuses StorageFS uploads and stores every file under the "group"
 * folder.
 */
package bhv.and.test.bonbon.data.remote.firebase.storage;

import android.content.Context;

import bhv.and.test.bonbon.injection.ApplicationContext;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GroupStorageFS extends StorageFS {

    @Inject
    public GroupStorageFS(@ApplicationContext Context context) {
        super(context,"group");
    }
}
