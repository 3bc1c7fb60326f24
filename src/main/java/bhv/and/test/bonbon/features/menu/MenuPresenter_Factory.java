/*
 * Dagger factory for MenuPresenter. get() builds a new presenter from a fresh provider lookup of
 * AppManager on every call, and newInstance builds one from an AppManager the caller already
 * holds.
 */
package bhv.and.test.bonbon.features.menu;

import bhv.and.test.bonbon.data.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MenuPresenter_Factory implements Factory<MenuPresenter> {
  private final Provider<AppManager> appManagerProvider;

  public MenuPresenter_Factory(Provider<AppManager> appManagerProvider) {
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public MenuPresenter get() {
    return new MenuPresenter(appManagerProvider.get());
  }

  public static MenuPresenter_Factory create(Provider<AppManager> appManagerProvider) {
    return new MenuPresenter_Factory(appManagerProvider);
  }

  public static MenuPresenter newInstance(AppManager appManager) {
    return new MenuPresenter(appManager);
  }
}
