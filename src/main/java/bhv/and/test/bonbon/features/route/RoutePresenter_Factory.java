/*
 * Supplies RoutePresenter instances to dependency injection. The factory keeps one provider for
 * each constructor argument: the application context, AppManager and DataManager. Each get() call
 * asks every provider for its value again and builds a new presenter from them, so how long a
 * dependency lives is decided by its provider. create only wraps the given providers. newInstance
 * skips providers and builds the presenter straight from ready objects.
 */
package bhv.and.test.bonbon.features.route;

import android.content.Context;

import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoutePresenter_Factory implements Factory<RoutePresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  public RoutePresenter_Factory(
      Provider<Context> contextProvider,
      Provider<AppManager> appManagerProvider,
      Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.appManagerProvider = appManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public RoutePresenter get() {
    return new RoutePresenter(
        contextProvider.get(), appManagerProvider.get(), dataManagerProvider.get());
  }

  public static RoutePresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<AppManager> appManagerProvider,
      Provider<DataManager> dataManagerProvider) {
    return new RoutePresenter_Factory(
        contextProvider, appManagerProvider, dataManagerProvider);
  }

  public static RoutePresenter newInstance(
      Context context, AppManager appManager, DataManager dataManager) {
    return new RoutePresenter(context, appManager, dataManager);
  }
}
