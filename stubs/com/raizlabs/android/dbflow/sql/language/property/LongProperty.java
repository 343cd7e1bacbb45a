// Stand-in for DBFlow 3.1.x (com.raizlabs.android.dbflow), not on Maven Central: only the members this code calls.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;

public class LongProperty extends BaseProperty<LongProperty> {

    public LongProperty(Class<?> table, NameAlias nameAlias) {
        super(table, nameAlias);
    }

    public LongProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }

    @Override
    protected LongProperty copy(NameAlias nameAlias) {
        return new LongProperty(table, nameAlias);
    }
}
