/*
 * Supplies FinderPresenter instances to Dagger by pulling the context, app manager, data manager
 * and location manager from four providers. create builds the factory from those providers. Each
 * get call builds a new presenter from whatever the providers return at that moment. newInstance
 * takes already-resolved dependencies and calls the same constructor without any providers.
 */
package bhv.and.test.bonbon.features.finder;

import android.content.Context;

import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FinderPresenter_Factory implements Factory<FinderPresenter> {
  /**
   * Providers are stored rather than resolved, so no dependency is requested until get runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public FinderPresenter_Factory(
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
  public FinderPresenter get() {
    // Arguments are passed in the constructor's order: context, app manager, data manager, then
    // location manager.
    return new FinderPresenter(
        contextProvider.get(),
        appManagerProvider.get(),
        dataManagerProvider.get(),
        locationManagerProvider.get());
  }

  public static FinderPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<AppManager> appManagerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new FinderPresenter_Factory(
        contextProvider, appManagerProvider, dataManagerProvider, locationManagerProvider);
  }

  public static FinderPresenter newInstance(
      Context context,
      AppManager appManager,
      DataManager dataManager,
      LocationManager locationManager) {
    return new FinderPresenter(context, appManager, dataManager, locationManager);
  }
}
