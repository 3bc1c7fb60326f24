/*
 * Dagger factory that builds VehicleFS from a Context provider and a PreferencesHelper provider.
 * get() pulls both values on every call and passes them to the constructor, while the static
 * newInstance takes ready values directly.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import android.content.Context;

import bhv.and.test.bonbon.data.local.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VehicleFS_Factory implements Factory<VehicleFS> {
  private final Provider<Context> contextProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public VehicleFS_Factory(Provider<Context> contextProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.contextProvider = contextProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public VehicleFS get() {
    // Each call constructs a new VehicleFS, so any reuse of one instance must come from whoever
    // holds this factory.
    return new VehicleFS(contextProvider.get(), preferencesHelperProvider.get());
  }

  public static VehicleFS_Factory create(Provider<Context> contextProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new VehicleFS_Factory(contextProvider, preferencesHelperProvider);
  }

  public static VehicleFS newInstance(Context context, PreferencesHelper preferencesHelper) {
    return new VehicleFS(context, preferencesHelper);
  }
}
