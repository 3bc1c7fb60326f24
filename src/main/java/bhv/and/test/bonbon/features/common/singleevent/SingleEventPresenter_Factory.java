/*
 * Dagger factory for SingleEventPresenter. It keeps one provider for each constructor argument and
 * builds a new presenter from them on each get call. create wraps four providers into a factory.
 * newInstance builds a presenter directly from ready values, without providers.
 */
package bhv.and.test.bonbon.features.common.singleevent;

import android.content.Context;

import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SingleEventPresenter_Factory implements Factory<SingleEventPresenter> {
  /**
   * Supplies the application-qualified Context that the presenter's constructor asks for.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public SingleEventPresenter_Factory(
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
  public SingleEventPresenter get() {
    // Each provider is called once per get, in constructor order: context, app manager, data
    // manager, location manager. The factory caches nothing, so any sharing of one presenter comes
    // from the scope that wraps it.
    return new SingleEventPresenter(
        contextProvider.get(),
        appManagerProvider.get(),
        dataManagerProvider.get(),
        locationManagerProvider.get());
  }

  public static SingleEventPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<AppManager> appManagerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new SingleEventPresenter_Factory(
        contextProvider, appManagerProvider, dataManagerProvider, locationManagerProvider);
  }

  public static SingleEventPresenter newInstance(
      Context context,
      AppManager appManager,
      DataManager dataManager,
      LocationManager locationManager) {
    return new SingleEventPresenter(context, appManager, dataManager, locationManager);
  }
}
