/*
 * Assigns a VerifyPresenter to the activity's mPresenter field. injectMembers asks the provider
 * for one on each call, while injectMPresenter sets the field directly from an instance it is
 * given.
 */
package bhv.and.test.bonbon.features.verify;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerifyActivity_MembersInjector implements MembersInjector<VerifyActivity> {
  private final Provider<VerifyPresenter> mPresenterProvider;

  public VerifyActivity_MembersInjector(Provider<VerifyPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VerifyActivity> create(Provider<VerifyPresenter> mPresenterProvider) {
    return new VerifyActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VerifyActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(
      VerifyActivity instance, VerifyPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
