/*
 * Builds LoginPresenter from four providers, calling each provider's get once per presenter, so
 * every instance receives whatever the providers return at that moment. create wraps the providers
 * in a factory, and newInstance builds a presenter straight from ready values.
 */
package bhv.and.test.bonbon.features.login;

import android.content.Context;

import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.AuthManager;
import bhv.and.test.bonbon.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<AppManager> appManagerProvider;

  public LoginPresenter_Factory(Provider<Context> contextProvider,
      Provider<AuthManager> authManagerProvider, Provider<DataManager> dataManagerProvider,
      Provider<AppManager> appManagerProvider) {
    this.contextProvider = contextProvider;
    this.authManagerProvider = authManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public LoginPresenter get() {
    // Arguments follow the constructor order of context, auth manager, data manager and app
    // manager; the app manager is used only during construction, for a log line.
    return new LoginPresenter(contextProvider.get(), authManagerProvider.get(), dataManagerProvider.get(), appManagerProvider.get());
  }

  public static LoginPresenter_Factory create(Provider<Context> contextProvider,
      Provider<AuthManager> authManagerProvider, Provider<DataManager> dataManagerProvider,
      Provider<AppManager> appManagerProvider) {
    return new LoginPresenter_Factory(contextProvider, authManagerProvider, dataManagerProvider, appManagerProvider);
  }

  public static LoginPresenter newInstance(Context context, AuthManager authManager,
      DataManager dataManager, AppManager appManager) {
    return new LoginPresenter(context, authManager, dataManager, appManager);
  }
}
