/*
 * Injects RegisterPolicyActivity's presenter: injectMembers takes one presenter from the provider
 * and hands it to the static injectMPresenter, which can also be called with a presenter the
 * caller already has.
 */
package bhv.and.test.bonbon.features.registerpolicy;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets RegisterPolicyActivity.mPresenter by direct field access, so that field must not be
 * private.
 */
public final class RegisterPolicyActivity_MembersInjector
    implements MembersInjector<RegisterPolicyActivity> {
  /**
   * Asked once per injectMembers call; whether the same presenter comes back each time depends on
   * the provider's scoping.
   */
  private final Provider<RegisterPolicyPresenter> mPresenterProvider;

  public RegisterPolicyActivity_MembersInjector(
      Provider<RegisterPolicyPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RegisterPolicyActivity> create(
      Provider<RegisterPolicyPresenter> mPresenterProvider) {
    return new RegisterPolicyActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RegisterPolicyActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(
      RegisterPolicyActivity instance, RegisterPolicyPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
