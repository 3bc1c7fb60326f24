/*
 * Gives SingleSosActivity its presenter. injectMembers takes a value from the provider on each
 * call and passes it to injectMPresenter, which writes it straight into the activity's
 * package-visible mPresenter field.
 */
package bhv.and.test.bonbon.features.common.singlesos;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleSosActivity_MembersInjector implements MembersInjector<SingleSosActivity> {
  private final Provider<SingleSosPresenter> mPresenterProvider;

  public SingleSosActivity_MembersInjector(Provider<SingleSosPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SingleSosActivity> create(
      Provider<SingleSosPresenter> mPresenterProvider) {
    return new SingleSosActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SingleSosActivity instance) {
    // Each injection calls the provider again, so the scope of the provider decides whether the
    // presenter is shared.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(SingleSosActivity instance, SingleSosPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
