/*
 * Supplies LaunchPresenter to the injection graph from five providers. create wraps the providers.
 * Each get reads every provider at that moment and calls the constructor with the context, auth
 * manager, app manager, data manager and preferences helper in that order. newInstance makes the
 * same constructor call with values the caller already holds. Because the constructor itself
 * starts a remote config fetch, building the presenter by either path has that side effect, not
 * just creating the object.
 */
package bhv.and.test.bonbon.features.launch;

import android.content.Context;

import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.AuthManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.local.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for LaunchPresenter. Each get() builds a new presenter, which also starts a
 * remote config fetch from its constructor.
 */
public final class LaunchPresenter_Factory implements Factory<LaunchPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public LaunchPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<AppManager> appManagerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.contextProvider = contextProvider;
    this.authManagerProvider = authManagerProvider;
    this.appManagerProvider = appManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public LaunchPresenter get() {
    // The provider order must match the constructor order.
    return new LaunchPresenter(
        contextProvider.get(),
        authManagerProvider.get(),
        appManagerProvider.get(),
        dataManagerProvider.get(),
        preferencesHelperProvider.get());
  }

  /**
   * The parameters follow the constructor's order, so get can pass each provider's value through
   * in the same position.
   */
  public static LaunchPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<AppManager> appManagerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new LaunchPresenter_Factory(
        contextProvider,
        authManagerProvider,
        appManagerProvider,
        dataManagerProvider,
        preferencesHelperProvider);
  }

  /**
   * Skips the providers but still runs the constructor, so this path also starts the remote config
   * fetch.
   */
  public static LaunchPresenter newInstance(
      Context context,
      AuthManager authManager,
      AppManager appManager,
      DataManager dataManager,
      PreferencesHelper preferencesHelper) {
    return new LaunchPresenter(context, authManager, appManager, dataManager, preferencesHelper);
  }
}
