/*
 * Singleton storage helper that reuses StorageFS uploads and stores every file under the "route"
 * folder.
 */
package bhv.and.test.bonbon.data.remote.firebase.storage;

import android.content.Context;

import bhv.and.test.bonbon.injection.ApplicationContext;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RouteStorageFS extends StorageFS {

    @Inject
    public RouteStorageFS(@ApplicationContext Context context) {
        super(context,"route");
    }
}
