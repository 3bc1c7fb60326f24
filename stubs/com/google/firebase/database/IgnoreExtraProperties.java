// Stand-in for Firebase Realtime Database's @IgnoreExtraProperties: stored keys that the class has
// no field or setter for are skipped silently (without it BeanMapper logs a warning for each).
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
