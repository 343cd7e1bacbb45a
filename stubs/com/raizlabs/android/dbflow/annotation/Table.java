// Stand-in for DBFlow 3.1.x (com.raizlabs.android.dbflow), not on Maven Central: only the members this code calls.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Table {
    Class<?> database();
    String name() default "";
    ConflictAction insertConflict() default ConflictAction.NONE;
    ConflictAction updateConflict() default ConflictAction.NONE;
    boolean allFields() default false;
    boolean cachingEnabled() default false;
}
