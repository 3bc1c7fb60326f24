/*
 * Creates DriverPresenter instances from four Providers held as fields. get() asks each provider
 * for its value at call time and passes the values to the constructor, so each call builds a new
 * presenter. newInstance does the same from plain values, and create is a static wrapper around
 * the constructor.
 */
package bhv.and.test.bonbon.features.driver;

import android.content.Context;

import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DriverPresenter_Factory implements Factory<DriverPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public DriverPresenter_Factory(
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
  public DriverPresenter get() {
    // Arguments follow the constructor's order: context, app manager, data manager, location
    // manager.
    return new DriverPresenter(
        contextProvider.get(), appManagerProvider.get(), dataManagerProvider.get(), locationManagerProvider.get());
  }

  public static DriverPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<AppManager> appManagerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new DriverPresenter_Factory(contextProvider, appManagerProvider, dataManagerProvider, locationManagerProvider);
  }

  public static DriverPresenter newInstance(Context context, AppManager appManager, DataManager dataManager, LocationManager locationManager) {
    return new DriverPresenter(context, appManager, dataManager, locationManager);
  }
}
