/*
 * Dagger factory that builds MediaPresenter from four dependency providers. get asks each provider
 * for its value and constructs a new presenter on every call. The dependencies are passed in the
 * order the constructor expects: context, app manager, data manager, location manager. The static
 * create wraps the providers in a new factory. The static newInstance builds a presenter directly
 * from values that are already resolved.
 */
package bhv.and.test.bonbon.features.common.media;

import android.content.Context;

import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaPresenter_Factory implements Factory<MediaPresenter> {
  /**
   * Each provider is asked for its value again on every get call, not just once.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public MediaPresenter_Factory(Provider<Context> contextProvider,
      Provider<AppManager> appManagerProvider, Provider<DataManager> dataManagerProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.contextProvider = contextProvider;
    this.appManagerProvider = appManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public MediaPresenter get() {
    return new MediaPresenter(contextProvider.get(), appManagerProvider.get(), dataManagerProvider.get(), locationManagerProvider.get());
  }

  public static MediaPresenter_Factory create(Provider<Context> contextProvider,
      Provider<AppManager> appManagerProvider, Provider<DataManager> dataManagerProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new MediaPresenter_Factory(contextProvider, appManagerProvider, dataManagerProvider, locationManagerProvider);
  }

  /**
   * Skips the providers completely, so it suits callers that already hold all four dependencies.
   */
  public static MediaPresenter newInstance(Context context, AppManager appManager,
      DataManager dataManager, LocationManager locationManager) {
    return new MediaPresenter(context, appManager, dataManager, locationManager);
  }
}
