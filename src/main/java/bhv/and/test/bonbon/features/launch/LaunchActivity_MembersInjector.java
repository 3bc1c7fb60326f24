/*
 * Fills a LaunchActivity's presenter field. injectMembers takes a fresh presenter from the
 * provider on each call and writes it straight into the field. The static injectMPresenter does
 * the same with an instance the caller supplies, replacing any presenter the field held before.
 */
package bhv.and.test.bonbon.features.launch;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets LaunchActivity.mPresenter by direct field access, so that field must not be private.
 */
public final class LaunchActivity_MembersInjector implements MembersInjector<LaunchActivity> {
  private final Provider<LaunchPresenter> mPresenterProvider;

  public LaunchActivity_MembersInjector(Provider<LaunchPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LaunchActivity> create(
      Provider<LaunchPresenter> mPresenterProvider) {
    return new LaunchActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LaunchActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(LaunchActivity instance, LaunchPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
