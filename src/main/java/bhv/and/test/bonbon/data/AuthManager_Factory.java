/*
 * Builds AuthManager objects from four providers, which are kept unresolved until get is called.
 * create wraps the providers in a factory, and newInstance builds directly from objects already in
 * hand.
 */
package bhv.and.test.bonbon.data;

import android.content.Context;

import bhv.and.test.bonbon.data.local.PreferencesHelper;
import bhv.and.test.bonbon.data.remote.web.AuthWS;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthManager_Factory implements Factory<AuthManager> {
  /**
   * Stored as providers, so nothing is fetched when the factory itself is constructed.
   */
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<AuthWS> authWSProvider;

  public AuthManager_Factory(
      Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AuthWS> authWSProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.authWSProvider = authWSProvider;
  }

  @Override
  public AuthManager get() {
    // Each call makes a new AuthManager, pulling its dependencies in constructor order: context,
    // DataManager, PreferencesHelper, AuthWS.
    return new AuthManager(
        contextProvider.get(),
        dataManagerProvider.get(),
        preferencesHelperProvider.get(),
        authWSProvider.get());
  }

  public static AuthManager_Factory create(
      Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AuthWS> authWSProvider) {
    return new AuthManager_Factory(
        contextProvider, dataManagerProvider, preferencesHelperProvider, authWSProvider);
  }

  /**
   * Bypasses the providers and passes ready objects straight to the constructor.
   */
  public static AuthManager newInstance(
      Context context,
      DataManager dataManager,
      PreferencesHelper prefsHelper,
      AuthWS authWS) {
    return new AuthManager(context, dataManager, prefsHelper, authWS);
  }
}
