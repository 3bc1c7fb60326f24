/*
 * Supplies the inbox presenter to the injection graph. create wraps the two providers. Each get
 * reads the context and the data manager from those providers at that moment and passes them to
 * the constructor in that order. newInstance builds a presenter from values the caller already
 * holds, without going through the providers.
 */
package bhv.and.test.bonbon.features.inbox.vehicle;

import android.content.Context;

import bhv.and.test.bonbon.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the inbox VehiclePresenter, not the vehicle list screen's one. Each get()
 * builds a new presenter.
 */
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
    return new VehiclePresenter(contextProvider.get(), dataManagerProvider.get());
  }

  public static VehiclePresenter_Factory create(
      Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {
    return new VehiclePresenter_Factory(contextProvider, dataManagerProvider);
  }

  public static VehiclePresenter newInstance(Context context, DataManager dataManager) {
    return new VehiclePresenter(context, dataManager);
  }
}
