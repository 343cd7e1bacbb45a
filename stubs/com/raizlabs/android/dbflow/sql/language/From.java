// Stand-in for DBFlow 3.1.x (com.raizlabs.android.dbflow), not on Maven Central: only the members this code calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class From<T> extends Where<T> {

    From(String kind, Class<T> table, IProperty[] columns) {
        super(kind, table, columns);
    }

    public Where<T> where(SQLCondition... all) {
        conditions.andAll(all);
        return this;
    }

    public Where<T> where() {
        return this;
    }
}
