// Stand-in for DBFlow 3.1.x (com.raizlabs.android.dbflow), not on Maven Central: only the members this code calls.
package com.raizlabs.android.dbflow.sql.language;

public class Set<T> extends From<T> {

    Set(Class<T> table) {
        super("UPDATE", table, null);
    }
}
