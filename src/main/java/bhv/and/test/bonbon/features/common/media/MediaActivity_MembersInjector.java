/*
 * Dagger members injector that fills MediaActivity's presenter field from a provider.
 * injectMembers calls the provider once for each injection. It then assigns the result through the
 * static injectMPresenter, which writes the field directly, so the field must not be private.
 */
package bhv.and.test.bonbon.features.common.media;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaActivity_MembersInjector implements MembersInjector<MediaActivity> {
  private final Provider<MediaPresenter> mPresenterProvider;

  public MediaActivity_MembersInjector(Provider<MediaPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MediaActivity> create(Provider<MediaPresenter> mPresenterProvider) {
      return new MediaActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MediaActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(MediaActivity instance, MediaPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
