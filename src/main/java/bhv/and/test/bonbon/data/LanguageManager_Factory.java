/*
 * Builds LanguageManager instances for Dagger. It pulls a Context and a PreferencesHelper from its
 * providers on each get, while newInstance takes values that are already resolved.
 */
package bhv.and.test.bonbon.data;

import android.content.Context;

import bhv.and.test.bonbon.data.local.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LanguageManager_Factory implements Factory<LanguageManager> {
  private final Provider<Context> contextProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public LanguageManager_Factory(
      Provider<Context> contextProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.contextProvider = contextProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public LanguageManager get() {
    // Each call resolves both providers again and constructs a fresh LanguageManager, so sharing
    // one instance is not handled by this factory.
    return new LanguageManager(contextProvider.get(), preferencesHelperProvider.get());
  }

  public static LanguageManager_Factory create(
      Provider<Context> contextProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new LanguageManager_Factory(contextProvider, preferencesHelperProvider);
  }

  public static LanguageManager newInstance(
      Context context, PreferencesHelper preferencesHelper) {
    return new LanguageManager(context, preferencesHelper);
  }
}
