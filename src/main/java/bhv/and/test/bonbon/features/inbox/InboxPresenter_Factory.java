/*
 * Dagger factory for InboxPresenter: get() builds a new presenter from the current values of the
 * three providers on each call, and newInstance does the same from given arguments.
 */
package bhv.and.test.bonbon.features.inbox;

import android.content.Context;

import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InboxPresenter_Factory implements Factory<InboxPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  /**
   * Providers are stored, not resolved, so each get() asks them again.
   */
  public InboxPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<AppManager> appManagerProvider,
      Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.appManagerProvider = appManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public InboxPresenter get() {
    return new InboxPresenter(contextProvider.get(), appManagerProvider.get(), dataManagerProvider.get());
  }

  /**
   * Same as the constructor; none of the providers is called here.
   */
  public static InboxPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<AppManager> appManagerProvider,
      Provider<DataManager> dataManagerProvider) {
    return new InboxPresenter_Factory(contextProvider, appManagerProvider, dataManagerProvider);
  }

  public static InboxPresenter newInstance(Context context, AppManager appManager, DataManager dataManager) {
    return new InboxPresenter(context, appManager, dataManager);
  }
}
