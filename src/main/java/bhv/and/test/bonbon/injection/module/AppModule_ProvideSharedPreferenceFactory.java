/*
 * Adapts AppModule.provideSharedPreference to a Factory: get resolves the Context from its
 * provider, then the static method calls the module and rejects a null result.
 */
package bhv.and.test.bonbon.injection.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SharedPreferences by passing AppModule.provideSharedPreference a Context taken from the
 * provider.
 */
public final class AppModule_ProvideSharedPreferenceFactory
    implements Factory<SharedPreferences> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideSharedPreferenceFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreference(module, contextProvider.get());
  }

  public static AppModule_ProvideSharedPreferenceFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideSharedPreferenceFactory(module, contextProvider);
  }

  /**
   * Callable directly with a Context the caller already has, skipping the provider.
   */
  public static SharedPreferences provideSharedPreference(AppModule module, Context context) {
    return Preconditions.checkNotNull(
        module.provideSharedPreference(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
