/*
 * Dagger Factory for RegisterPresenter: it stores a Provider for each of the four constructor
 * arguments (context, AuthManager, DataManager and LanguageManager) and creates a fresh presenter
 * from them each time get is called.
 */
package bhv.and.test.bonbon.features.register;

import android.content.Context;

import bhv.and.test.bonbon.data.AuthManager;
import bhv.and.test.bonbon.data.DataManager;
import bhv.and.test.bonbon.data.LanguageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterPresenter_Factory implements Factory<RegisterPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  public RegisterPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<LanguageManager> languageManagerProvider) {
    this.contextProvider = contextProvider;
    this.authManagerProvider = authManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.languageManagerProvider = languageManagerProvider;
  }

  @Override
  public RegisterPresenter get() {
    // Each get calls all four providers again; the new presenter's constructor then reads the
    // language list from the LanguageManager it receives.
    return new RegisterPresenter(
        contextProvider.get(), authManagerProvider.get(), dataManagerProvider.get(), languageManagerProvider.get());
  }

  public static RegisterPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<LanguageManager> languageManagerProvider) {
    // Static entry point that wraps the given providers in a new factory.
    return new RegisterPresenter_Factory(
        contextProvider, authManagerProvider, dataManagerProvider, languageManagerProvider);
  }

  /**
   * Builds a presenter from ready instances, skipping the providers.
   */
  public static RegisterPresenter newInstance(
      Context context,
      AuthManager authManager,
      DataManager dataManager,
      LanguageManager languageManager) {
    return new RegisterPresenter(context, authManager, dataManager, languageManager);
  }
}
