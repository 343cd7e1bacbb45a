// Stand-in for DBFlow 3.1.x (com.raizlabs.android.dbflow), not on Maven Central: only the members this code calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class ConditionGroup implements SQLCondition {
    private final List<SQLCondition> conditions = new ArrayList<>();
    private final List<String> separators = new ArrayList<>();

    public static ConditionGroup clause() {
        return new ConditionGroup();
    }

    public ConditionGroup and(SQLCondition condition) {
        return add("AND", condition);
    }

    public ConditionGroup or(SQLCondition condition) {
        return add("OR", condition);
    }

    public ConditionGroup andAll(SQLCondition... all) {
        for (SQLCondition condition : all) {
            and(condition);
        }
        return this;
    }

    public ConditionGroup orAll(SQLCondition... all) {
        for (SQLCondition condition : all) {
            or(condition);
        }
        return this;
    }

    private ConditionGroup add(String separator, SQLCondition condition) {
        if (condition != null) {
            separators.add(separator);
            conditions.add(condition);
        }
        return this;
    }

    public int size() {
        return conditions.size();
    }

    /**
     * The stub puts parentheses only around a group nested inside another group, so getQuery on a
     * top-level clause has none, whereas a DBFlow ConditionGroup wraps itself in parentheses
     * unless it is built as a non-grouping clause.
     */
    @Override
    public void appendConditionToQuery(QueryBuilder queryBuilder) {
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                queryBuilder.append(" ").append(separators.get(i)).append(" ");
            }
            SQLCondition condition = conditions.get(i);
            boolean nested = condition instanceof ConditionGroup;
            queryBuilder.append(nested ? "(" : "");
            condition.appendConditionToQuery(queryBuilder);
            queryBuilder.append(nested ? ")" : "");
        }
    }

    @Override
    public String columnName() {
        return null;
    }

    @Override
    public Object value() {
        return null;
    }

    public String getQuery() {
        QueryBuilder queryBuilder = new QueryBuilder(false);
        appendConditionToQuery(queryBuilder);
        return queryBuilder.getQuery();
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
