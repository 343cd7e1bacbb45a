// Stand-in for DBFlow 3.1.x (com.raizlabs.android.dbflow), not on Maven Central: only the members this code calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

public class Condition implements SQLCondition {
    private final NameAlias column;
    private final String operation;
    private final Object value;
    private final Object[] values;

    Condition(NameAlias column, String operation, Object value, Object[] values) {
        this.column = column;
        this.operation = operation;
        this.value = value;
        this.values = values;
    }

    public static Condition column(NameAlias column, String operation, Object value) {
        return new Condition(column, operation, value, null);
    }

    /**
     * Returns a plain Condition holding the first value and the rest in one array, whereas DBFlow
     * returns its nested Condition.In type.
     */
    public static Condition in(NameAlias column, boolean in, Object first, Object[] rest) {
        Object[] all = new Object[rest.length + 1];
        all[0] = first;
        System.arraycopy(rest, 0, all, 1, rest.length);
        return new Condition(column, in ? " IN " : " NOT IN ", null, all);
    }

    @Override
    public void appendConditionToQuery(QueryBuilder queryBuilder) {
        queryBuilder.append(column.getQuery()).append(operation);
        if (values != null) {
            queryBuilder.append("(");
            for (int i = 0; i < values.length; i++) {
                if (i > 0) {
                    queryBuilder.append(",");
                }
                queryBuilder.appendValue(values[i]);
            }
            queryBuilder.append(")");
        } else if (value instanceof NameAlias) {
            queryBuilder.append(((NameAlias) value).getQuery());
        } else if (value != null || operation.endsWith("=")) {
            queryBuilder.appendValue(value);
        }
    }

    @Override
    public String columnName() {
        return column.getQuery();
    }

    @Override
    public Object value() {
        return value;
    }
}
