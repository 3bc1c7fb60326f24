/*
 * Creates GroupAddPresenter instances. get builds a new presenter with a DataManager taken from
 * the provider on every call, create wraps a provider in this factory, and newInstance calls the
 * constructor with a DataManager already in hand.
 */
package bhv.and.test.bonbon.features.group.add;

import bhv.and.test.bonbon.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupAddPresenter_Factory implements Factory<GroupAddPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public GroupAddPresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public GroupAddPresenter get() {
    return new GroupAddPresenter(dataManagerProvider.get());
  }

  public static GroupAddPresenter_Factory create(Provider<DataManager> dataManagerProvider) {
    return new GroupAddPresenter_Factory(dataManagerProvider);
  }

  /** Proxies {@link GroupAddPresenter#GroupAddPresenter(DataManager)}. */
  public static GroupAddPresenter newInstance(DataManager dataManager) {
    return new GroupAddPresenter(dataManager);
  }
}
