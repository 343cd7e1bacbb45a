// Stand-in for DBFlow 3.1.x (com.raizlabs.android.dbflow), not on Maven Central: only the members this code calls.
package com.raizlabs.android.dbflow.sql;

import android.database.DatabaseUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds SQL text. With bind arguments on (the default), values go in as '?' and are collected in
 * order; with them off (getQuery/toString) values are written inline, escaped.
 */
public class QueryBuilder {
    private final StringBuilder query = new StringBuilder();
    private final List<String> args;

    public QueryBuilder() {
        this(true);
    }

    public QueryBuilder(boolean bindArgs) {
        args = bindArgs ? new ArrayList<String>() : null;
    }

    public QueryBuilder append(Object object) {
        query.append(object);
        return this;
    }

    /**
     * When bind arguments are on, each value is kept as its String.valueOf text and later bound as
     * a string. DBFlow itself instead writes condition values into the SQL text and runs the query
     * with no bind arguments.
     */
    public QueryBuilder appendValue(Object value) {
        Object dbValue = toDbValue(value);
        if (dbValue == null) {
            query.append("NULL");
        } else if (args != null) {
            query.append('?');
            args.add(String.valueOf(dbValue));
        } else if (dbValue instanceof Number) {
            query.append(dbValue);
        } else {
            query.append(DatabaseUtils.sqlEscapeString(String.valueOf(dbValue)));
        }
        return this;
    }

    public QueryBuilder addArg(String arg) {
        args.add(arg);
        return this;
    }

    public String[] getArgs() {
        return args == null ? null : args.toArray(new String[args.size()]);
    }

    public String getQuery() {
        return query.toString();
    }

    @Override
    public String toString() {
        return getQuery();
    }

    @SuppressWarnings("unchecked")
    public static Object toDbValue(Object value) {
        if (value == null || value instanceof Number || value instanceof String) {
            return value;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        TypeConverter converter = FlowManager.getTypeConverterForClass(value.getClass());
        if (converter != null) {
            return toDbValue(converter.getDBValue(value));
        }
        return value instanceof Enum ? ((Enum) value).name() : String.valueOf(value);
    }

    public static String quote(String columnName) {
        return "`" + columnName.replace(".", "`.`") + "`";
    }

    public static String quoteIfNeeded(String name) {
        if (name != null && !name.startsWith("`") && !name.equals("*") && !name.contains("(")) {
            return quote(name);
        }
        return name;
    }

    public static String stripQuotes(String name) {
        if (name != null && name.length() > 1 && name.startsWith("`") && name.endsWith("`")) {
            return name.substring(1, name.length() - 1);
        }
        return name;
    }
}
