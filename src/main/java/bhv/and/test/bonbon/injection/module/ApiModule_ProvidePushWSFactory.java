/*
 * Dagger factory for PushWS that calls ApiModule.providePushWS with a Retrofit from the injected
 * provider. The static helper is the single place the module is invoked, and get() merely feeds
 * it. No result is cached, so each call asks the module again.
 */
package bhv.and.test.bonbon.injection.module;

import bhv.and.test.bonbon.data.remote.web.PushWS;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvidePushWSFactory implements Factory<PushWS> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidePushWSFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PushWS get() {
    // The provider is queried per call, so the Retrofit is not fixed when the factory is
    // constructed.
    return providePushWS(module, retrofitProvider.get());
  }

  public static ApiModule_ProvidePushWSFactory create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidePushWSFactory(module, retrofitProvider);
  }

  public static PushWS providePushWS(ApiModule module, Retrofit retrofit) {
    // Null from the module becomes a NullPointerException here instead of a null PushWS handed to
    // dependents.
    return Preconditions.checkNotNull(
        module.providePushWS(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
