/*
 * Dagger factory for InboxWS that hands a Retrofit from its provider to ApiModule.provideInboxWS.
 * The static helper holds the actual logic, and get() only resolves the Retrofit first. Nothing is
 * cached here, so repeated calls rebuild the client unless an outer scope keeps it.
 */
package bhv.and.test.bonbon.injection.module;

import bhv.and.test.bonbon.data.remote.web.InboxWS;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideInboxWSFactory implements Factory<InboxWS> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideInboxWSFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public InboxWS get() {
    // The Retrofit is resolved lazily, once per call, before the module method runs.
    return provideInboxWS(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideInboxWSFactory create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideInboxWSFactory(module, retrofitProvider);
  }

  public static InboxWS provideInboxWS(ApiModule module, Retrofit retrofit) {
    // Rejects a null return with a NullPointerException so injection sites never see a missing
    // InboxWS.
    return Preconditions.checkNotNull(
        module.provideInboxWS(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
