/*
 * Maps TaskResourceV2 objects to and from rows of the TaskResourceV2 table through DBFlow's
 * ModelAdapter. Reads go through loadFromCursor, which fills a model column by column from a
 * Cursor. Writes go through the bind methods, which fill either a prepared statement or
 * ContentValues. The column order they use must match the SQL strings returned here. The id column
 * autoincrements: the plain insert leaves it out so SQLite assigns it, and updateAutoIncrement
 * stores the assigned value back on the model. Two converter instances, shared by reads and
 * writes, turn the nested last-learn objects into TEXT and back.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hy.android.elearning.compulsorynew.data.model.converter.LastLearnCourseVoConverterV2;
import com.nd.hy.android.elearning.compulsorynew.data.model.converter.LastLearnResourceVoConverterV2;
import com.nd.sdp.imapp.fix.Hack;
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

/**
 * This is generated code. Please do not modify
 */
public final class TaskResourceV2_Adapter extends ModelAdapter<TaskResourceV2> {

    /**
     * Converts lastLearnCourceVo between its object form and the TEXT column, in both
     * loadFromCursor and the insert binders, so the text getDBValue writes must be text
     * getModelValue can read back.
     */
    private final LastLearnCourseVoConverterV2 typeConverterLastLearnCourseVoConverterV2 = new LastLearnCourseVoConverterV2();

    /**
     * Plays the same role for lastLearnResourceVo.
     */
    private final LastLearnResourceVoConverterV2 typeConverterLastLearnResourceVoConverterV2 = new LastLearnResourceVoConverterV2();

    /**
     * Only the database definition reaches ModelAdapter; Boolean.FALSE unboxes to false, so the
     * print never executes.
     */
    public TaskResourceV2_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return TaskResourceV2_Table.getAllColumnProperties();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Must name the column declared INTEGER PRIMARY KEY AUTOINCREMENT in getCreationQuery,
        // since that is the value SQLite assigns on insert.
        return "id";
    }

    @Override
    public final Number getAutoIncrementingId(TaskResourceV2 model) {
        // The boxed long id; a value of 0 or below is treated by exists as a model that has not
        // been stored.
        return model.id;
    }

    @Override
    public final String getTableName() {
        return "`TaskResourceV2`";
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        return TaskResourceV2_Table.getProperty(columnName);
    }

    /**
     * Lists 13 columns without id, so SQLite picks the id. bindToInsertStatement fills the
     * placeholders with start 0, which puts projectId at position 1 and lastLearnCourceVo at 13.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `TaskResourceV2`(`projectId`,`taskId`,`userId`,`resourceId`,`title`,`logoUrl`,`passHour`,`userHour`,`channel`,`status`,`studyTime`,`lastLearnResourceVo`,`lastLearnCourceVo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Matches the insert query with id added first, giving 14 placeholders. bindToStatement fills
     * id at position 1 and shifts every other column by one.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `TaskResourceV2`(`id`,`projectId`,`taskId`,`userId`,`resourceId`,`title`,`logoUrl`,`passHour`,`userHour`,`channel`,`status`,`studyTime`,`lastLearnResourceVo`,`lastLearnCourceVo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Each column is looked up by name, so cursor column order does not matter and a partial
     * projection still loads. A column that is absent (index -1) or SQL NULL resets its field to
     * 0, 0f or null. That reset means a reused model object never keeps values from an earlier
     * row.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, TaskResourceV2 model) {
        int index_id = cursor.getColumnIndex("id");
        if(index_id != -1 && !cursor.isNull(index_id)) {
            model.id = cursor.getLong(index_id);
        } else {
            model.id = 0;
        }
        int index_projectId = cursor.getColumnIndex("projectId");
        if(index_projectId != -1 && !cursor.isNull(index_projectId)) {
            model.projectId = cursor.getInt(index_projectId);
        } else {
            model.projectId = 0;
        }
        int index_taskId = cursor.getColumnIndex("taskId");
        if(index_taskId != -1 && !cursor.isNull(index_taskId)) {
            model.taskId = cursor.getString(index_taskId);
        } else {
            model.taskId = null;
        }
        int index_userId = cursor.getColumnIndex("userId");
        if(index_userId != -1 && !cursor.isNull(index_userId)) {
            model.userId = cursor.getLong(index_userId);
        } else {
            model.userId = 0;
        }
        int index_resourceId = cursor.getColumnIndex("resourceId");
        if(index_resourceId != -1 && !cursor.isNull(index_resourceId)) {
            model.resourceId = cursor.getString(index_resourceId);
        } else {
            model.resourceId = null;
        }
        int index_title = cursor.getColumnIndex("title");
        if(index_title != -1 && !cursor.isNull(index_title)) {
            model.title = cursor.getString(index_title);
        } else {
            model.title = null;
        }
        int index_logoUrl = cursor.getColumnIndex("logoUrl");
        if(index_logoUrl != -1 && !cursor.isNull(index_logoUrl)) {
            model.logoUrl = cursor.getString(index_logoUrl);
        } else {
            model.logoUrl = null;
        }
        int index_passHour = cursor.getColumnIndex("passHour");
        if(index_passHour != -1 && !cursor.isNull(index_passHour)) {
            model.passHour = cursor.getFloat(index_passHour);
        } else {
            model.passHour = 0f;
        }
        int index_userHour = cursor.getColumnIndex("userHour");
        if(index_userHour != -1 && !cursor.isNull(index_userHour)) {
            model.userHour = cursor.getFloat(index_userHour);
        } else {
            model.userHour = 0f;
        }
        int index_channel = cursor.getColumnIndex("channel");
        if(index_channel != -1 && !cursor.isNull(index_channel)) {
            model.channel = cursor.getString(index_channel);
        } else {
            model.channel = null;
        }
        int index_status = cursor.getColumnIndex("status");
        if(index_status != -1 && !cursor.isNull(index_status)) {
            model.status = cursor.getInt(index_status);
        } else {
            model.status = 0;
        }
        int index_studyTime = cursor.getColumnIndex("studyTime");
        if(index_studyTime != -1 && !cursor.isNull(index_studyTime)) {
            model.studyTime = cursor.getFloat(index_studyTime);
        } else {
            model.studyTime = 0f;
        }
        // The stored TEXT becomes an object only through the converter; a NULL or absent column
        // gives null without calling it.
        int index_lastLearnResourceVo = cursor.getColumnIndex("lastLearnResourceVo");
        if(index_lastLearnResourceVo != -1 && !cursor.isNull(index_lastLearnResourceVo)) {
            model.lastLearnResourceVo = typeConverterLastLearnResourceVoConverterV2.getModelValue(cursor.getString(index_lastLearnResourceVo));
        } else {
            model.lastLearnResourceVo = null;
        }
        int index_lastLearnCourceVo = cursor.getColumnIndex("lastLearnCourceVo");
        if(index_lastLearnCourceVo != -1 && !cursor.isNull(index_lastLearnCourceVo)) {
            model.lastLearnCourceVo = typeConverterLastLearnCourseVoConverterV2.getModelValue(cursor.getString(index_lastLearnCourceVo));
        } else {
            model.lastLearnCourceVo = null;
        }
    }

    /**
     * The id test runs first and short-circuits, so a new model with id 0 is reported absent
     * without any query. Otherwise it counts rows matching the id clause: a model with id 7 counts
     * rows where id equals 7 and returns true if that count is at least 1.
     */
    @Override
    public final boolean exists(TaskResourceV2 model, DatabaseWrapper wrapper) {
        return model.id > 0 && new Select(Method.count()).from(TaskResourceV2.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * The clause matches on id alone, and exists builds its WHERE from it.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(TaskResourceV2 model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(TaskResourceV2_Table.id.eq(model.id));
        return clause;
    }

    /**
     * Binds columns at start+1 through start+13, in the order of the insert query. start is 0 for
     * the plain insert, and 1 when bindToStatement has already put id at position 1. Null string
     * fields are bound as NULL. int fields go through bindLong and float fields through
     * bindDouble, and both widenings keep the value exactly.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, TaskResourceV2 model, int start) {
        statement.bindLong(start + 1, model.projectId);
        if(model.taskId != null) {
            statement.bindString(start + 2, model.taskId);
        } else {
            statement.bindNull(start + 2);
        }
        statement.bindLong(start + 3, model.userId);
        if(model.resourceId != null) {
            statement.bindString(start + 4, model.resourceId);
        } else {
            statement.bindNull(start + 4);
        }
        if(model.title != null) {
            statement.bindString(start + 5, model.title);
        } else {
            statement.bindNull(start + 5);
        }
        if(model.logoUrl != null) {
            statement.bindString(start + 6, model.logoUrl);
        } else {
            statement.bindNull(start + 6);
        }
        statement.bindDouble(start + 7, model.passHour);
        statement.bindDouble(start + 8, model.userHour);
        if(model.channel != null) {
            statement.bindString(start + 9, model.channel);
        } else {
            statement.bindNull(start + 9);
        }
        statement.bindLong(start + 10, model.status);
        statement.bindDouble(start + 11, model.studyTime);
        // A null field and a null result from the converter both end up as NULL, and
        // loadFromCursor then restores null without calling the converter.
        String refLastLearnResourceVo = null;
        if(model.lastLearnResourceVo != null) {
            refLastLearnResourceVo = typeConverterLastLearnResourceVoConverterV2.getDBValue(model.lastLearnResourceVo);
        }
        if(refLastLearnResourceVo != null) {
            statement.bindString(start + 12, refLastLearnResourceVo);
        } else {
            statement.bindNull(start + 12);
        }
        String refLastLearnCourceVo = null;
        if(model.lastLearnCourceVo != null) {
            refLastLearnCourceVo = typeConverterLastLearnCourseVoConverterV2.getDBValue(model.lastLearnCourceVo);
        }
        if(refLastLearnCourceVo != null) {
            statement.bindString(start + 13, refLastLearnCourceVo);
        } else {
            statement.bindNull(start + 13);
        }
    }

    /**
     * Follows the same column set and null handling as bindToInsertStatement but keys values by
     * each property's cursor key instead of by position. id is left out so it can be assigned on
     * insert.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, TaskResourceV2 model) {
        values.put(TaskResourceV2_Table.projectId.getCursorKey(), model.projectId);
        if(model.taskId != null) {
            values.put(TaskResourceV2_Table.taskId.getCursorKey(), model.taskId);
        } else {
            values.putNull(TaskResourceV2_Table.taskId.getCursorKey());
        }
        values.put(TaskResourceV2_Table.userId.getCursorKey(), model.userId);
        if(model.resourceId != null) {
            values.put(TaskResourceV2_Table.resourceId.getCursorKey(), model.resourceId);
        } else {
            values.putNull(TaskResourceV2_Table.resourceId.getCursorKey());
        }
        if(model.title != null) {
            values.put(TaskResourceV2_Table.title.getCursorKey(), model.title);
        } else {
            values.putNull(TaskResourceV2_Table.title.getCursorKey());
        }
        if(model.logoUrl != null) {
            values.put(TaskResourceV2_Table.logoUrl.getCursorKey(), model.logoUrl);
        } else {
            values.putNull(TaskResourceV2_Table.logoUrl.getCursorKey());
        }
        values.put(TaskResourceV2_Table.passHour.getCursorKey(), model.passHour);
        values.put(TaskResourceV2_Table.userHour.getCursorKey(), model.userHour);
        if(model.channel != null) {
            values.put(TaskResourceV2_Table.channel.getCursorKey(), model.channel);
        } else {
            values.putNull(TaskResourceV2_Table.channel.getCursorKey());
        }
        values.put(TaskResourceV2_Table.status.getCursorKey(), model.status);
        values.put(TaskResourceV2_Table.studyTime.getCursorKey(), model.studyTime);
        String refLastLearnResourceVo = null;
        if(model.lastLearnResourceVo != null) {
            refLastLearnResourceVo = typeConverterLastLearnResourceVoConverterV2.getDBValue(model.lastLearnResourceVo);
        }
        if(refLastLearnResourceVo != null) {
            values.put(TaskResourceV2_Table.lastLearnResourceVo.getCursorKey(), refLastLearnResourceVo);
        } else {
            values.putNull(TaskResourceV2_Table.lastLearnResourceVo.getCursorKey());
        }
        String refLastLearnCourceVo = null;
        if(model.lastLearnCourceVo != null) {
            refLastLearnCourceVo = typeConverterLastLearnCourseVoConverterV2.getDBValue(model.lastLearnCourceVo);
        }
        if(refLastLearnCourceVo != null) {
            values.put(TaskResourceV2_Table.lastLearnCourceVo.getCursorKey(), refLastLearnCourceVo);
        } else {
            values.putNull(TaskResourceV2_Table.lastLearnCourceVo.getCursorKey());
        }
    }

    /**
     * Puts id at position 1, then calls bindToInsertStatement with start 1. That puts projectId at
     * 2 and lastLearnCourceVo at 14, matching getCompiledStatementQuery.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, TaskResourceV2 model) {
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    /**
     * Adds id ahead of the insert values to give all 14 columns; bindToInsertValues alone leaves
     * id out.
     */
    @Override
    public final void bindToContentValues(ContentValues values, TaskResourceV2 model) {
        values.put(TaskResourceV2_Table.id.getCursorKey(), model.id);
        bindToInsertValues(values, model);
    }

    /**
     * Column types line up with the binds: INTEGER for int and long fields, REAL for floats, TEXT
     * for strings and for converted objects. IF NOT EXISTS makes running it again a no-op.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `TaskResourceV2`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`projectId` INTEGER,`taskId` TEXT,`userId` INTEGER,`resourceId` TEXT,`title` TEXT,`logoUrl` TEXT,`passHour` REAL,`userHour` REAL,`channel` TEXT,`status` INTEGER,`studyTime` REAL,`lastLearnResourceVo` TEXT,`lastLearnCourceVo` TEXT);";
    }

    /**
     * Receives the row id assigned by the insert and stores it on the model as a long, so later
     * exists calls find the row.
     */
    @Override
    public final void updateAutoIncrement(TaskResourceV2 model, Number id) {
        model.id = id.longValue();
    }

    /**
     * Supplies the empty model that loadFromCursor then fills field by field.
     */
    @Override
    public final TaskResourceV2 newInstance() {
        return new TaskResourceV2();
    }

    @Override
    public final Class<TaskResourceV2> getModelClass() {
        return TaskResourceV2.class;
    }
}
