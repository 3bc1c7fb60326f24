/*
 * Dagger Factory for GeoFS. Each get() call asks the provider for a PreferencesHelper and builds a
 * new GeoFS with it. create only wraps the provider, and newInstance skips the provider and builds
 * a GeoFS from the given helper.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import bhv.and.test.bonbon.data.local.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeoFS_Factory implements Factory<GeoFS> {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public GeoFS_Factory(Provider<PreferencesHelper> preferencesHelperProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public GeoFS get() {
    return new GeoFS(preferencesHelperProvider.get());
  }

  public static GeoFS_Factory create(Provider<PreferencesHelper> preferencesHelperProvider) {
    return new GeoFS_Factory(preferencesHelperProvider);
  }

  public static GeoFS newInstance(PreferencesHelper preferencesHelper) {
    return new GeoFS(preferencesHelper);
  }
}
