/*
 * Hands the Service given at construction to the dependency graph, and provideService returns that
 * same instance every time.
 */
package bhv.and.test.bonbon.injection.module;

import android.app.Service;

import dagger.Module;
import dagger.Provides;

@Module
public class ServiceModule {
    private final Service mService;

    public ServiceModule(Service service) {
        mService = service;
    }

    @Provides
    Service provideService() {
        return mService;
    }
}
