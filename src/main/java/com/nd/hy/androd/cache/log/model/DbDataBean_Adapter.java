/*
 * Maps DbDataBean to the DbDataBean table in four directions: prepared statements, ContentValues,
 * cursor rows and primary-key conditions. It uses the column properties in DbDataBean_Table and
 * the fixed SQL strings below. There are two write forms. One binds all six columns including id.
 * The other binds only the five data columns, so SQLite assigns the autoincrement id, which
 * updateAutoIncrement then copies back into the model. Null strings are bound as SQL NULL, while
 * the int and long fields are always bound as numbers.
 */
package com.nd.hy.androd.cache.log.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class DbDataBean_Adapter extends ModelAdapter<DbDataBean> {
    /**
     * Creates an instance of adapter with the specified {@link DatabaseDefinition}
     */
    public DbDataBean_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<DbDataBean> getModelClass() {
        return DbDataBean.class;
    }

    @Override
    public final String getTableName() {
        return "`DbDataBean`";
    }

    @Override
    public final DbDataBean newInstance() {
        return new DbDataBean();
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, DbDataBean model) {
        // id goes at index 1. Delegating with start 1 then puts uid through logTime at indexes 2
        // to 6, matching the six placeholders of getCompiledStatementQuery.
        statement.bindLong(1, (long) model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    /**
     * Binds the five non-id columns at start+1 to start+5. With start 0 they fill the five
     * placeholders of getInsertStatementQuery. With start 1 they follow id: uid at 2, logType at
     * 3, logContent at 4, deviceStateMessage at 5, logTime at 6.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, DbDataBean model, int start) {
        // Each null string is bound explicitly as SQL NULL rather than passed to bindString.
        if (model.getUid() != null) {
            statement.bindString(start + 1, model.getUid());
        } else {
            statement.bindNull(start + 1);
        }
        // The primitive int is widened to long. It has no null case, so an unset logType is stored
        // as 0.
        statement.bindLong(start + 2, (long) model.getLogType());
        if (model.getLogContent() != null) {
            statement.bindString(start + 3, model.getLogContent());
        } else {
            statement.bindNull(start + 3);
        }
        if (model.getDeviceStateMessage() != null) {
            statement.bindString(start + 4, model.getDeviceStateMessage());
        } else {
            statement.bindNull(start + 4);
        }
        statement.bindLong(start + 5, model.getLogTime());
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, DbDataBean model) {
        // The ContentValues path mirrors the statement path. id is put only here, and
        // bindToInsertValues leaves it out so an insert can let SQLite assign the key.
        contentValues.put(DbDataBean_Table.id.getCursorKey(), model.getId());
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, DbDataBean model) {
        if (model.getUid() != null) {
            values.put(DbDataBean_Table.uid.getCursorKey(), model.getUid());
        } else {
            values.putNull(DbDataBean_Table.uid.getCursorKey());
        }
        values.put(DbDataBean_Table.logType.getCursorKey(), model.getLogType());
        if (model.getLogContent() != null) {
            values.put(DbDataBean_Table.logContent.getCursorKey(), model.getLogContent());
        } else {
            values.putNull(DbDataBean_Table.logContent.getCursorKey());
        }
        if (model.getDeviceStateMessage() != null) {
            values.put(DbDataBean_Table.deviceStateMessage.getCursorKey(), model.getDeviceStateMessage());
        } else {
            values.putNull(DbDataBean_Table.deviceStateMessage.getCursorKey());
        }
        values.put(DbDataBean_Table.logTime.getCursorKey(), model.getLogTime());
    }

    @Override
    public final boolean exists(DbDataBean model, DatabaseWrapper wrapper) {
        // The id > 0 test short-circuits: a model with id 0 reports absent without running a
        // query. Otherwise this counts the rows whose id matches.
        return model.getId() > 0 && new Select(Method.count()).from(DbDataBean.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(DbDataBean model) {
        // The primary key is id alone, so this condition has a single equality term.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(DbDataBean_Table.id.eq(model.getId()));
        return clause;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return DbDataBean_Table.getAllColumnProperties();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        return DbDataBean_Table.getProperty(columnName);
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // This name must match the AUTOINCREMENT column in getCreationQuery.
        return "id";
    }

    @Override
    public final Number getAutoIncrementingId(DbDataBean model) {
        return model.getId();
    }

    @Override
    public final void updateAutoIncrement(DbDataBean model, Number id) {
        // The generated key is narrowed to int. A key above Integer.MAX_VALUE would wrap, for
        // example 2147483648 becoming -2147483648.
        model.setId(id.intValue());
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The six placeholders follow the column order id, uid, logType, logContent,
        // deviceStateMessage, logTime, the same order bindToStatement uses.
        return "INSERT INTO `DbDataBean`(`id`,`uid`,`logType`,`logContent`,`deviceStateMessage`,`logTime`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes this a no-op on an existing table. INTEGER PRIMARY KEY AUTOINCREMENT
        // gives each inserted row a new generated id.
        return "CREATE TABLE IF NOT EXISTS `DbDataBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`uid` TEXT,`logType` INTEGER,`logContent` TEXT,`deviceStateMessage` TEXT,`logTime` INTEGER);";
    }

    @Override
    public final String getInsertStatementQuery() {
        // id is omitted here, so this statement carries five placeholders and the key comes from
        // SQLite.
        return "INSERT INTO `DbDataBean`(`uid`,`logType`,`logContent`,`deviceStateMessage`,`logTime`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, DbDataBean model) {
        // Each column is looked up by name. A column missing from the cursor (index -1) or holding
        // NULL falls back to 0 or null, so a partial projection still loads. Example: a cursor
        // with only uid leaves id at 0, and exists would then report false.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.setId(cursor.getInt(index_id));
        } else {
            model.setId(0);
        }
        int index_uid = cursor.getColumnIndex("uid");
        if (index_uid != -1 && !cursor.isNull(index_uid)) {
            model.setUid(cursor.getString(index_uid));
        } else {
            model.setUid(null);
        }
        int index_logType = cursor.getColumnIndex("logType");
        if (index_logType != -1 && !cursor.isNull(index_logType)) {
            model.setLogType(cursor.getInt(index_logType));
        } else {
            model.setLogType(0);
        }
        int index_logContent = cursor.getColumnIndex("logContent");
        if (index_logContent != -1 && !cursor.isNull(index_logContent)) {
            model.setLogContent(cursor.getString(index_logContent));
        } else {
            model.setLogContent(null);
        }
        int index_deviceStateMessage = cursor.getColumnIndex("deviceStateMessage");
        if (index_deviceStateMessage != -1 && !cursor.isNull(index_deviceStateMessage)) {
            model.setDeviceStateMessage(cursor.getString(index_deviceStateMessage));
        } else {
            model.setDeviceStateMessage(null);
        }
        int index_logTime = cursor.getColumnIndex("logTime");
        if (index_logTime != -1 && !cursor.isNull(index_logTime)) {
            model.setLogTime(cursor.getLong(index_logTime));
        } else {
            model.setLogTime(0);
        }
    }
}
