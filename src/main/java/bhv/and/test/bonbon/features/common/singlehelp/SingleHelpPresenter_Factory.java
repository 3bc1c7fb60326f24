/*
 * Dagger factory for SingleHelpPresenter. It holds one provider per constructor argument, and on
 * each get it pulls a value from every provider and builds a new presenter.
 */
package bhv.and.test.bonbon.features.common.singlehelp;

import android.content.Context;

import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SingleHelpPresenter_Factory implements Factory<SingleHelpPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public SingleHelpPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<AppManager> appManagerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<LocationManager> locationManagerProvider) {
    // Providers are stored unread; values are fetched only when get is called.
    this.contextProvider = contextProvider;
    this.appManagerProvider = appManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  /**
   * Each call builds a fresh presenter; this factory keeps no instance.
   */
  @Override
  public SingleHelpPresenter get() {
    return new SingleHelpPresenter(
        contextProvider.get(),
        appManagerProvider.get(),
        dataManagerProvider.get(),
        locationManagerProvider.get());
  }

  /**
   * Static entry point that wraps the four providers without calling them yet.
   */
  public static SingleHelpPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<AppManager> appManagerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new SingleHelpPresenter_Factory(
        contextProvider, appManagerProvider, dataManagerProvider, locationManagerProvider);
  }

  /** Proxies {@link SingleHelpPresenter#SingleHelpPresenter} */
  public static SingleHelpPresenter newInstance(
      Context context,
      AppManager appManager,
      DataManager dataManager,
      LocationManager locationManager) {
    // Bypasses the providers and passes the given objects straight to the constructor.
    return new SingleHelpPresenter(context, appManager, dataManager, locationManager);
  }
}
