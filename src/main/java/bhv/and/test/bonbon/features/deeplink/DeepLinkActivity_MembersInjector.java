/*
 * Gives a DeepLinkActivity its presenter: injectMembers asks the provider for a presenter and
 * stores it with injectMPresenter.
 */
package bhv.and.test.bonbon.features.deeplink;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets DeepLinkActivity.mPresenter by direct field access, so that field must not be private.
 */
public final class DeepLinkActivity_MembersInjector implements MembersInjector<DeepLinkActivity> {
  private final Provider<DeepLinkPresenter> mPresenterProvider;

  public DeepLinkActivity_MembersInjector(Provider<DeepLinkPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DeepLinkActivity> create(
      Provider<DeepLinkPresenter> mPresenterProvider) {
    return new DeepLinkActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DeepLinkActivity instance) {
    // Whether each call yields a new presenter or a shared one depends on how the provider is
    // scoped.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Also usable directly, to set a given presenter without a provider.
   */
  public static void injectMPresenter(DeepLinkActivity instance, DeepLinkPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
