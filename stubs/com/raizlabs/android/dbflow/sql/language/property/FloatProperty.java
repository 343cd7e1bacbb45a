// Stand-in for DBFlow 3.1.x (com.raizlabs.android.dbflow), not on Maven Central: only the members this code calls.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;

public class FloatProperty extends BaseProperty<FloatProperty> {

    public FloatProperty(Class<?> table, NameAlias nameAlias) {
        super(table, nameAlias);
    }

    public FloatProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }

    @Override
    protected FloatProperty copy(NameAlias nameAlias) {
        return new FloatProperty(table, nameAlias);
    }
}
