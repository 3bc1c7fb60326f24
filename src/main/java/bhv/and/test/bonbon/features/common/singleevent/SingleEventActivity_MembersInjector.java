/*
 * Sets SingleEventActivity's package-visible mPresenter field, using a Dagger provider in
 * injectMembers. The static injectMPresenter assigns an already built presenter directly.
 */
package bhv.and.test.bonbon.features.common.singleevent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleEventActivity_MembersInjector implements MembersInjector<SingleEventActivity> {
  private final Provider<SingleEventPresenter> mPresenterProvider;

  public SingleEventActivity_MembersInjector(Provider<SingleEventPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SingleEventActivity> create(
      Provider<SingleEventPresenter> mPresenterProvider) {
    return new SingleEventActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SingleEventActivity instance) {
    // Each call asks the provider again; whether that returns a shared presenter depends on the
    // provider's scope.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(
      SingleEventActivity instance, SingleEventPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
