/*
 * Dagger factory for LocationWS that pulls a Retrofit from its provider and passes it to
 * ApiModule.provideLocationWS. get() and the static helper follow the same path, and the helper
 * works without a factory instance. The class keeps only the module and the provider, never a
 * built client.
 */
package bhv.and.test.bonbon.injection.module;

import bhv.and.test.bonbon.data.remote.web.LocationWS;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideLocationWSFactory
    implements Factory<LocationWS> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideLocationWSFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LocationWS get() {
    // Each get() resolves the Retrofit anew, so the factory itself does not tie the client to one
    // Retrofit object.
    return provideLocationWS(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideLocationWSFactory create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideLocationWSFactory(module, retrofitProvider);
  }

  public static LocationWS provideLocationWS(ApiModule module, Retrofit retrofit) {
    // A null module result stops here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideLocationWS(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
