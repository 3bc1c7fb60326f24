/*
 * Sets DriverActivity.mPresenter from a Provider. injectMembers takes one DriverPresenter per call
 * and writes it through the static injectMPresenter, which assigns the field directly, so the
 * field must be non-private and visible in this package.
 */
package bhv.and.test.bonbon.features.driver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DriverActivity_MembersInjector implements MembersInjector<DriverActivity> {
  private final Provider<DriverPresenter> mPresenterProvider;

  public DriverActivity_MembersInjector(Provider<DriverPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DriverActivity> create(Provider<DriverPresenter> mPresenterProvider) {
    return new DriverActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DriverActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(DriverActivity instance, DriverPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
