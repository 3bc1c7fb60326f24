/*
 * Makes VehicleFormPresenter objects for Dagger. The factory keeps one provider for the context
 * and one for the DataManager. Each get call asks both providers for a value and builds a new
 * presenter from them. newInstance skips the providers and builds a presenter from values the
 * caller already holds.
 */
package bhv.and.test.bonbon.features.vehicle.form;

import android.content.Context;

import bhv.and.test.bonbon.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VehicleFormPresenter_Factory implements Factory<VehicleFormPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<DataManager> dataManagerProvider;

  public VehicleFormPresenter_Factory(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public VehicleFormPresenter get() {
    // The context is fetched before the data manager, in the same order as the presenter
    // constructor's parameters.
    return new VehicleFormPresenter(contextProvider.get(), dataManagerProvider.get());
  }

  public static VehicleFormPresenter_Factory create(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    return new VehicleFormPresenter_Factory(contextProvider, dataManagerProvider);
  }

  public static VehicleFormPresenter newInstance(Context context, DataManager dataManager) {
    return new VehicleFormPresenter(context, dataManager);
  }
}
