// Stand-in for DBFlow 3.1.x (com.raizlabs.android.dbflow), not on Maven Central: only the members this code calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

public class NameAlias {
    private final String name;
    private final String alias;

    public NameAlias(String name) {
        this(name, null);
    }

    public NameAlias(String name, String alias) {
        this.name = QueryBuilder.stripQuotes(name);
        this.alias = alias;
    }

    public String getName() {
        return name;
    }

    public String getAliasName() {
        return alias != null ? alias : name;
    }

    /** Column reference as written in SQL: quoted unless it is an expression. */
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(name);
    }

    public String getFullQuery() {
        return alias != null ? getQuery() + " AS " + QueryBuilder.quote(alias) : getQuery();
    }

    @Override
    public String toString() {
        return getFullQuery();
    }
}
