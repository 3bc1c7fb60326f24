package bhv.and.test.bonbon.features.inbox.message;

import android.content.Context;

import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new MessagePresenter from the three providers on every get. Scoping is applied by the
 * component, not here.
 */
public final class MessagePresenter_Factory implements Factory<MessagePresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<AppManager> appManagerProvider;

  public MessagePresenter_Factory(
      Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<AppManager> appManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public MessagePresenter get() {
    // The provider order must match the constructor order of context, data manager, app manager.
    return new MessagePresenter(contextProvider.get(), dataManagerProvider.get(), appManagerProvider.get());
  }

  public static MessagePresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<AppManager> appManagerProvider) {
    return new MessagePresenter_Factory(contextProvider, dataManagerProvider, appManagerProvider);
  }

  public static MessagePresenter newInstance(Context context, DataManager dataManager, AppManager appManager) {
    return new MessagePresenter(context, dataManager, appManager);
  }
}
