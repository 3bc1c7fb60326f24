/*
 * Sets the activity's mPresenter field from a Provider, asking it for one presenter on each
 * injectMembers call. injectMPresenter assigns a given presenter directly, which needs the field
 * to stay non-private in this package.
 */
package bhv.and.test.bonbon.features.common.singlestatus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleStatusActivity_MembersInjector
    implements MembersInjector<SingleStatusActivity> {
  private final Provider<SingleStatusPresenter> mPresenterProvider;

  public SingleStatusActivity_MembersInjector(Provider<SingleStatusPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SingleStatusActivity> create(
      Provider<SingleStatusPresenter> mPresenterProvider) {
    return new SingleStatusActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SingleStatusActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(
      SingleStatusActivity instance, SingleStatusPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
