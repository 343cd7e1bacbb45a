/*
 * Maps TaskRank objects to rows of the TaskRank table and back. It supplies the CREATE TABLE
 * statement, two INSERT statements (one with id and one without), statement and ContentValues
 * binding, cursor loading, and the id-based primary-key condition used by exists. Binding methods
 * must write columns in exactly the order the INSERT strings list them, because statement
 * parameters are positional. The with-id paths add id first and then reuse the insert-only binding
 * for the other 13 columns.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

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

public final class TaskRank_Adapter extends ModelAdapter<TaskRank> {

    public TaskRank_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, TaskRank model) {
        // id goes to parameter 1 and the other columns are shifted by start = 1, filling
        // parameters 2 to 14. This matches the 14 placeholders of getCompiledStatementQuery.
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, TaskRank model, int start) {
        // Parameters are start + 1 through start + 13, in the column order of the INSERT strings.
        // With start = 0, projectId lands on 1 and rankNum on 13, matching the 13 placeholders of
        // getInsertStatementQuery, where id is left to auto-increment.
        statement.bindLong(start + 1, model.projectId);
        statement.bindLong(start + 2, model.loginUserId);
        statement.bindLong(start + 3, model.dateType);
        statement.bindLong(start + 4, model.rankType);
        // Null strings are bound as SQL NULL, so loadFromCursor reads them back as null rather
        // than as empty text.
        if (model.taskId != null) {
            statement.bindString(start + 5, model.taskId);
        } else {
            statement.bindNull(start + 5);
        }
        // The boolean is stored as 1 or 0, and loadFromCursor treats only 1 as true.
        statement.bindLong(start + 6, model.isSelf ? 1L : 0L);
        if (model.updateTime != null) {
            statement.bindString(start + 7, model.updateTime);
        } else {
            statement.bindNull(start + 7);
        }
        statement.bindLong(start + 8, model.userId);
        if (model.userName != null) {
            statement.bindString(start + 9, model.userName);
        } else {
            statement.bindNull(start + 9);
        }
        if (model.userLogoUrl != null) {
            statement.bindString(start + 10, model.userLogoUrl);
        } else {
            statement.bindNull(start + 10);
        }
        if (model.studyRate != null) {
            // The Float is widened to double for binding into the REAL column. Null goes in as
            // NULL.
            statement.bindDouble(start + 11, model.studyRate);
        } else {
            statement.bindNull(start + 11);
        }
        statement.bindDouble(start + 12, model.studyMinutes);
        statement.bindLong(start + 13, model.rankNum);
    }

    @Override
    public final boolean exists(TaskRank model, DatabaseWrapper wrapper) {
        // An id of 0 or less is taken as never saved and returns false without a query. Otherwise
        // the method counts rows whose id equals model.id and returns true if there is at least
        // one.
        return model.id > 0 && new Select(Method.count()).from(TaskRank.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0 ? true : false;
    }

    @Override

    public final IProperty[] getAllColumnProperties() {
        return TaskRank_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues values, TaskRank model) {
        values.put(TaskRank_Table.projectId.getCursorKey(), model.projectId);
        values.put(TaskRank_Table.loginUserId.getCursorKey(), model.loginUserId);
        values.put(TaskRank_Table.dateType.getCursorKey(), model.dateType);
        values.put(TaskRank_Table.rankType.getCursorKey(), model.rankType);
        if (model.taskId != null) {
            values.put(TaskRank_Table.taskId.getCursorKey(), model.taskId);
        } else {
            values.putNull(TaskRank_Table.taskId.getCursorKey());
        }
        values.put(TaskRank_Table.isSelf.getCursorKey(), model.isSelf ? 1 : 0);
        if (model.updateTime != null) {
            values.put(TaskRank_Table.updateTime.getCursorKey(), model.updateTime);
        } else {
            values.putNull(TaskRank_Table.updateTime.getCursorKey());
        }
        values.put(TaskRank_Table.userId.getCursorKey(), model.userId);
        if (model.userName != null) {
            values.put(TaskRank_Table.userName.getCursorKey(), model.userName);
        } else {
            values.putNull(TaskRank_Table.userName.getCursorKey());
        }
        if (model.userLogoUrl != null) {
            values.put(TaskRank_Table.userLogoUrl.getCursorKey(), model.userLogoUrl);
        } else {
            values.putNull(TaskRank_Table.userLogoUrl.getCursorKey());
        }
        if (model.studyRate != null) {
            values.put(TaskRank_Table.studyRate.getCursorKey(), model.studyRate);
        } else {
            values.putNull(TaskRank_Table.studyRate.getCursorKey());
        }
        values.put(TaskRank_Table.studyMinutes.getCursorKey(), model.studyMinutes);
        values.put(TaskRank_Table.rankNum.getCursorKey(), model.rankNum);
    }

    @Override
    public final void bindToContentValues(ContentValues values, TaskRank model) {
        // Puts id first, then adds the other columns through bindToInsertValues, giving the full
        // 14-column set.
        values.put(TaskRank_Table.id.getCursorKey(), model.id);
        bindToInsertValues(values, model);
    }


    @Override
    public final String getAutoIncrementingColumnName() {
        // The name must match the AUTOINCREMENT column in getCreationQuery.
        return "id";
    }

    /**
     * Returns the autoincrement INTEGER primary key value
     */
    @Override
    public final Number getAutoIncrementingId(TaskRank model) {
        return model.id;
    }

    @Override
    public final void updateAutoIncrement(TaskRank model, Number id) {
        // Writes the key returned after an insert back into the model as a long, so later exists
        // checks and updates find the row.
        model.id = id.longValue();
    }

    @Override
    public final String getTableName() {
        // Quoted with backticks, the same way the table name is quoted in the SQL strings below.
        return "`" + TaskRank.NAME + "`";
    }

    @Override
    public final BaseProperty getProperty(String fieldName) {
        return TaskRank_Table.getProperty(fieldName);
    }

    @Override
    public final Class<TaskRank> getModelClass() {
        return TaskRank.class;
    }

    @Override
    public final TaskRank newInstance() {
        return new TaskRank();
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out id, so SQLite assigns it through AUTOINCREMENT.
        return "INSERT INTO `TaskRank`(`projectId`,`loginUserId`,`dateType`,`rankType`,`taskId`,`isSelf`,`updateTime`,`userId`,`userName`,`userLogoUrl`,`studyRate`,`studyMinutes`,`rankNum`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Includes id as the first column, for writes that carry an existing key.
        return "INSERT INTO `TaskRank`(`id`,`projectId`,`loginUserId`,`dateType`,`rankType`,`taskId`,`isSelf`,`updateTime`,`userId`,`userName`,`userLogoUrl`,`studyRate`,`studyMinutes`,`rankNum`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Column types follow the field types. Ints, longs and the boolean flag are INTEGER,
        // strings are TEXT, and studyRate and studyMinutes are REAL.
        return "CREATE TABLE IF NOT EXISTS `TaskRank`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`projectId` INTEGER,`loginUserId` INTEGER,`dateType` INTEGER,`rankType` INTEGER," +
                "`taskId` TEXT,`isSelf` INTEGER,`updateTime` TEXT,`userId` INTEGER,`userName` TEXT,`userLogoUrl` TEXT,`studyRate` REAL,`studyMinutes` REAL,`rankNum` INTEGER);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, TaskRank model) {
        // For each column, a missing column (index -1) or a NULL value falls back to 0, false or
        // null. Columns the cursor did not select therefore reset the field rather than keeping
        // its old value.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.id = cursor.getLong(index_id);
        } else {
            model.id = 0;
        }
        int index_projectId = cursor.getColumnIndex("projectId");
        if (index_projectId != -1 && !cursor.isNull(index_projectId)) {
            model.projectId = cursor.getInt(index_projectId);
        } else {
            model.projectId = 0;
        }
        int index_loginUserId = cursor.getColumnIndex("loginUserId");
        if (index_loginUserId != -1 && !cursor.isNull(index_loginUserId)) {
            model.loginUserId = cursor.getLong(index_loginUserId);
        } else {
            model.loginUserId = 0;
        }
        int index_dateType = cursor.getColumnIndex("dateType");
        if (index_dateType != -1 && !cursor.isNull(index_dateType)) {
            model.dateType = cursor.getInt(index_dateType);
        } else {
            // A NULL dateType becomes 0, not the -1 the field starts with, and rankType below
            // behaves the same way.
            model.dateType = 0;
        }
        int index_rankType = cursor.getColumnIndex("rankType");
        if (index_rankType != -1 && !cursor.isNull(index_rankType)) {
            model.rankType = cursor.getInt(index_rankType);
        } else {
            model.rankType = 0;
        }
        int index_taskId = cursor.getColumnIndex("taskId");
        if (index_taskId != -1 && !cursor.isNull(index_taskId)) {
            model.taskId = cursor.getString(index_taskId);
        } else {
            model.taskId = null;
        }
        int index_isSelf = cursor.getColumnIndex("isSelf");
        if (index_isSelf != -1 && !cursor.isNull(index_isSelf)) {
            // Any stored value other than 1, including 2 or -1, gives false.
            model.isSelf = cursor.getInt(index_isSelf) == 1;
        } else {
            model.isSelf = false;
        }
        int index_updateTime = cursor.getColumnIndex("updateTime");
        if (index_updateTime != -1 && !cursor.isNull(index_updateTime)) {
            model.updateTime = cursor.getString(index_updateTime);
        } else {
            model.updateTime = null;
        }
        int index_userId = cursor.getColumnIndex("userId");
        if (index_userId != -1 && !cursor.isNull(index_userId)) {
            model.userId = cursor.getLong(index_userId);
        } else {
            model.userId = 0;
        }
        int index_userName = cursor.getColumnIndex("userName");
        if (index_userName != -1 && !cursor.isNull(index_userName)) {
            model.userName = cursor.getString(index_userName);
        } else {
            model.userName = null;
        }
        int index_userLogoUrl = cursor.getColumnIndex("userLogoUrl");
        if (index_userLogoUrl != -1 && !cursor.isNull(index_userLogoUrl)) {
            model.userLogoUrl = cursor.getString(index_userLogoUrl);
        } else {
            model.userLogoUrl = null;
        }
        int index_studyRate = cursor.getColumnIndex("studyRate");
        if (index_studyRate != -1 && !cursor.isNull(index_studyRate)) {
            model.studyRate = cursor.getFloat(index_studyRate);
        } else {
            // studyRate stays null when NULL, unlike studyMinutes, which falls back to 0.
            model.studyRate = null;
        }
        int index_studyMinutes = cursor.getColumnIndex("studyMinutes");
        if (index_studyMinutes != -1 && !cursor.isNull(index_studyMinutes)) {
            model.studyMinutes = cursor.getFloat(index_studyMinutes);
        } else {
            model.studyMinutes = 0;
        }
        int index_rankNum = cursor.getColumnIndex("rankNum");
        if (index_rankNum != -1 && !cursor.isNull(index_rankNum)) {
            model.rankNum = cursor.getInt(index_rankNum);
        } else {
            model.rankNum = 0;
        }
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(TaskRank model) {
        // The row is identified by id alone. exists uses this clause, so two entries with the same
        // id count as the same row.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(TaskRank_Table.id.eq(model.id));
        return clause;
    }
}
