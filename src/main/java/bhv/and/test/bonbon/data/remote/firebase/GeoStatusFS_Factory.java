/*
 * Supplies GeoStatusFS objects to the dependency injector. Each get() call reads a
 * PreferencesHelper from the held provider and constructs a new GeoStatusFS. create() wraps a
 * provider in a factory, and newInstance() builds one directly from a helper that has already been
 * obtained.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import bhv.and.test.bonbon.data.local.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeoStatusFS_Factory implements Factory<GeoStatusFS> {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public GeoStatusFS_Factory(Provider<PreferencesHelper> preferencesHelperProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public GeoStatusFS get() {
    return new GeoStatusFS(preferencesHelperProvider.get());
  }

  public static GeoStatusFS_Factory create(
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new GeoStatusFS_Factory(preferencesHelperProvider);
  }

  public static GeoStatusFS newInstance(PreferencesHelper pPrefsHelper) {
    return new GeoStatusFS(pPrefsHelper);
  }
}
