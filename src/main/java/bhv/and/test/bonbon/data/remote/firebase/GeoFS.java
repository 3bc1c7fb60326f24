/*
 * Empty injectable singleton; its constructor takes a PreferencesHelper and keeps no state.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import bhv.and.test.bonbon.data.local.PreferencesHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GeoFS {

    @Inject
    public GeoFS(final PreferencesHelper preferencesHelper) {

    }

}
