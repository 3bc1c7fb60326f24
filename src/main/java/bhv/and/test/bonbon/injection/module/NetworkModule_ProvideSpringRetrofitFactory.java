/*
 * Builds the second Retrofit instance through NetworkModule.provideSpringRetrofit, using the
 * OkHttpClient and Gson taken from their providers. Its inputs match
 * NetworkModule_ProvideRetrofitFactory exactly, and only the module method differs. Whatever sets
 * the two Retrofit objects apart therefore lives in NetworkModule.
 */
package bhv.and.test.bonbon.injection.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideSpringRetrofitFactory
    implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideSpringRetrofitFactory(
      NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // A new Retrofit comes back from every get() because this class keeps none. A single shared
    // instance depends on scoping applied outside it.
    return provideSpringRetrofit(
        module, okHttpClientProvider.get(), gsonProvider.get());
  }

  public static NetworkModule_ProvideSpringRetrofitFactory create(
      NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideSpringRetrofitFactory(
        module, okHttpClientProvider, gsonProvider);
  }

  public static Retrofit provideSpringRetrofit(
      NetworkModule module, OkHttpClient client, Gson gson) {
    // If the module returns null, this throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideSpringRetrofit(client, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
