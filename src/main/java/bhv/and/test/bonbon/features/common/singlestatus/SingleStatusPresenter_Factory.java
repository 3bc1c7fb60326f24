/*
 * Builds a SingleStatusPresenter from four Providers, calling each provider's get whenever get is
 * invoked, so every call constructs a new presenter with freshly supplied dependencies. create
 * only wraps the providers in a factory; newInstance skips providers and builds a presenter from
 * ready values. Arguments pass through in constructor order: context, app manager, data manager,
 * location manager.
 */
package bhv.and.test.bonbon.features.common.singlestatus;

import android.content.Context;

import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SingleStatusPresenter_Factory
    implements Factory<SingleStatusPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public SingleStatusPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<AppManager> appManagerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.contextProvider = contextProvider;
    this.appManagerProvider = appManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public SingleStatusPresenter get() {
    // Each provider is asked exactly once per call, in the same order as the constructor's
    // parameters.
    return new SingleStatusPresenter(
        contextProvider.get(),
        appManagerProvider.get(),
        dataManagerProvider.get(),
        locationManagerProvider.get());
  }

  public static SingleStatusPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<AppManager> appManagerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new SingleStatusPresenter_Factory(
        contextProvider, appManagerProvider, dataManagerProvider, locationManagerProvider);
  }

  /** Proxies {@link SingleStatusPresenter#SingleStatusPresenter} */
  public static SingleStatusPresenter newInstance(
      Context context, AppManager appManager, DataManager dataManager,
      LocationManager locationManager) {
    // No provider is involved here, so the caller owns the lifetime of every dependency passed in.
    return new SingleStatusPresenter(context, appManager, dataManager, locationManager);
  }
}
