/*
 * Builds ChatPresenter instances for dependency injection: the factory holds one provider per
 * constructor argument and, when get is called, resolves a Context, AppManager, DataManager and
 * LocationManager and passes them to the constructor in that order.
 */
package bhv.and.test.bonbon.features.common.chat;

import android.content.Context;

import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatPresenter_Factory implements Factory<ChatPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public ChatPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<AppManager> appManagerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.contextProvider = contextProvider;
    this.appManagerProvider = appManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  /**
   * Nothing is cached here, so each call yields a new presenter and asks every provider again; any
   * reuse depends on how the factory is bound.
   */
  @Override
  public ChatPresenter get() {
    return new ChatPresenter(
        contextProvider.get(),
        appManagerProvider.get(),
        dataManagerProvider.get(),
        locationManagerProvider.get());
  }

  public static ChatPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<AppManager> appManagerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new ChatPresenter_Factory(
        contextProvider, appManagerProvider, dataManagerProvider, locationManagerProvider);
  }

  /**
   * Skips the providers for callers that already hold the four dependencies, yet builds the
   * presenter the same way as get.
   */
  public static ChatPresenter newInstance(
      Context context,
      AppManager appManager,
      DataManager dataManager,
      LocationManager locationManager) {
    return new ChatPresenter(context, appManager, dataManager, locationManager);
  }
}
