// Stand-in for DBFlow 3.1.x (com.raizlabs.android.dbflow), not on Maven Central: only the members this code calls.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** Maps a model class to its table; save/insert/update/delete run on the table's database. */
public abstract class ModelAdapter<T> {
    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract T newInstance();

    public abstract void loadFromCursor(Cursor cursor, T model);

    public T loadFromCursor(Cursor cursor) {
        T model = newInstance();
        loadFromCursor(cursor, model);
        return model;
    }

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToContentValues(ContentValues contentValues, T model);

    public abstract void bindToInsertValues(ContentValues contentValues, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract ConditionGroup getPrimaryConditionClause(T model);

    public abstract IProperty[] getAllColumnProperties();

    public abstract BaseProperty getProperty(String columnName);

    /** For adapters generated without one: every column, untyped. */
    public String getCreationQuery() {
        // Columns get no types, primary key or constraints here; in DBFlow this method is abstract
        // and the generated adapter writes the full table definition.
        StringBuilder query = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName()).append("(");
        IProperty[] properties = getAllColumnProperties();
        for (int i = 0; i < properties.length; i++) {
            query.append(i > 0 ? "," : "").append(properties[i].getQuery());
        }
        return query.append(");").toString();
    }

    public String getInsertStatementQuery() {
        StringBuilder columns = new StringBuilder();
        StringBuilder values = new StringBuilder();
        for (IProperty property : getAllColumnProperties()) {
            columns.append(columns.length() > 0 ? "," : "").append(property.getQuery());
            values.append(values.length() > 0 ? ",?" : "?");
        }
        return "INSERT INTO " + getTableName() + "(" + columns + ") VALUES (" + values + ")";
    }

    public String getCompiledStatementQuery() {
        return getInsertStatementQuery();
    }

    public String getAutoIncrementingColumnName() {
        return null;
    }

    public Number getAutoIncrementingId(T model) {
        return null;
    }

    public void updateAutoIncrement(T model, Number id) {
    }

    public ConflictAction getInsertOnConflictAction() {
        return ConflictAction.ABORT;
    }

    public ConflictAction getUpdateOnConflictAction() {
        return ConflictAction.ABORT;
    }

    public DatabaseWrapper getDatabase() {
        return databaseDefinition.getWritableDatabase();
    }

    public boolean exists(T model) {
        return exists(model, getDatabase());
    }

    public void save(T model) {
        save(model, getDatabase());
    }

    public void save(T model, DatabaseWrapper wrapper) {
        // DBFlow falls back to insert when the update changes no row, but this stub trusts
        // exists() alone, so a row that vanished in between is not re-inserted.
        if (exists(model, wrapper)) {
            update(model, wrapper);
        } else {
            insert(model, wrapper);
        }
    }

    public void insert(T model) {
        insert(model, getDatabase());
    }

    public void insert(T model, DatabaseWrapper wrapper) {
        ContentValues values = new ContentValues();
        bindToInsertValues(values, model);
        // Inserts through ContentValues from bindToInsertValues, whereas DBFlow binds a compiled
        // insert statement with bindToInsertStatement, which this stub never calls.
        long id = wrapper.insertWithOnConflict(getTableName(), null, values,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(getInsertOnConflictAction()));
        if (id > -1 && getAutoIncrementingColumnName() != null) {
            updateAutoIncrement(model, id);
        }
        notifyChange(BaseModel.Action.INSERT);
    }

    public void update(T model) {
        update(model, getDatabase());
    }

    public void update(T model, DatabaseWrapper wrapper) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        QueryBuilder where = new QueryBuilder();
        getPrimaryConditionClause(model).appendConditionToQuery(where);
        wrapper.updateWithOnConflict(getTableName(), values, where.getQuery(), where.getArgs(),
                ConflictAction.getSQLiteDatabaseAlgorithmInt(getUpdateOnConflictAction()));
        notifyChange(BaseModel.Action.UPDATE);
    }

    public void delete(T model) {
        delete(model, getDatabase());
    }

    public void delete(T model, DatabaseWrapper wrapper) {
        QueryBuilder where = new QueryBuilder();
        getPrimaryConditionClause(model).appendConditionToQuery(where);
        wrapper.delete(getTableName(), where.getQuery(), where.getArgs());
        if (getAutoIncrementingColumnName() != null) {
            updateAutoIncrement(model, 0);
        }
        notifyChange(BaseModel.Action.DELETE);
    }

    public void load(T model) {
        QueryBuilder where = new QueryBuilder();
        getPrimaryConditionClause(model).appendConditionToQuery(where);
        Cursor cursor = getDatabase().rawQuery("SELECT * FROM " + getTableName() + " WHERE " + where.getQuery(), where.getArgs());
        try {
            if (cursor.moveToFirst()) {
                loadFromCursor(cursor, model);
            }
        } finally {
            cursor.close();
        }
    }

    private void notifyChange(BaseModel.Action action) {
        FlowContentObserver.notifyTableChanged(getModelClass(), action);
    }
}
