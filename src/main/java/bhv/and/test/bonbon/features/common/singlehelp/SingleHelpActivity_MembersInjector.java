/*
 * Dagger members injector that fills SingleHelpActivity's mPresenter field: injectMembers asks the
 * provider for a presenter and writes it through injectMPresenter, which needs that field to be
 * non-private.
 */
package bhv.and.test.bonbon.features.common.singlehelp;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleHelpActivity_MembersInjector
    implements MembersInjector<SingleHelpActivity> {
  private final Provider<SingleHelpPresenter> mPresenterProvider;

  public SingleHelpActivity_MembersInjector(Provider<SingleHelpPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SingleHelpActivity> create(
      Provider<SingleHelpPresenter> mPresenterProvider) {
    return new SingleHelpActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SingleHelpActivity instance) {
    // The provider is asked again on every injection; whether it returns a shared instance depends
    // on its scope.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(
      SingleHelpActivity instance, SingleHelpPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
