/*
 * Exposes whatever ServiceModule.provideService returns as an injectable android.app.Service. The
 * result is checked for null on each get().
 */
package bhv.and.test.bonbon.injection.module;

import android.app.Service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvideServiceFactory
    implements Factory<Service> {
  private final ServiceModule module;

  public ServiceModule_ProvideServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public Service get() {
    return provideService(module);
  }

  public static ServiceModule_ProvideServiceFactory create(ServiceModule module) {
    return new ServiceModule_ProvideServiceFactory(module);
  }

  public static Service provideService(ServiceModule module) {
    // Null fails fast with a NullPointerException, so dependents never receive a missing Service.
    return Preconditions.checkNotNull(
        module.provideService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
