/*
 * Fills GroupMemberActivity's two injected fields from the providers it was built with, asking
 * each provider once per injectMembers call. The static setters let a component assign one field
 * directly without building an injector. Whether the presenter and adapter are fresh or shared
 * depends on the providers passed to create.
 */
package bhv.and.test.bonbon.features.group.member;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the presenter and adapter fields of GroupMemberActivity.
 */
public final class GroupMemberActivity_MembersInjector
    implements MembersInjector<GroupMemberActivity> {
  private final Provider<GroupMemberPresenter> mPresenterProvider;

  private final Provider<GroupMemberAdapter> mAdapterProvider;

  public GroupMemberActivity_MembersInjector(
      Provider<GroupMemberPresenter> mPresenterProvider,
      Provider<GroupMemberAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<GroupMemberActivity> create(
      Provider<GroupMemberPresenter> mPresenterProvider,
      Provider<GroupMemberAdapter> mAdapterProvider) {
    return new GroupMemberActivity_MembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(GroupMemberActivity instance) {
    // The presenter is set before the adapter.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  /**
   * This is a plain field assignment, so the activity's fields must stay at package access or
   * wider.
   */
  public static void injectMPresenter(
      GroupMemberActivity instance, GroupMemberPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMAdapter(GroupMemberActivity instance, GroupMemberAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
