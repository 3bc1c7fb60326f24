/*
 * Fills MenuActivity's injected presenter and adapter fields from two providers, with each
 * injectMembers call taking a fresh get from both. The static inject methods each set one field
 * and need no provider.
 */
package bhv.and.test.bonbon.features.menu;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MenuActivity_MembersInjector implements MembersInjector<MenuActivity> {
  private final Provider<MenuPresenter> mPresenterProvider;

  private final Provider<MenuAdapter> mAdapterProvider;

  public MenuActivity_MembersInjector(Provider<MenuPresenter> mPresenterProvider,
      Provider<MenuAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<MenuActivity> create(Provider<MenuPresenter> mPresenterProvider,
      Provider<MenuAdapter> mAdapterProvider) {
    return new MenuActivity_MembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(MenuActivity instance) {
    // The presenter is set before the adapter, and each call replaces any values already in the
    // fields.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  public static void injectMPresenter(MenuActivity instance, MenuPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMAdapter(MenuActivity instance, MenuAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
