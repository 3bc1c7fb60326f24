/*
 * Dagger members injector that fills GroupContactActivity's presenter and adapter fields from two
 * providers. injectMembers takes one instance from each provider and writes it through the static
 * helpers. The helpers assign the fields directly, which requires those fields to be non-private.
 */
package bhv.and.test.bonbon.features.groupcontact;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupContactActivity_MembersInjector implements MembersInjector<GroupContactActivity> {
  private final Provider<GroupContactPresenter> mPresenterProvider;

  private final Provider<GroupContactAdapter> mAdapterProvider;

  public GroupContactActivity_MembersInjector(
      Provider<GroupContactPresenter> mPresenterProvider,
      Provider<GroupContactAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<GroupContactActivity> create(
      Provider<GroupContactPresenter> mPresenterProvider,
      Provider<GroupContactAdapter> mAdapterProvider) {
    return new GroupContactActivity_MembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(GroupContactActivity instance) {
    // The presenter is injected before the adapter. Each call takes a new value from its provider.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  public static void injectMPresenter(
      GroupContactActivity instance, GroupContactPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMAdapter(GroupContactActivity instance, GroupContactAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
