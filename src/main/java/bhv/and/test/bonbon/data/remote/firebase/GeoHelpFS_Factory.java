/*
 * Dagger Factory for GeoHelpFS. get() builds a new GeoHelpFS, and with it a new GeoFire on the
 * node, from a PreferencesHelper fetched from the provider on each call. create wraps a provider,
 * and newInstance builds straight from a given helper.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import bhv.and.test.bonbon.data.local.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeoHelpFS_Factory implements Factory<GeoHelpFS> {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public GeoHelpFS_Factory(Provider<PreferencesHelper> preferencesHelperProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public GeoHelpFS get() {
    return new GeoHelpFS(preferencesHelperProvider.get());
  }

  public static GeoHelpFS_Factory create(Provider<PreferencesHelper> preferencesHelperProvider) {
    return new GeoHelpFS_Factory(preferencesHelperProvider);
  }

  public static GeoHelpFS newInstance(PreferencesHelper preferencesHelper) {
    return new GeoHelpFS(preferencesHelper);
  }
}
