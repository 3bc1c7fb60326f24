/*
 * Dagger factory that builds AuthWS by delegating to ApiModule.provideAuthWS with a Retrofit taken
 * from the injected provider. The instance method get() and the static helper share one code path.
 * The helper also serves callers that already hold a Retrofit, and neither caches its result.
 */
package bhv.and.test.bonbon.injection.module;

import bhv.and.test.bonbon.data.remote.web.AuthWS;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideAuthWSFactory implements Factory<AuthWS> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideAuthWSFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthWS get() {
    // The Retrofit is fetched from its provider on each call rather than at construction, so it is
    // resolved only when a client is requested.
    return provideAuthWS(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideAuthWSFactory create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideAuthWSFactory(module, retrofitProvider);
  }

  public static AuthWS provideAuthWS(ApiModule module, Retrofit retrofit) {
    // A null from the module fails here with a NullPointerException carrying the message below
    // instead of entering the graph.
    return Preconditions.checkNotNull(
        module.provideAuthWS(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
