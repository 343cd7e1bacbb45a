// Stand-in for ActiveAndroid's @Column (not on Maven Central).
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name() default "";

    /** Type of the value stored as JSON text (in-house addition). */
    Class<?> element() default Object.class;

    boolean isJsonText() default false;
}
