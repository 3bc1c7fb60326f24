/*
 * Builds SingleSosPresenter from providers of its four dependencies. get() reads each provider
 * once per call and passes the values to the constructor, so each call makes a new presenter.
 * create stores the providers for later get() calls. newInstance takes dependencies that are
 * already resolved and uses no providers.
 */
package bhv.and.test.bonbon.features.common.singlesos;

import android.content.Context;

import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SingleSosPresenter_Factory implements Factory<SingleSosPresenter> {
  /**
   * One provider per constructor parameter, kept in the same order as the constructor's
   * parameters.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public SingleSosPresenter_Factory(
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
  public SingleSosPresenter get() {
    // The providers are read in constructor order: context, app manager, data manager, location
    // manager.
    return new SingleSosPresenter(
        contextProvider.get(),
        appManagerProvider.get(),
        dataManagerProvider.get(),
        locationManagerProvider.get());
  }

  public static SingleSosPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<AppManager> appManagerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new SingleSosPresenter_Factory(
        contextProvider, appManagerProvider, dataManagerProvider, locationManagerProvider);
  }

  /**
   * Builds a presenter directly from the given dependencies, without providers.
   */
  public static SingleSosPresenter newInstance(
      Context context,
      AppManager appManager,
      DataManager dataManager,
      LocationManager locationManager) {
    return new SingleSosPresenter(context, appManager, dataManager, locationManager);
  }
}
