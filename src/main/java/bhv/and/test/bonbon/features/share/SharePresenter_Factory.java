/*
 * Builds a SharePresenter from three providers, asking each provider once per get call in the
 * constructor's order: context, app manager, data manager. create only wraps the providers, so no
 * presenter exists until get or newInstance is called. newInstance skips the providers, takes
 * ready values and returns a new presenter every time.
 */
package bhv.and.test.bonbon.features.share;

import android.content.Context;

import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharePresenter_Factory implements Factory<SharePresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  public SharePresenter_Factory(
      Provider<Context> contextProvider,
      Provider<AppManager> appManagerProvider,
      Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.appManagerProvider = appManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public SharePresenter get() {
    // Whether repeated get calls share dependencies depends on the scope behind each provider.
    return newInstance(contextProvider.get(), appManagerProvider.get(), dataManagerProvider.get());
  }

  public static SharePresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<AppManager> appManagerProvider,
      Provider<DataManager> dataManagerProvider) {
    return new SharePresenter_Factory(contextProvider, appManagerProvider, dataManagerProvider);
  }

  public static SharePresenter newInstance(
      Context context, AppManager appManager, DataManager dataManager) {
    return new SharePresenter(context, appManager, dataManager);
  }
}
