/*
 * Puts a GroupAddPresenter into GroupAddActivity.mPresenter. injectMembers takes a value from the
 * provider on each call, and injectMPresenter does the same field write with an instance passed
 * in.
 */
package bhv.and.test.bonbon.features.group.add;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupAddActivity_MembersInjector
    implements MembersInjector<GroupAddActivity> {
  private final Provider<GroupAddPresenter> mPresenterProvider;

  public GroupAddActivity_MembersInjector(Provider<GroupAddPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<GroupAddActivity> create(
      Provider<GroupAddPresenter> mPresenterProvider) {
    return new GroupAddActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(GroupAddActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(
      GroupAddActivity instance, GroupAddPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
