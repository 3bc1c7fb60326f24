/*
 * Declares a service-scoped subcomponent backed by ServiceModule. Its one inject method fills the
 * injectable fields of an existing service instance.
 */
package bhv.and.test.bonbon.injection.component;

import bhv.and.test.bonbon.data.service.BBFirebaseMessagingService;
import bhv.and.test.bonbon.injection.PerService;
import bhv.and.test.bonbon.injection.module.ServiceModule;

import dagger.Subcomponent;

/**
 * This component injects dependencies into the messaging Service
 */

@PerService
@Subcomponent(modules = ServiceModule.class)
public interface ServiceComponent {

    void inject(BBFirebaseMessagingService service);
}
