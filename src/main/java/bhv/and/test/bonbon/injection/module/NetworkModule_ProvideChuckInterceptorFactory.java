/*
 * Supplies the ChuckInterceptor binding by calling NetworkModule.provideChuckInterceptor, which
 * takes no other inputs. get() and the static helper go through the same null check. Nothing is
 * cached, so each call asks the module again.
 */
package bhv.and.test.bonbon.injection.module;

import com.readystatesoftware.chuck.ChuckInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideChuckInterceptorFactory
    implements Factory<ChuckInterceptor> {
  private final NetworkModule module;

  public NetworkModule_ProvideChuckInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public ChuckInterceptor get() {
    return provideChuckInterceptor(module);
  }

  public static NetworkModule_ProvideChuckInterceptorFactory create(NetworkModule module) {
    return new NetworkModule_ProvideChuckInterceptorFactory(module);
  }

  public static ChuckInterceptor provideChuckInterceptor(NetworkModule module) {
    // A null return aborts with a NullPointerException rather than handing null to anything that
    // depends on this interceptor.
    return Preconditions.checkNotNull(
        module.provideChuckInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
