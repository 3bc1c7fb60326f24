/*
 * Builds VehiclePresenter instances for Dagger from a Context provider and a DataManager provider.
 * get pulls values from both providers on each call and constructs a new presenter. create only
 * wraps the providers, and newInstance calls the constructor directly with ready values.
 */
package bhv.and.test.bonbon.features.vehicle;

import android.content.Context;

import bhv.and.test.bonbon.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VehiclePresenter_Factory implements Factory<VehiclePresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public VehiclePresenter_Factory(
      Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public VehiclePresenter get() {
    // get never caches. Keeping one presenter per scope is left to whatever holds this factory.
    return new VehiclePresenter(contextProvider.get(), dataManagerProvider.get());
  }

  public static VehiclePresenter_Factory create(
      Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {
    return new VehiclePresenter_Factory(contextProvider, dataManagerProvider);
  }

  /** Proxies {@link VehiclePresenter#VehiclePresenter(Context, DataManager)}. */
  public static VehiclePresenter newInstance(Context context, DataManager dataManager) {
    return new VehiclePresenter(context, dataManager);
  }
}
