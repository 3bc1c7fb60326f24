/*
 * Provides the StethoInterceptor by calling NetworkModule.provideStethoInterceptor, which needs no
 * arguments. The factory holds only the module, so building it is cheap. Each get() asks the
 * module for an interceptor again.
 */
package bhv.and.test.bonbon.injection.module;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideStethoInterceptorFactory
    implements Factory<StethoInterceptor> {
  private final NetworkModule module;

  public NetworkModule_ProvideStethoInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public StethoInterceptor get() {
    return provideStethoInterceptor(module);
  }

  public static NetworkModule_ProvideStethoInterceptorFactory create(NetworkModule module) {
    return new NetworkModule_ProvideStethoInterceptorFactory(module);
  }

  public static StethoInterceptor provideStethoInterceptor(NetworkModule module) {
    // Null from the module stops here with a NullPointerException instead of reaching dependents.
    return Preconditions.checkNotNull(
        module.provideStethoInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
