/*
 * Performs the same table mapping as DbDataBean_Adapter, but through a ModelContainer, a
 * name-keyed set of values, instead of DbDataBean fields. The constructor registers each column's
 * Java type in columnMap. loadFromCursor fills a container from a row, and toModel turns a
 * container into a new DbDataBean. The bind methods use the same parameter layout as the adapter:
 * id at 1 with the data columns at 2 to 6, or the data columns alone at 1 to 5.
 * toForeignKeyContainer builds a container holding only the id so the row can be referenced by its
 * key.
 */
package com.nd.hy.androd.cache.log.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class DbDataBean_Container extends ModelContainerAdapter<DbDataBean> {
    /**
     * Creates an instance of adapter with the specified {@link DatabaseDefinition}
     */
    public DbDataBean_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // These keys are the same strings read back below through getIntValue, getStringValue and
        // getLngValue. The types match the DbDataBean fields: int for id and logType, long for
        // logTime, and String for the rest.
        this.columnMap.put("id", int.class);
        this.columnMap.put("uid", String.class);
        this.columnMap.put("logType", int.class);
        this.columnMap.put("logContent", String.class);
        this.columnMap.put("deviceStateMessage", String.class);
        this.columnMap.put("logTime", long.class);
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
    public final DbDataBean toModel(ModelContainer<DbDataBean, ?> container) {
        // Each call builds a fresh DbDataBean from the container's values and leaves the container
        // itself unchanged. logTime is read with the long getter because it is the only long
        // column.
        DbDataBean model = new DbDataBean();
        model.setId(container.getIntValue("id"));
        model.setUid(container.getStringValue("uid"));
        model.setLogType(container.getIntValue("logType"));
        model.setLogContent(container.getStringValue("logContent"));
        model.setDeviceStateMessage(container.getStringValue("deviceStateMessage"));
        model.setLogTime(container.getLngValue("logTime"));
        return model;
    }

    @Override
    public final void loadFromCursor(Cursor cursor, ModelContainer<DbDataBean, ?> container) {
        // Unlike the adapter, which writes a literal 0 or null, a missing or NULL column here
        // calls putDefault. That leaves the fallback value to the container.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            container.put("id", cursor.getInt(index_id));
        } else {
            container.putDefault("id");
        }
        int index_uid = cursor.getColumnIndex("uid");
        if (index_uid != -1 && !cursor.isNull(index_uid)) {
            container.put("uid", cursor.getString(index_uid));
        } else {
            container.putDefault("uid");
        }
        int index_logType = cursor.getColumnIndex("logType");
        if (index_logType != -1 && !cursor.isNull(index_logType)) {
            container.put("logType", cursor.getInt(index_logType));
        } else {
            container.putDefault("logType");
        }
        int index_logContent = cursor.getColumnIndex("logContent");
        if (index_logContent != -1 && !cursor.isNull(index_logContent)) {
            container.put("logContent", cursor.getString(index_logContent));
        } else {
            container.putDefault("logContent");
        }
        int index_deviceStateMessage = cursor.getColumnIndex("deviceStateMessage");
        if (index_deviceStateMessage != -1 && !cursor.isNull(index_deviceStateMessage)) {
            container.put("deviceStateMessage", cursor.getString(index_deviceStateMessage));
        } else {
            container.putDefault("deviceStateMessage");
        }
        int index_logTime = cursor.getColumnIndex("logTime");
        if (index_logTime != -1 && !cursor.isNull(index_logTime)) {
            container.put("logTime", cursor.getLong(index_logTime));
        } else {
            container.putDefault("logTime");
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, ModelContainer<DbDataBean, ?> container) {
        // This uses the same layout as the adapter: id at index 1, then start 1 places the
        // remaining columns at 2 to 6.
        statement.bindLong(1, (long) container.getIntValue("id"));
        bindToInsertStatement(statement, container, 1);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ModelContainer<DbDataBean, ?> container, int start) {
        // Each string is read once into a local, so the null check and the bind use the same
        // value.
        String uid = container.getStringValue("uid");
        if (uid != null) {
            statement.bindString(start + 1, uid);
        } else {
            statement.bindNull(start + 1);
        }
        // logType is read as an int and widened to long. An int column has no null case.
        statement.bindLong(start + 2, (long) container.getIntValue("logType"));
        String logContent = container.getStringValue("logContent");
        if (logContent != null) {
            statement.bindString(start + 3, logContent);
        } else {
            statement.bindNull(start + 3);
        }
        String deviceStateMessage = container.getStringValue("deviceStateMessage");
        if (deviceStateMessage != null) {
            statement.bindString(start + 4, deviceStateMessage);
        } else {
            statement.bindNull(start + 4);
        }
        statement.bindLong(start + 5, container.getLngValue("logTime"));
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, ModelContainer<DbDataBean, ?> container) {
        // Only this method includes id. bindToInsertValues omits it so SQLite can generate the
        // key.
        contentValues.put(DbDataBean_Table.id.getCursorKey(), container.getIntValue("id"));
        bindToInsertValues(contentValues, container);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, ModelContainer<DbDataBean, ?> container) {
        String uid = container.getStringValue("uid");
        if (uid != null) {
            contentValues.put(DbDataBean_Table.uid.getCursorKey(), uid);
        } else {
            contentValues.putNull(DbDataBean_Table.uid.getCursorKey());
        }
        contentValues.put(DbDataBean_Table.logType.getCursorKey(), container.getIntValue("logType"));
        String logContent = container.getStringValue("logContent");
        if (logContent != null) {
            contentValues.put(DbDataBean_Table.logContent.getCursorKey(), logContent);
        } else {
            contentValues.putNull(DbDataBean_Table.logContent.getCursorKey());
        }
        String deviceStateMessage = container.getStringValue("deviceStateMessage");
        if (deviceStateMessage != null) {
            contentValues.put(DbDataBean_Table.deviceStateMessage.getCursorKey(), deviceStateMessage);
        } else {
            contentValues.putNull(DbDataBean_Table.deviceStateMessage.getCursorKey());
        }
        contentValues.put(DbDataBean_Table.logTime.getCursorKey(), container.getLngValue("logTime"));
    }

    @Override
    public final boolean exists(ModelContainer<DbDataBean, ?> container, DatabaseWrapper wrapper) {
        // As in the adapter, an id of 0 or less reports absent without querying. Otherwise the
        // result depends on a row count matching the id.
        return container.getIntValue("id") > 0 && new Select(Method.count()).
                from(DbDataBean.class).where(getPrimaryConditionClause(container)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(ModelContainer<DbDataBean, ?> container) {
        ConditionGroup clause = ConditionGroup.clause();
        // The condition matches on id alone, the table's only primary key column.
        clause.and(DbDataBean_Table.id.eq(container.getIntValue("id")));
        return clause;
    }

    @Override
    public final ForeignKeyContainer<DbDataBean> toForeignKeyContainer(DbDataBean model) {
        // The id is enough to identify the row, so the other columns are not copied into this
        // container.
        ForeignKeyContainer foreignKeyContainer = new ForeignKeyContainer<>(DbDataBean.class);
        foreignKeyContainer.put(DbDataBean_Table.id, model.getId());
        return foreignKeyContainer;
    }
}
