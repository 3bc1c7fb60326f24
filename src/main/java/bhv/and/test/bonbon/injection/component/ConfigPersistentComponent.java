/*
 * Dagger component in the @ConfigPersistent scope, built on AppComponent's exposed bindings, that
 * creates activity, fragment and service subcomponents.
 */
package bhv.and.test.bonbon.injection.component;

import bhv.and.test.bonbon.injection.ConfigPersistent;
import bhv.and.test.bonbon.injection.module.ActivityModule;
import bhv.and.test.bonbon.injection.module.FragmentModule;
import bhv.and.test.bonbon.injection.module.ServiceModule;

import dagger.Component;

@ConfigPersistent
@Component(dependencies = AppComponent.class)
public interface ConfigPersistentComponent {

    /**
     * Each call builds a new subcomponent; its scoped objects are shared only within that returned
     * instance.
     */
    ActivityComponent activityComponent(ActivityModule activityModule);
    FragmentComponent fragmentComponent(FragmentModule fragmentModule);
    ServiceComponent serviceComponent(ServiceModule serviceModule);
    
}
