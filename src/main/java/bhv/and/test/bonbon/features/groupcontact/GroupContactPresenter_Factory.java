/*
 * Builds GroupContactPresenter for dependency injection from a provider of the application Context
 * and a provider of DataManager. get queries both providers on each call and returns a new
 * presenter each time. The static create wraps the supplied providers in a new factory.
 * newInstance skips the providers and constructs a presenter directly from the given Context and
 * DataManager.
 */
package bhv.and.test.bonbon.features.groupcontact;

import android.content.Context;

import bhv.and.test.bonbon.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupContactPresenter_Factory implements Factory<GroupContactPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public GroupContactPresenter_Factory(
      Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public GroupContactPresenter get() {
    return new GroupContactPresenter(contextProvider.get(), dataManagerProvider.get());
  }

  public static GroupContactPresenter_Factory create(
      Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {
    return new GroupContactPresenter_Factory(contextProvider, dataManagerProvider);
  }

  /** Proxies {@link GroupContactPresenter#GroupContactPresenter(Context, DataManager)}. */
  public static GroupContactPresenter newInstance(
      Context context, DataManager dataManager) {
    return new GroupContactPresenter(context, dataManager);
  }
}
