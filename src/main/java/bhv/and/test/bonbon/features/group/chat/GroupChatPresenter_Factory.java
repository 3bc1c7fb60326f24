/*
 * Creates GroupChatPresenter instances. get builds a new presenter from the context and
 * DataManager providers each time, create wraps the two providers in this factory, and newInstance
 * calls the constructor with values already in hand.
 */
package bhv.and.test.bonbon.features.group.chat;

import android.content.Context;

import bhv.and.test.bonbon.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupChatPresenter_Factory implements Factory<GroupChatPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public GroupChatPresenter_Factory(
      Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public GroupChatPresenter get() {
    // Both providers are asked for a value on every get, so whether the context and DataManager
    // are shared depends only on those providers.
    return new GroupChatPresenter(contextProvider.get(), dataManagerProvider.get());
  }

  public static GroupChatPresenter_Factory create(
      Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {
    return new GroupChatPresenter_Factory(contextProvider, dataManagerProvider);
  }

  /** Proxies {@link GroupChatPresenter#GroupChatPresenter(Context, DataManager)}. */
  public static GroupChatPresenter newInstance(
      Context context, DataManager dataManager) {
    return new GroupChatPresenter(context, dataManager);
  }
}
