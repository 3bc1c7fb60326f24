/*
 * Fills a LoginActivity's presenter field. injectMembers pulls one presenter from the provider per
 * call and assigns it to the field. The static injectMPresenter assigns an instance the caller
 * already has, so either way the field's previous value is replaced.
 */
package bhv.and.test.bonbon.features.login;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets LoginActivity.mPresenter from the provider, so that field must stay non-private for the
 * direct assignment below.
 */
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginPresenter> mPresenterProvider;

  public LoginActivity_MembersInjector(Provider<LoginPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<LoginPresenter> mPresenterProvider) {
    return new LoginActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(LoginActivity instance, LoginPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
