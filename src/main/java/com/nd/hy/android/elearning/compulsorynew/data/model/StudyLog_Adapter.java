/*
 * Maps StudyLog objects to and from the `StudyLog` SQLite table for DBFlow's ModelAdapter. It
 * binds fields into ContentValues or prepared statements for writes, reads cursor rows back into a
 * model, and checks whether a row exists by its auto-increment `id`. The insert paths leave `id`
 * out so SQLite assigns it, and updateAutoIncrement writes that value back into the model; the
 * full paths bind `id` first. Column order in every bind method must match the SQL strings
 * returned further down, and StudyLog_Table supplies the column keys.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.content.ContentValues;
import android.database.Cursor;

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

public final class StudyLog_Adapter extends ModelAdapter<StudyLog> {
    public StudyLog_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override public final Class<StudyLog> getModelClass() { return StudyLog.class; }

    @Override public final String getTableName() { return "`StudyLog`"; }

    @Override public final BaseProperty getProperty(String name) { return StudyLog_Table.getProperty(name); }

    /**
     * Writes the ten non-id columns. Each nullable String field gets an explicit putNull, so its
     * key is present with NULL rather than missing; primitive fields are put as they are.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, StudyLog model) {
        if (model.logId != null) {
            values.put(StudyLog_Table.logId.getCursorKey(), model.logId);
        } else {
            values.putNull(StudyLog_Table.logId.getCursorKey());
        }
        values.put(StudyLog_Table.projectId.getCursorKey(), model.projectId);
        if (model.taskId != null) {
            values.put(StudyLog_Table.taskId.getCursorKey(), model.taskId);
        } else {
            values.putNull(StudyLog_Table.taskId.getCursorKey());
        }
        values.put(StudyLog_Table.userId.getCursorKey(), model.userId);
        if (model.studyDate != null) {
            values.put(StudyLog_Table.studyDate.getCursorKey(), model.studyDate);
        } else {
            values.putNull(StudyLog_Table.studyDate.getCursorKey());
        }
        values.put(StudyLog_Table.studyDuration.getCursorKey(), model.studyDuration);
        values.put(StudyLog_Table.userCourseHours.getCursorKey(), model.userCourseHours);
        values.put(StudyLog_Table.dailyTaskIsFinish.getCursorKey(), model.dailyTaskIsFinish);
        values.put(StudyLog_Table.hasStudyTask.getCursorKey(), model.hasStudyTask);
        values.put(StudyLog_Table.isWeekFinished.getCursorKey(), model.isWeekFinished);
    }

    /**
     * Puts `id` ahead of the other ten columns, for writes where the row key is already known; the
     * rest is shared with bindToInsertValues.
     */
    @Override
    public final void bindToContentValues(ContentValues values, StudyLog model) {
        values.put(StudyLog_Table.id.getCursorKey(), model.id);
        bindToInsertValues(values, model);
    }

    /**
     * Binds positions start+1 to start+10 in the column order of getInsertStatementQuery. With
     * start 0, logId goes to placeholder 1 and isWeekFinished to placeholder 10; null Strings are
     * bound as SQL NULL, and the float userCourseHours is widened to double.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, StudyLog model, int start) {
        if (model.logId != null) {
            statement.bindString(start + 1, model.logId);
        } else {
            statement.bindNull(start + 1);
        }
        statement.bindLong(start + 2, model.projectId);
        if (model.taskId != null) {
            statement.bindString(start + 3, model.taskId);
        } else {
            statement.bindNull(start + 3);
        }
        statement.bindLong(start + 4, model.userId);
        if (model.studyDate != null) {
            statement.bindString(start + 5, model.studyDate);
        } else {
            statement.bindNull(start + 5);
        }
        statement.bindLong(start + 6, model.studyDuration);
        statement.bindDouble(start + 7, model.userCourseHours);
        statement.bindLong(start + 8, model.dailyTaskIsFinish);
        statement.bindLong(start + 9, model.hasStudyTask);
        statement.bindLong(start + 10, model.isWeekFinished);
    }

    /**
     * Binds `id` at placeholder 1, then passes start 1 so the other columns land at 2 to 11,
     * matching the eleven placeholders of getCompiledStatementQuery; logId, for example, goes to 1
     * + 1 = 2.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, StudyLog model) {
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    /**
     * Stores the key the database assigned after an insert, taken from the Number with longValue.
     */
    @Override
    public final void updateAutoIncrement(StudyLog model, Number id) { model.id = id.longValue(); }

    @Override
    public final Number getAutoIncrementingId(StudyLog model) { return model.id; }

    @Override
    public final String getAutoIncrementingColumnName() { return "id"; }

    /**
     * Looks up each column by name, so the cursor's column order does not matter and a projection
     * may leave columns out. A column that is absent (index -1) or SQL NULL resets the field to 0
     * or null rather than keeping its old value, so a reused model carries nothing over from a
     * previous row.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, StudyLog model) {
        int columnIndex0 = cursor.getColumnIndex("id");
        if (columnIndex0 != -1 && !cursor.isNull(columnIndex0)) {
            model.id = cursor.getLong(columnIndex0);
        } else {
            model.id = 0;
        }
        int columnIndex1_logId = cursor.getColumnIndex("logId");
        if (columnIndex1_logId != -1 && !cursor.isNull(columnIndex1_logId)) {
            model.logId = cursor.getString(columnIndex1_logId);
        } else {
            model.logId = null;
        }
        int columnIndex2_projectId = cursor.getColumnIndex("projectId");
        if (columnIndex2_projectId != -1 && !cursor.isNull(columnIndex2_projectId)) {
            model.projectId = cursor.getInt(columnIndex2_projectId);
        } else {
            model.projectId = 0;
        }
        int columnIndex3_taskId = cursor.getColumnIndex("taskId");
        if (columnIndex3_taskId != -1 && !cursor.isNull(columnIndex3_taskId)) {
            model.taskId = cursor.getString(columnIndex3_taskId);
        } else {
            model.taskId = null;
        }
        int columnIndex4_userId = cursor.getColumnIndex("userId");
        if (columnIndex4_userId != -1 && !cursor.isNull(columnIndex4_userId)) {
            model.userId = cursor.getLong(columnIndex4_userId);
        } else {
            model.userId = 0;
        }
        int columnIndex5_studyDate = cursor.getColumnIndex("studyDate");
        if (columnIndex5_studyDate != -1 && !cursor.isNull(columnIndex5_studyDate)) {
            model.studyDate = cursor.getString(columnIndex5_studyDate);
        } else {
            model.studyDate = null;
        }
        int columnIndex6_studyDuration = cursor.getColumnIndex("studyDuration");
        if (columnIndex6_studyDuration != -1 && !cursor.isNull(columnIndex6_studyDuration)) {
            model.studyDuration = cursor.getInt(columnIndex6_studyDuration);
        } else {
            model.studyDuration = 0;
        }
        int columnIndex7_userCourseHours = cursor.getColumnIndex("userCourseHours");
        // Stored as REAL but read with getFloat, so the loaded value has float precision.
        if (columnIndex7_userCourseHours != -1 && !cursor.isNull(columnIndex7_userCourseHours)) {
            model.userCourseHours = cursor.getFloat(columnIndex7_userCourseHours);
        } else {
            model.userCourseHours = 0;
        }
        int columnIndex8_dailyTaskIsFinish = cursor.getColumnIndex("dailyTaskIsFinish");
        if (columnIndex8_dailyTaskIsFinish != -1 && !cursor.isNull(columnIndex8_dailyTaskIsFinish)) {
            model.dailyTaskIsFinish = cursor.getInt(columnIndex8_dailyTaskIsFinish);
        } else {
            model.dailyTaskIsFinish = 0;
        }
        int columnIndex9_hasStudyTask = cursor.getColumnIndex("hasStudyTask");
        if (columnIndex9_hasStudyTask != -1 && !cursor.isNull(columnIndex9_hasStudyTask)) {
            model.hasStudyTask = cursor.getInt(columnIndex9_hasStudyTask);
        } else {
            model.hasStudyTask = 0;
        }
        int columnIndex10_isWeekFinished = cursor.getColumnIndex("isWeekFinished");
        if (columnIndex10_isWeekFinished != -1 && !cursor.isNull(columnIndex10_isWeekFinished)) {
            model.isWeekFinished = cursor.getInt(columnIndex10_isWeekFinished);
        } else {
            model.isWeekFinished = 0;
        }
    }

    /**
     * An id of 0 or below returns false without querying. Otherwise it runs a count with the id
     * condition below and reports true when at least one row matches.
     */
    @Override
    public final boolean exists(StudyLog model, DatabaseWrapper wrapper) {
        return model.id > 0 && new Select(Method.count()).from(StudyLog.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * The primary key condition is the single clause `id = model.id`; exists relies on it.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(StudyLog model) {
        ConditionGroup ngroup = ConditionGroup.clause();
        ngroup.and(StudyLog_Table.id.eq(model.id));
        return ngroup;
    }

    /**
     * Omits `id` so AUTOINCREMENT assigns it; the ten placeholders line up with
     * bindToInsertStatement.
     */
    @Override
    public final String getInsertStatementQuery() { return "INSERT INTO `StudyLog`(`logId`,`projectId`,`taskId`,`userId`,`studyDate`,`studyDuration`,`userCourseHours`,`dailyTaskIsFinish`,`hasStudyTask`,`isWeekFinished`) VALUES (?,?,?,?,?,?,?,?,?,?)"; }

    /**
     * Same insert with `id` as the first column, for use with bindToStatement.
     */
    @Override
    public final String getCompiledStatementQuery() { return "INSERT INTO `StudyLog`(`id`,`logId`,`projectId`,`taskId`,`userId`,`studyDate`,`studyDuration`,`userCourseHours`,`dailyTaskIsFinish`,`hasStudyTask`,`isWeekFinished`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"; }

    /**
     * IF NOT EXISTS makes repeat calls leave an existing table untouched. Strings map to TEXT, int
     * and long fields to INTEGER, and the float to REAL, with no NOT NULL constraints.
     */
    @Override
    public final String getCreationQuery() { return "CREATE TABLE IF NOT EXISTS `StudyLog`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`logId` TEXT,`projectId` INTEGER,`taskId` TEXT,`userId` INTEGER,`studyDate` TEXT,`studyDuration` INTEGER,`userCourseHours` REAL,`dailyTaskIsFinish` INTEGER,`hasStudyTask` INTEGER,`isWeekFinished` INTEGER);"; }

    @Override
    public final StudyLog newInstance() { return new StudyLog(); }

    @Override
    public final IProperty[] getAllColumnProperties() { return StudyLog_Table.getAllColumnProperties(); }
}
