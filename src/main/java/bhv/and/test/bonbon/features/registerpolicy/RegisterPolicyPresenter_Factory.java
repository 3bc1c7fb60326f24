/*
 * Supplies RegisterPolicyPresenter instances for injection: create wraps the AuthManager and
 * DataManager providers, and get resolves both and passes them to the presenter's constructor.
 * newInstance builds the same presenter from managers the caller already holds, without any
 * provider.
 */
package bhv.and.test.bonbon.features.registerpolicy;

import bhv.and.test.bonbon.data.AuthManager;
import bhv.and.test.bonbon.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for RegisterPolicyPresenter. Each get() builds a new presenter; scoping is
 * applied by the component, not here.
 */
public final class RegisterPolicyPresenter_Factory implements Factory<RegisterPolicyPresenter> {
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  public RegisterPolicyPresenter_Factory(
      Provider<AuthManager> authManagerProvider, Provider<DataManager> dataManagerProvider) {
    this.authManagerProvider = authManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public RegisterPolicyPresenter get() {
    // Both dependencies are resolved on every get, in constructor order: AuthManager first, then
    // DataManager.
    return new RegisterPolicyPresenter(authManagerProvider.get(), dataManagerProvider.get());
  }

  public static RegisterPolicyPresenter_Factory create(
      Provider<AuthManager> authManagerProvider, Provider<DataManager> dataManagerProvider) {
    return new RegisterPolicyPresenter_Factory(authManagerProvider, dataManagerProvider);
  }

  /**
   * Bypasses the providers, so the caller must supply both managers itself.
   */
  public static RegisterPolicyPresenter newInstance(
      AuthManager authManager, DataManager dataManager) {
    return new RegisterPolicyPresenter(authManager, dataManager);
  }
}
