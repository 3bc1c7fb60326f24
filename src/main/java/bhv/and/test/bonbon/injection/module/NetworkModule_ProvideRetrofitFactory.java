/*
 * Builds a Retrofit instance through NetworkModule.provideRetrofit, feeding it the OkHttpClient
 * and Gson obtained from their providers. It takes exactly the same inputs as
 * NetworkModule_ProvideSpringRetrofitFactory and differs only in the module method it calls. Both
 * Retrofit objects therefore share one client and one Gson whenever those providers are scoped.
 */
package bhv.and.test.bonbon.injection.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory
    implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideRetrofitFactory(
      NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // The client and Gson are resolved on each call, in that order, before the module builds the
    // Retrofit, and nothing is cached.
    return provideRetrofit(module, okHttpClientProvider.get(), gsonProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(
      NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideRetrofitFactory(
        module, okHttpClientProvider, gsonProvider);
  }

  public static Retrofit provideRetrofit(
      NetworkModule module, OkHttpClient client, Gson gson) {
    // A null Retrofit is rejected with a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideRetrofit(client, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
