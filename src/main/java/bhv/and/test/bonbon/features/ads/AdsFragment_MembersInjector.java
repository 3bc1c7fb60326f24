/*
 * Pulls an AdsPresenter from its provider at each injectMembers call and writes it straight into
 * the fragment's field. Whether that presenter is new or shared is decided by the provider.
 */
package bhv.and.test.bonbon.features.ads;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the presenter by direct field access, so that field cannot be private.
 */
public final class AdsFragment_MembersInjector implements MembersInjector<AdsFragment> {
  private final Provider<AdsPresenter> mPresenterProvider;

  public AdsFragment_MembersInjector(Provider<AdsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AdsFragment> create(Provider<AdsPresenter> mPresenterProvider) {
    return new AdsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AdsFragment instance) {
    // Runs from AdsFragment.inject during BaseFragment.onCreate.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(AdsFragment instance, AdsPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
