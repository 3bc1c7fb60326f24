/*
 * Dagger injector that fills ProfileActivity.mPresenter. injectMembers takes a presenter from the
 * provider on each call and assigns it through the static injectMPresenter, which writes the field
 * directly and so needs it to be non-private.
 */
package bhv.and.test.bonbon.features.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  private final Provider<ProfilePresenter> mPresenterProvider;

  public ProfileActivity_MembersInjector(Provider<ProfilePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ProfileActivity> create(
      Provider<ProfilePresenter> mPresenterProvider) {
    return new ProfileActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ProfileActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(ProfileActivity instance, ProfilePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
