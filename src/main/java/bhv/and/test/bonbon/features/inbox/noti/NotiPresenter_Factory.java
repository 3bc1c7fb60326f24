/*
 * Supplies NotiPresenter objects for dependency injection from providers of the context, data
 * manager and app manager. Each get call pulls one value from every provider and builds a new
 * presenter, so any sharing of a single presenter must come from whoever caches the result.
 * newInstance builds a presenter directly from given values, without providers.
 */
package bhv.and.test.bonbon.features.inbox.noti;

import android.content.Context;

import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotiPresenter_Factory implements Factory<NotiPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<AppManager> appManagerProvider;

  public NotiPresenter_Factory(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider, Provider<AppManager> appManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public NotiPresenter get() {
    // The provider values are passed in the constructor's order: context, data manager, app
    // manager.
    return new NotiPresenter(
        contextProvider.get(), dataManagerProvider.get(), appManagerProvider.get());
  }

  public static NotiPresenter_Factory create(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider, Provider<AppManager> appManagerProvider) {
    return new NotiPresenter_Factory(contextProvider, dataManagerProvider, appManagerProvider);
  }

  public static NotiPresenter newInstance(
      Context context, DataManager dataManager, AppManager appManager) {
    return new NotiPresenter(context, dataManager, appManager);
  }
}
