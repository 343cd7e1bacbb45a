// Stand-in for DBFlow 3.1.x (com.raizlabs.android.dbflow), not on Maven Central: only the members this code calls.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.OrderBy;

public abstract class BaseProperty<P extends BaseProperty> implements IProperty<P> {
    final Class<?> table;
    protected NameAlias nameAlias;

    protected BaseProperty(Class<?> table, NameAlias nameAlias) {
        this.table = table;
        this.nameAlias = nameAlias;
    }

    protected BaseProperty(Class<?> table, String columnName) {
        this(table, new NameAlias(columnName));
    }

    protected abstract P copy(NameAlias nameAlias);

    @Override
    public NameAlias getNameAlias() {
        return nameAlias;
    }

    @Override
    public String getQuery() {
        return nameAlias.getQuery();
    }

    @Override
    public String getCursorKey() {
        return nameAlias.getQuery();
    }

    public String getContainerKey() {
        return nameAlias.getName();
    }

    @Override
    public Class<?> getTable() {
        return table;
    }

    @Override
    public P as(String aliasName) {
        return copy(new NameAlias(nameAlias.getName(), aliasName));
    }

    public P multipliedBy(IProperty property) {
        return copy(new NameAlias(getQuery() + " * " + property.getQuery()));
    }

    public P plus(IProperty property) {
        return copy(new NameAlias(getQuery() + " + " + property.getQuery()));
    }

    public Condition eq(Object value) {
        return Condition.column(nameAlias, "=", value);
    }

    public Condition is(Object value) {
        return eq(value);
    }

    public Condition notEq(Object value) {
        return Condition.column(nameAlias, "!=", value);
    }

    public Condition isNot(Object value) {
        return notEq(value);
    }

    public Condition like(String value) {
        return Condition.column(nameAlias, " LIKE ", value);
    }

    public Condition notLike(String value) {
        return Condition.column(nameAlias, " NOT LIKE ", value);
    }

    public Condition greaterThan(Object value) {
        return Condition.column(nameAlias, ">", value);
    }

    public Condition greaterThanOrEq(Object value) {
        return Condition.column(nameAlias, ">=", value);
    }

    public Condition lessThan(Object value) {
        return Condition.column(nameAlias, "<", value);
    }

    public Condition lessThanOrEq(Object value) {
        return Condition.column(nameAlias, "<=", value);
    }

    public Condition isNull() {
        return Condition.column(nameAlias, " IS NULL", null);
    }

    public Condition isNotNull() {
        return Condition.column(nameAlias, " IS NOT NULL", null);
    }

    /**
     * Like Condition.in in this stub, this gives a plain Condition rather than DBFlow's
     * Condition.In.
     */
    public Condition in(Object first, Object... rest) {
        return Condition.in(nameAlias, true, first, rest);
    }

    public Condition notIn(Object first, Object... rest) {
        return Condition.in(nameAlias, false, first, rest);
    }

    public OrderBy asc() {
        return new OrderBy(nameAlias, true);
    }

    public OrderBy desc() {
        return new OrderBy(nameAlias, false);
    }

    @Override
    public String toString() {
        return nameAlias.toString();
    }
}
