// Stand-in for DBFlow 3.1.x (com.raizlabs.android.dbflow), not on Maven Central: only the members this code calls.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ModelContainer {
    boolean putDefault() default true;
}
