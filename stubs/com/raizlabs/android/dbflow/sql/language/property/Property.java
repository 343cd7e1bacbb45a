// Stand-in for DBFlow 3.1.x (com.raizlabs.android.dbflow), not on Maven Central: only the members this code calls.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;

public class Property<T> extends BaseProperty<Property<T>> {

    public static final Property<String> ALL_PROPERTY = new Property<String>(null, "*");

    public Property(Class<?> table, NameAlias nameAlias) {
        super(table, nameAlias);
    }

    public Property(Class<?> table, String columnName) {
        super(table, columnName);
    }

    @Override
    protected Property<T> copy(NameAlias nameAlias) {
        return new Property<T>(table, nameAlias);
    }
}
