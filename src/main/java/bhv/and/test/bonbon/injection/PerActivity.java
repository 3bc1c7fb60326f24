package bhv.and.test.bonbon.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * A Scoping annotation that represents the lifetime of a single activity.
 * Any object bound to this scope will have this scope's lifetime for the duration of the current object graph
 * and thus have the lifetime of the Activity.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {}
