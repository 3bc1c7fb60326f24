/*
 * Dagger Factory for GeoSingleFS. get() asks the provider for a PreferencesHelper on each call and
 * builds a new GeoSingleFS, which creates its own GeoFire. create only wraps the provider, and
 * newInstance builds directly from a helper the caller supplies.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import bhv.and.test.bonbon.data.local.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeoSingleFS_Factory implements Factory<GeoSingleFS> {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public GeoSingleFS_Factory(Provider<PreferencesHelper> preferencesHelperProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public GeoSingleFS get() {
    return new GeoSingleFS(preferencesHelperProvider.get());
  }

  public static GeoSingleFS_Factory create(Provider<PreferencesHelper> preferencesHelperProvider) {
    return new GeoSingleFS_Factory(preferencesHelperProvider);
  }

  public static GeoSingleFS newInstance(PreferencesHelper preferencesHelper) {
    return new GeoSingleFS(preferencesHelper);
  }
}
