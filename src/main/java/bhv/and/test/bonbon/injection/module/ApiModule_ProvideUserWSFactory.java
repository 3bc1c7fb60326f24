/*
 * Dagger factory for UserWS that supplies ApiModule.provideUserWS with a Retrofit from its
 * provider. Callers may use get() or call the static helper directly with their own Retrofit. Both
 * paths share the same null check, and neither keeps the result.
 */
package bhv.and.test.bonbon.injection.module;

import bhv.and.test.bonbon.data.remote.web.UserWS;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideUserWSFactory implements Factory<UserWS> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideUserWSFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserWS get() {
    // The Retrofit comes from the provider at call time, so it is resolved only when UserWS is
    // requested.
    return provideUserWS(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideUserWSFactory create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideUserWSFactory(module, retrofitProvider);
  }

  public static UserWS provideUserWS(ApiModule module, Retrofit retrofit) {
    // Fails with a NullPointerException and this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideUserWS(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
