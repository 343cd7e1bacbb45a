// Stand-in for DBFlow 3.1.x (com.raizlabs.android.dbflow), not on Maven Central: only the members this code calls.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;

public class DoubleProperty extends BaseProperty<DoubleProperty> {

    public DoubleProperty(Class<?> table, NameAlias nameAlias) {
        super(table, nameAlias);
    }

    public DoubleProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }

    @Override
    protected DoubleProperty copy(NameAlias nameAlias) {
        return new DoubleProperty(table, nameAlias);
    }
}
