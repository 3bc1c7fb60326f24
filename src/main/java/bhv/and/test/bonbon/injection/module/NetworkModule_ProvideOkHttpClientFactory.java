/*
 * Produces the OkHttpClient by passing four collaborators to NetworkModule.provideOkHttpClient: an
 * HTTP logging interceptor, a Stetho interceptor, a Chuck interceptor and a PreferencesHelper.
 * Each one arrives as a Provider and is resolved only inside get(), in argument order, so none is
 * created until a client is requested. The static create method and the constructor are
 * interchangeable. The static provideOkHttpClient lets a caller that already holds all four
 * objects skip the providers.
 */
package bhv.and.test.bonbon.injection.module;

import bhv.and.test.bonbon.data.local.PreferencesHelper;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.readystatesoftware.chuck.ChuckInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideOkHttpClientFactory
    implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private final Provider<StethoInterceptor> stethoInterceptorProvider;

  private final Provider<ChuckInterceptor> chuckInterceptorProvider;

  /**
   * PreferencesHelper goes to the module alongside the interceptors, and what the client does with
   * it is decided inside NetworkModule.
   */
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public NetworkModule_ProvideOkHttpClientFactory(
      NetworkModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<StethoInterceptor> stethoInterceptorProvider,
      Provider<ChuckInterceptor> chuckInterceptorProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.module = module;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.stethoInterceptorProvider = stethoInterceptorProvider;
    this.chuckInterceptorProvider = chuckInterceptorProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public OkHttpClient get() {
    // Every get() pulls a value from each provider before calling the module, so each provider's
    // own scoping decides whether interceptors are shared between clients.
    return provideOkHttpClient(
        module,
        httpLoggingInterceptorProvider.get(),
        stethoInterceptorProvider.get(),
        chuckInterceptorProvider.get(),
        preferencesHelperProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      NetworkModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<StethoInterceptor> stethoInterceptorProvider,
      Provider<ChuckInterceptor> chuckInterceptorProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(
        module,
        httpLoggingInterceptorProvider,
        stethoInterceptorProvider,
        chuckInterceptorProvider,
        preferencesHelperProvider);
  }

  public static OkHttpClient provideOkHttpClient(
      NetworkModule module,
      HttpLoggingInterceptor httpLoggingInterceptor,
      StethoInterceptor stethoInterceptor,
      ChuckInterceptor chuckInterceptor,
      PreferencesHelper preferencesHelper) {
    // Stores nothing, so repeated calls rebuild the client, and a null result fails with a
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(
            httpLoggingInterceptor,
            stethoInterceptor,
            chuckInterceptor,
            preferencesHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
