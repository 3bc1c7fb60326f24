/*
 * Dagger factory that builds GroupMemberPresenter from a Context provider and a DataManager
 * provider. Each get call builds a new presenter with fresh values from both providers. create
 * wraps the providers, and newInstance takes ready-made values without providers.
 */
package bhv.and.test.bonbon.features.group.member;

import android.content.Context;

import bhv.and.test.bonbon.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupMemberPresenter_Factory implements Factory<GroupMemberPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public GroupMemberPresenter_Factory(
      Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public GroupMemberPresenter get() {
    // Pulls one value from each provider per call, in constructor argument order.
    return new GroupMemberPresenter(contextProvider.get(), dataManagerProvider.get());
  }

  public static GroupMemberPresenter_Factory create(
      Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {
    return new GroupMemberPresenter_Factory(contextProvider, dataManagerProvider);
  }

  public static GroupMemberPresenter newInstance(Context context, DataManager dataManager) {
    return new GroupMemberPresenter(context, dataManager);
  }
}
