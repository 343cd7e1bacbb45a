// Stand-in for DBFlow 3.1.x (com.raizlabs.android.dbflow), not on Maven Central: only the members this code calls.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ForeignKey {
    ForeignKeyReference[] references() default {};
    boolean saveForeignKeyModel() default true;
    ForeignKeyAction onDelete() default ForeignKeyAction.NO_ACTION;
    ForeignKeyAction onUpdate() default ForeignKeyAction.NO_ACTION;
    Class<?> tableClass() default Object.class;
    boolean stubbedRelationship() default false;
}
