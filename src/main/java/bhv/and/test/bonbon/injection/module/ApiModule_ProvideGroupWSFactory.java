/*
 * Dagger factory for GroupWS that forwards a provider-supplied Retrofit to
 * ApiModule.provideGroupWS. get() delegates to the static helper, which callers holding a Retrofit
 * can also use directly. No instance is stored, so every call reaches the module again.
 */
package bhv.and.test.bonbon.injection.module;

import bhv.and.test.bonbon.data.remote.web.GroupWS;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideGroupWSFactory implements Factory<GroupWS> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideGroupWSFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GroupWS get() {
    // The provider is asked for a Retrofit at every get(), so the factory never holds one itself.
    return provideGroupWS(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideGroupWSFactory create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideGroupWSFactory(module, retrofitProvider);
  }

  public static GroupWS provideGroupWS(ApiModule module, Retrofit retrofit) {
    // A null module result triggers a NullPointerException with this message, keeping null out of
    // whatever injects GroupWS.
    return Preconditions.checkNotNull(
        module.provideGroupWS(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
