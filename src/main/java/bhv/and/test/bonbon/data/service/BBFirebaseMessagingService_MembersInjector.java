/*
 * Puts the AppManager, AuthManager and DataManager into a BBFirebaseMessagingService. Each one is
 * pulled from its provider when injectMembers runs, not when the injector is built. The static
 * inject methods set a single field without needing an injector instance.
 */
package bhv.and.test.bonbon.data.service;

import bhv.and.test.bonbon.data.AppManager;
import bhv.and.test.bonbon.data.AuthManager;
import bhv.and.test.bonbon.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the three manager fields of BBFirebaseMessagingService by direct field access, so those
 * fields cannot be private.
 */
public final class BBFirebaseMessagingService_MembersInjector
    implements MembersInjector<BBFirebaseMessagingService> {
  /**
   * Each provider is kept unread until injectMembers, so a new or scoped instance is decided by
   * the provider at that moment.
   */
  private final Provider<AppManager> mAppManagerProvider;

  private final Provider<AuthManager> mAuthManagerProvider;

  private final Provider<DataManager> mDataManagerProvider;

  /**
   * Only stores the three providers; nothing is fetched here.
   */
  public BBFirebaseMessagingService_MembersInjector(
      Provider<AppManager> mAppManagerProvider,
      Provider<AuthManager> mAuthManagerProvider,
      Provider<DataManager> mDataManagerProvider) {
    this.mAppManagerProvider = mAppManagerProvider;
    this.mAuthManagerProvider = mAuthManagerProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<BBFirebaseMessagingService> create(
      Provider<AppManager> mAppManagerProvider,
      Provider<AuthManager> mAuthManagerProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new BBFirebaseMessagingService_MembersInjector(
        mAppManagerProvider, mAuthManagerProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(BBFirebaseMessagingService instance) {
    // Same order as the component: app, auth, then data manager.
    injectMAppManager(instance, mAppManagerProvider.get());
    injectMAuthManager(instance, mAuthManagerProvider.get());
    injectMDataManager(instance, mDataManagerProvider.get());
  }

  /**
   * Writes the package-visible field directly, so the service's field must stay non-private and in
   * this package.
   */
  public static void injectMAppManager(BBFirebaseMessagingService instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }

  /**
   * Same direct field write as injectMAppManager.
   */
  public static void injectMAuthManager(BBFirebaseMessagingService instance, AuthManager mAuthManager) {
    instance.mAuthManager = mAuthManager;
  }

  /**
   * Same direct field write as injectMAppManager.
   */
  public static void injectMDataManager(BBFirebaseMessagingService instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }
}
