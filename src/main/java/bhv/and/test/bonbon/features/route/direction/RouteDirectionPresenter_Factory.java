/*
 * Builds route direction presenters from four providers. get asks each provider once per call and
 * constructs a new presenter, while newInstance takes ready-made arguments and skips the
 * providers.
 */
package bhv.and.test.bonbon.features.route.direction;

import android.content.Context;

import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RouteDirectionPresenter_Factory implements Factory<RouteDirectionPresenter> {
  /**
   * Supplies the application context passed as the presenter's first argument.
   */
  private final Provider<android.content.Context> contextProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public RouteDirectionPresenter_Factory(Provider<android.content.Context> contextProvider,
      Provider<AppManager> appManagerProvider, Provider<DataManager> dataManagerProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.contextProvider = contextProvider;
    this.appManagerProvider = appManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  /**
   * Nothing is cached here, so two calls give two separate presenters; any sharing must happen in
   * whatever holds this factory.
   */
  @Override
  public RouteDirectionPresenter get() {
    return new RouteDirectionPresenter(contextProvider.get(), appManagerProvider.get(), dataManagerProvider.get(), locationManagerProvider.get());
  }

  /**
   * Works the same as the constructor: it only stores the providers and asks none of them until
   * get is called.
   */
  public static RouteDirectionPresenter_Factory create(
      Provider<android.content.Context> contextProvider,
      Provider<AppManager> appManagerProvider, Provider<DataManager> dataManagerProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new RouteDirectionPresenter_Factory(contextProvider, appManagerProvider, dataManagerProvider, locationManagerProvider);
  }

  /**
   * Lets a caller that already holds all four dependencies build a presenter without going through
   * providers.
   */
  public static RouteDirectionPresenter newInstance(Context context,
      AppManager appManager, DataManager dataManager, LocationManager locationManager) {
    return new RouteDirectionPresenter(context, appManager, dataManager, locationManager);
  }
}
