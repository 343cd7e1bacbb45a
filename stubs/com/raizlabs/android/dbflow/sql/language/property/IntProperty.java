// Stand-in for DBFlow 3.1.x (com.raizlabs.android.dbflow), not on Maven Central: only the members this code calls.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;

public class IntProperty extends BaseProperty<IntProperty> {

    public IntProperty(Class<?> table, NameAlias nameAlias) {
        super(table, nameAlias);
    }

    public IntProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }

    @Override
    protected IntProperty copy(NameAlias nameAlias) {
        return new IntProperty(table, nameAlias);
    }
}
