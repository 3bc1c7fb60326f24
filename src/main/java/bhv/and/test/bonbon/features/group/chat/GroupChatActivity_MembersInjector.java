/*
 * Puts a GroupChatPresenter into GroupChatActivity.mPresenter. injectMembers asks the provider for
 * a value on each call, and injectMPresenter performs the same assignment with an instance
 * supplied by the caller.
 */
package bhv.and.test.bonbon.features.group.chat;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupChatActivity_MembersInjector
    implements MembersInjector<GroupChatActivity> {
  private final Provider<GroupChatPresenter> mPresenterProvider;

  public GroupChatActivity_MembersInjector(Provider<GroupChatPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<GroupChatActivity> create(
      Provider<GroupChatPresenter> mPresenterProvider) {
    return new GroupChatActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(GroupChatActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(
      GroupChatActivity instance, GroupChatPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
