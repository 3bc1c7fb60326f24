package bhv.and.test.bonbon.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * A qualifier used to differentiate the Application Context and an Acivity Context.
 */
@Qualifier @Retention(RetentionPolicy.RUNTIME) public @interface
ApplicationContext {}
