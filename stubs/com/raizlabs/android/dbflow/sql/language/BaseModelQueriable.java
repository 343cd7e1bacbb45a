// Stand-in for DBFlow 3.1.x (com.raizlabs.android.dbflow), not on Maven Central: only the members this code calls.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/** One SELECT, DELETE or UPDATE statement on a table; values are bound as arguments when run. */
public abstract class BaseModelQueriable<T> {
    final Class<T> table;
    final String kind;
    final IProperty[] columns;
    final ConditionGroup sets = ConditionGroup.clause();
    final ConditionGroup conditions = ConditionGroup.clause();
    final List<OrderBy> orders = new ArrayList<>();
    final List<IProperty> groups = new ArrayList<>();
    int limit = -1;
    int offset = -1;

    BaseModelQueriable(String kind, Class<T> table, IProperty[] columns) {
        this.kind = kind;
        this.table = table;
        this.columns = columns;
    }

    public Class<T> getTable() {
        return table;
    }

    private ModelAdapter<T> adapter() {
        return FlowManager.getModelAdapter(table);
    }

    private void build(QueryBuilder builder) {
        String tableName = adapter().getTableName();
        if ("UPDATE".equals(kind)) {
            builder.append("UPDATE ").append(tableName).append(" SET ");
            appendSets(builder);
        } else if ("DELETE".equals(kind)) {
            builder.append("DELETE FROM ").append(tableName);
        } else {
            builder.append("SELECT ");
            if (columns == null || columns.length == 0) {
                builder.append("*");
            }
            for (int i = 0; columns != null && i < columns.length; i++) {
                builder.append(i > 0 ? ", " : "").append(columns[i].getNameAlias().getFullQuery());
            }
            builder.append(" FROM ").append(tableName);
        }
        if (conditions.size() > 0) {
            builder.append(" WHERE ");
            conditions.appendConditionToQuery(builder);
        }
        for (int i = 0; i < groups.size(); i++) {
            builder.append(i == 0 ? " GROUP BY " : ", ").append(groups.get(i).getQuery());
        }
        for (int i = 0; i < orders.size(); i++) {
            builder.append(i == 0 ? " ORDER BY " : ", ").append(orders.get(i).getQuery());
        }
        if (limit >= 0 || offset >= 0) {
            builder.append(" LIMIT ").append(limit);
        }
        if (offset >= 0) {
            builder.append(" OFFSET ").append(offset);
        }
    }

    private void appendSets(QueryBuilder builder) {
        // SET takes its conditions comma separated rather than AND separated
        QueryBuilder part = new QueryBuilder(builder.getArgs() != null);
        sets.appendConditionToQuery(part);
        builder.append(part.getQuery().replace(" AND ", ", "));
        String[] args = part.getArgs();
        for (int i = 0; args != null && i < args.length; i++) {
            builder.addArg(args[i]);
        }
    }

    public String getQuery() {
        QueryBuilder builder = new QueryBuilder(false);
        build(builder);
        return builder.getQuery();
    }

    @Override
    public String toString() {
        return getQuery();
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(table).getWritableDatabase();
    }

    public Cursor query() {
        return query(database());
    }

    public Cursor query(DatabaseWrapper wrapper) {
        if (!"SELECT".equals(kind)) {
            execute(wrapper);
            return null;
        }
        // This stub passes rawQuery the collected '?' values, all as strings, while DBFlow passes
        // no arguments because its values are already in the SQL text.
        QueryBuilder builder = new QueryBuilder();
        build(builder);
        return wrapper.rawQuery(builder.getQuery(), builder.getArgs());
    }

    public void execute() {
        execute(database());
    }

    public void execute(DatabaseWrapper wrapper) {
        if ("SELECT".equals(kind)) {
            Cursor cursor = query(wrapper);
            if (cursor != null) {
                cursor.close();
            }
            return;
        }
        QueryBuilder builder = new QueryBuilder();
        build(builder);
        DatabaseStatement statement = wrapper.compileStatement(builder.getQuery());
        String[] args = builder.getArgs();
        for (int i = 0; i < args.length; i++) {
            statement.bindString(i + 1, args[i]);
        }
        try {
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    public List<T> queryList() {
        return queryList(database());
    }

    public List<T> queryList(DatabaseWrapper wrapper) {
        List<T> list = new ArrayList<>();
        Cursor cursor = query(wrapper);
        if (cursor == null) {
            return list;
        }
        try {
            ModelAdapter<T> adapter = adapter();
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public T querySingle() {
        return querySingle(database());
    }

    public T querySingle(DatabaseWrapper wrapper) {
        int oldLimit = limit;
        limit = 1;
        List<T> list = queryList(wrapper);
        limit = oldLimit;
        return list.isEmpty() ? null : list.get(0);
    }

    public long count() {
        return count(database());
    }

    /** With a COUNT column the first value is the count; otherwise the number of rows. */
    public long count(DatabaseWrapper wrapper) {
        Cursor cursor = query(wrapper);
        if (cursor == null) {
            return 0;
        }
        try {
            boolean counting = columns != null && columns.length == 1 && columns[0].getQuery().startsWith("COUNT(");
            if (counting) {
                return cursor.moveToFirst() ? cursor.getLong(0) : 0;
            }
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    public boolean hasData() {
        return count() > 0;
    }
}
