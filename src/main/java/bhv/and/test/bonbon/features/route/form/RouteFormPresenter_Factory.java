/*
 * Dagger factory that builds RouteFormPresenter from four providers of context, app manager, data
 * manager and location manager. get() pulls one value from each provider in constructor order;
 * create wraps providers into a factory, and newInstance builds a presenter from ready values.
 */
package bhv.and.test.bonbon.features.route.form;

import android.content.Context;

import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RouteFormPresenter_Factory implements Factory<RouteFormPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public RouteFormPresenter_Factory(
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
  public RouteFormPresenter get() {
    return new RouteFormPresenter(
        contextProvider.get(),
        appManagerProvider.get(),
        dataManagerProvider.get(),
        locationManagerProvider.get());
  }

  public static RouteFormPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<AppManager> appManagerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new RouteFormPresenter_Factory(
        contextProvider, appManagerProvider, dataManagerProvider, locationManagerProvider);
  }

  /**
   * Skips the providers and passes the given values straight to the constructor.
   */
  public static RouteFormPresenter newInstance(
      Context context,
      AppManager appManager,
      DataManager dataManager,
      LocationManager locationManager) {
    return new RouteFormPresenter(context, appManager, dataManager, locationManager);
  }
}
