/*
 * Maps StudyTaskInfo objects to and from rows of the StudyTaskInfo SQLite table through DBFlow's
 * ModelAdapter. Writes go through bindToStatement or bindToContentValues. Each sets the
 * auto-increment key did and then hands off to an insert binder that covers the other twenty
 * columns in the order used by the SQL strings below. Reads go through loadFromCursor, which fills
 * a model from newInstance column by column. One TaskDetailInfoConverter instance serves both
 * directions, turning the taskDetailInfo object into a TEXT value and back. Row identity rests
 * only on did: exists, getPrimaryConditionClause, getAutoIncrementingId and updateAutoIncrement
 * all read or write that one field.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hy.android.elearning.compulsorynew.data.model.converter.TaskDetailInfoConverter;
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

public final class StudyTaskInfo_Adapter extends ModelAdapter<StudyTaskInfo> {
    /**
     * Created once in the constructor and reused by bindToInsertStatement, bindToInsertValues and
     * loadFromCursor. Its getDBValue result is what is stored in the taskDetailInfo TEXT column,
     * and getModelValue rebuilds the object on read.
     */
    private final TaskDetailInfoConverter typeConverterTaskDetailInfoConverter;

    /**
     * Passes the database definition to ModelAdapter. The converter is built here, so it exists
     * before any bind or load method can run.
     */
    public StudyTaskInfo_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition_Compulsory) {
        super(databaseDefinition_Compulsory);
        this.typeConverterTaskDetailInfoConverter = new TaskDetailInfoConverter();
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public final Class<StudyTaskInfo> getModelClass() {
        return StudyTaskInfo.class;
    }

    public final String getTableName() {
        // Returned with backticks so it can be placed into SQL unchanged, matching the quoted
        // table name in the creation and insert queries.
        return "`StudyTaskInfo`";
    }

    /**
     * Binds the twenty non-key columns at positions start+1 through start+20, in the column order
     * of getInsertStatementQuery. With start 0 the indexes are 1..20, which fills that query. With
     * start 1, as bindToStatement passes, they are 2..21, leaving slot 1 for did in
     * getCompiledStatementQuery. String getters that return null are bound as SQL NULL and never
     * passed to bindString. Primitive values are always bound as numbers, so an unset int goes in
     * as 0, not NULL.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, StudyTaskInfo model, int start) {
        String taskDetailInfoTemp;
        statement.bindLong(start + 1, model.taskType);
        statement.bindLong(start + 2, model.getRankNum());
        if (model.getBeginStudyTime() != null) {
            statement.bindString(start + 3, model.getBeginStudyTime());
        } else {
            statement.bindNull(start + 3);
        }
        statement.bindLong(start + 4, model.getFinishCourseCount());
        // The float getter is widened to double by bindDouble for the REAL column; userCourseHours
        // below is handled the same way.
        statement.bindDouble(start + 5, model.getFinishPercent());
        if (model.getFinishTime() != null) {
            statement.bindString(start + 6, model.getFinishTime());
        } else {
            statement.bindNull(start + 6);
        }
        statement.bindLong(start + 7, model.getFinsihExamCount());
        if (model.getStudyTaskid() != null) {
            statement.bindString(start + 8, model.getStudyTaskid());
        } else {
            statement.bindNull(start + 8);
        }
        statement.bindLong(start + 9, model.getIsFinish());
        if (model.getLastStudyTime() != null) {
            statement.bindString(start + 10, model.getLastStudyTime());
        } else {
            statement.bindNull(start + 10);
        }
        statement.bindLong(start + 11, model.getProjectId());
        statement.bindLong(start + 12, model.getStudyDuration());
        statement.bindLong(start + 13, model.getStudyMinutes());
        if (model.getTaskId() != null) {
            statement.bindString(start + 14, model.getTaskId());
        } else {
            statement.bindNull(start + 14);
        }
        // The converter is called only with a non-null TaskDetailInfo. A null object and a null
        // converter result both end as SQL NULL in slot start+15.
        if (model.getTaskDetailInfo() != null) {
            taskDetailInfoTemp = this.typeConverterTaskDetailInfoConverter.getDBValue(model.getTaskDetailInfo());
        } else {
            taskDetailInfoTemp = null;
        }
        if (taskDetailInfoTemp != null) {
            statement.bindString(start + 15, taskDetailInfoTemp);
        } else {
            statement.bindNull(start + 15);
        }
        statement.bindLong(start + 16, model.getUnfinishDailyTaskCount());
        statement.bindDouble(start + 17, model.getUserCourseHours());
        statement.bindLong(start + 18, model.getUserId());
        statement.bindLong(start + 19, model.getType());
        statement.bindLong(start + 20, model.getDayOrWeekStudyDuration());
    }

    /**
     * Writes the full row as ContentValues: puts the did key first, then lets bindToInsertValues
     * add the other twenty columns. This keeps the key separate from the non-key columns, as the
     * statement path does.
     */
    public final void bindToContentValues(ContentValues contentValues, StudyTaskInfo model) {
        contentValues.put(StudyTaskInfo_Table.did.getCursorKey(), Long.valueOf(model.did));
        bindToInsertValues(contentValues, model);
    }

    /**
     * ContentValues counterpart of bindToInsertStatement. Values are keyed by each column's cursor
     * key from StudyTaskInfo_Table rather than by position, so order does not matter here, but
     * every column must still be named. Null strings use putNull, so the key is present with a
     * NULL value instead of being left out.
     */
    public final void bindToInsertValues(ContentValues values, StudyTaskInfo model) {
        String taskDetailInfoTemp;
        values.put(StudyTaskInfo_Table.TaskType.getCursorKey(), Integer.valueOf(model.taskType));
        values.put(StudyTaskInfo_Table.rankNum.getCursorKey(), Integer.valueOf(model.getRankNum()));
        if (model.getBeginStudyTime() != null) {
            values.put(StudyTaskInfo_Table.beginStudyTime.getCursorKey(), model.getBeginStudyTime());
        } else {
            values.putNull(StudyTaskInfo_Table.beginStudyTime.getCursorKey());
        }
        values.put(StudyTaskInfo_Table.finishCourseCount.getCursorKey(), Integer.valueOf(model.getFinishCourseCount()));
        // Boxed as Float here, whereas the statement path binds a double; both end up in the REAL
        // column.
        values.put(StudyTaskInfo_Table.finishPercent.getCursorKey(), Float.valueOf(model.getFinishPercent()));
        if (model.getFinishTime() != null) {
            values.put(StudyTaskInfo_Table.finishTime.getCursorKey(), model.getFinishTime());
        } else {
            values.putNull(StudyTaskInfo_Table.finishTime.getCursorKey());
        }
        values.put(StudyTaskInfo_Table.finsihExamCount.getCursorKey(), Integer.valueOf(model.getFinsihExamCount()));
        if (model.getStudyTaskid() != null) {
            values.put(StudyTaskInfo_Table.studyTaskid.getCursorKey(), model.getStudyTaskid());
        } else {
            values.putNull(StudyTaskInfo_Table.studyTaskid.getCursorKey());
        }
        values.put(StudyTaskInfo_Table.isFinish.getCursorKey(), Integer.valueOf(model.getIsFinish()));
        if (model.getLastStudyTime() != null) {
            values.put(StudyTaskInfo_Table.lastStudyTime.getCursorKey(), model.getLastStudyTime());
        } else {
            values.putNull(StudyTaskInfo_Table.lastStudyTime.getCursorKey());
        }
        values.put(StudyTaskInfo_Table.projectId.getCursorKey(), Integer.valueOf(model.getProjectId()));
        values.put(StudyTaskInfo_Table.studyDuration.getCursorKey(), Integer.valueOf(model.getStudyDuration()));
        values.put(StudyTaskInfo_Table.studyMinutes.getCursorKey(), Integer.valueOf(model.getStudyMinutes()));
        if (model.getTaskId() != null) {
            values.put(StudyTaskInfo_Table.taskId.getCursorKey(), model.getTaskId());
        } else {
            values.putNull(StudyTaskInfo_Table.taskId.getCursorKey());
        }
        // Same two-step null check as the statement path, so both write routes treat a null object
        // and a null converted value alike.
        if (model.getTaskDetailInfo() != null) {
            taskDetailInfoTemp = this.typeConverterTaskDetailInfoConverter.getDBValue(model.getTaskDetailInfo());
        } else {
            taskDetailInfoTemp = null;
        }
        if (taskDetailInfoTemp != null) {
            values.put(StudyTaskInfo_Table.taskDetailInfo.getCursorKey(), taskDetailInfoTemp);
        } else {
            values.putNull(StudyTaskInfo_Table.taskDetailInfo.getCursorKey());
        }
        values.put(StudyTaskInfo_Table.unfinishDailyTaskCount.getCursorKey(), Integer.valueOf(model.getUnfinishDailyTaskCount()));
        values.put(StudyTaskInfo_Table.userCourseHours.getCursorKey(), Float.valueOf(model.getUserCourseHours()));
        values.put(StudyTaskInfo_Table.userId.getCursorKey(), Long.valueOf(model.getUserId()));
        values.put(StudyTaskInfo_Table.type.getCursorKey(), Integer.valueOf(model.getType()));
        values.put(StudyTaskInfo_Table.dayOrWeekStudyDuration.getCursorKey(), Integer.valueOf(model.getDayOrWeekStudyDuration()));
    }

    /**
     * Pairs with getCompiledStatementQuery, whose first placeholder is did. It binds did at index
     * 1, then passes start 1 so the other columns fill 2..21. Any other offset would shift every
     * value into the wrong column.
     */
    public final void bindToStatement(DatabaseStatement statement, StudyTaskInfo model) {
        statement.bindLong(1, model.did);
        bindToInsertStatement(statement, model, 1);
    }

    /**
     * A did of zero or less counts as not saved and returns false without querying. This matches
     * loadFromCursor, which sets did to 0 when the column is absent or NULL. Otherwise a COUNT
     * query filtered by the did clause decides. For example, did 0 gives false at once, while did
     * 7 with one matching row counts 1 and gives true.
     */
    public final boolean exists(StudyTaskInfo model, DatabaseWrapper wrapper) {
        return model.did > 0 && new Select(Method.count()).from(StudyTaskInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * Taken from the table class, in the same order as the columns of getCompiledStatementQuery.
     */
    public final IProperty[] getAllColumnProperties() {
        return StudyTaskInfo_Table.getAllColumnProperties();
    }

    /**
     * Names the column declared INTEGER PRIMARY KEY AUTOINCREMENT in getCreationQuery; it must
     * agree with the field that updateAutoIncrement and getAutoIncrementingId use.
     */
    public final String getAutoIncrementingColumnName() {
        return "did";
    }

    /**
     * Twenty-one placeholders including did, filled by bindToStatement; the column order here must
     * match the index order used there.
     */
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `StudyTaskInfo`(`did`,`TaskType`,`rankNum`,`beginStudyTime`,`finishCourseCount`,`finishPercent`,`finishTime`,`finsihExamCount`,`studyTaskid`,`isFinish`,`lastStudyTime`,`projectId`,`studyDuration`,`studyMinutes`,`taskId`,`taskDetailInfo`,`unfinishDailyTaskCount`,`userCourseHours`,`userId`,`type`,`dayOrWeekStudyDuration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * did is the only key. Every other column has no NOT NULL or default, and the TaskDetailInfo
     * object is stored as TEXT through the converter. Because of IF NOT EXISTS, a table that
     * already exists is left as it is, whatever its columns.
     */
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `StudyTaskInfo`(`did` INTEGER PRIMARY KEY AUTOINCREMENT,`TaskType` INTEGER,`rankNum` INTEGER,`beginStudyTime` TEXT,`finishCourseCount` INTEGER,`finishPercent` REAL,`finishTime` TEXT,`finsihExamCount` INTEGER,`studyTaskid` TEXT,`isFinish` INTEGER,`lastStudyTime` TEXT,`projectId` INTEGER,`studyDuration` INTEGER,`studyMinutes` INTEGER,`taskId` TEXT,`taskDetailInfo` TEXT,`unfinishDailyTaskCount` INTEGER,`userCourseHours` REAL,`userId` INTEGER,`type` INTEGER,`dayOrWeekStudyDuration` INTEGER);";
    }

    /**
     * Delegates to StudyTaskInfo_Table, which throws IllegalArgumentException for any name that is
     * not a column of this table.
     */
    public final BaseProperty getProperty(String columnName) {
        return StudyTaskInfo_Table.getProperty(columnName);
    }

    /**
     * Twenty placeholders without did, so SQLite assigns the key. This fits bindToInsertStatement
     * called with start 0.
     */
    public final String getInsertStatementQuery() {
        return "INSERT INTO `StudyTaskInfo`(`TaskType`,`rankNum`,`beginStudyTime`,`finishCourseCount`,`finishPercent`,`finishTime`,`finsihExamCount`,`studyTaskid`,`isFinish`,`lastStudyTime`,`projectId`,`studyDuration`,`studyMinutes`,`taskId`,`taskDetailInfo`,`unfinishDailyTaskCount`,`userCourseHours`,`userId`,`type`,`dayOrWeekStudyDuration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    public final Number getAutoIncrementingId(StudyTaskInfo model) {
        // Autoboxes the primitive did into a Long.
        return model.did;
    }

    /**
     * Builds the WHERE condition did = model.did, which exists uses to count matching rows.
     */
    public final ConditionGroup getPrimaryConditionClause(StudyTaskInfo model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(StudyTaskInfo_Table.did.eq(model.did));
        return clause;
    }

    public final void updateAutoIncrement(StudyTaskInfo model, Number id) {
        // Writes the given id into did, narrowed with longValue, so later exists calls and
        // key-based clauses use the assigned key.
        model.did = id.longValue();
    }

    /**
     * Fills the model field by field, looking up each column by name rather than by position, so a
     * cursor with only some of the columns still loads. A missing column (index -1) or a NULL cell
     * gives 0 for int and long fields, 0.0f for floats, and null for strings and taskDetailInfo.
     * For example, a cursor holding only did and userId leaves every other field at those
     * defaults. The scratch variables longValue, intValue, name and floatValue are reused across
     * columns of the same type.
     */
    public final void loadFromCursor(Cursor cursor, StudyTaskInfo model) {
        long longValue;
        int intValue;
        // The -1 test runs first, so isNull is never called with an absent column's index.
        int index_did = cursor.getColumnIndex("did");
        if (index_did == -1 || cursor.isNull(index_did)) {
            longValue = 0;
        } else {
            longValue = cursor.getLong(index_did);
        }
        model.did = longValue;
        int index_TaskType = cursor.getColumnIndex("TaskType");
        if (index_TaskType == -1 || cursor.isNull(index_TaskType)) {
            intValue = 0;
        } else {
            intValue = cursor.getInt(index_TaskType);
        }
        model.taskType = intValue;
        int index_rankNum = cursor.getColumnIndex("rankNum");
        if (index_rankNum == -1 || cursor.isNull(index_rankNum)) {
            intValue = 0;
        } else {
            intValue = cursor.getInt(index_rankNum);
        }
        model.setRankNum(intValue);
        int index_beginStudyTime = cursor.getColumnIndex("beginStudyTime");
        String name;
        if (index_beginStudyTime == -1 || cursor.isNull(index_beginStudyTime)) {
            name = null;
        } else {
            name = cursor.getString(index_beginStudyTime);
        }
        model.setBeginStudyTime(name);
        int index_finishCourseCount = cursor.getColumnIndex("finishCourseCount");
        if (index_finishCourseCount == -1 || cursor.isNull(index_finishCourseCount)) {
            intValue = 0;
        } else {
            intValue = cursor.getInt(index_finishCourseCount);
        }
        model.setFinishCourseCount(intValue);
        int index_finishPercent = cursor.getColumnIndex("finishPercent");
        // Same missing-or-NULL rule, written as a conditional. floatValue is declared here and
        // reused for userCourseHours.
        float floatValue = (index_finishPercent == -1 || cursor.isNull(index_finishPercent)) ? 0.0f : cursor.getFloat(index_finishPercent);
        model.setFinishPercent(floatValue);
        int index_finishTime = cursor.getColumnIndex("finishTime");
        if (index_finishTime == -1 || cursor.isNull(index_finishTime)) {
            name = null;
        } else {
            name = cursor.getString(index_finishTime);
        }
        model.setFinishTime(name);
        int index_finsihExamCount = cursor.getColumnIndex("finsihExamCount");
        if (index_finsihExamCount == -1 || cursor.isNull(index_finsihExamCount)) {
            intValue = 0;
        } else {
            intValue = cursor.getInt(index_finsihExamCount);
        }
        model.setFinsihExamCount(intValue);
        int index_studyTaskid = cursor.getColumnIndex("studyTaskid");
        if (index_studyTaskid == -1 || cursor.isNull(index_studyTaskid)) {
            name = null;
        } else {
            name = cursor.getString(index_studyTaskid);
        }
        model.setStudyTaskid(name);
        int index_isFinish = cursor.getColumnIndex("isFinish");
        if (index_isFinish == -1 || cursor.isNull(index_isFinish)) {
            intValue = 0;
        } else {
            intValue = cursor.getInt(index_isFinish);
        }
        model.setIsFinish(intValue);
        int index_lastStudyTime = cursor.getColumnIndex("lastStudyTime");
        if (index_lastStudyTime == -1 || cursor.isNull(index_lastStudyTime)) {
            name = null;
        } else {
            name = cursor.getString(index_lastStudyTime);
        }
        model.setLastStudyTime(name);
        int index_projectId = cursor.getColumnIndex("projectId");
        if (index_projectId == -1 || cursor.isNull(index_projectId)) {
            intValue = 0;
        } else {
            intValue = cursor.getInt(index_projectId);
        }
        model.setProjectId(intValue);
        int index_studyDuration = cursor.getColumnIndex("studyDuration");
        if (index_studyDuration == -1 || cursor.isNull(index_studyDuration)) {
            intValue = 0;
        } else {
            intValue = cursor.getInt(index_studyDuration);
        }
        model.setStudyDuration(intValue);
        int index_studyMinutes = cursor.getColumnIndex("studyMinutes");
        if (index_studyMinutes == -1 || cursor.isNull(index_studyMinutes)) {
            intValue = 0;
        } else {
            intValue = cursor.getInt(index_studyMinutes);
        }
        model.setStudyMinutes(intValue);
        int index_taskId = cursor.getColumnIndex("taskId");
        if (index_taskId == -1 || cursor.isNull(index_taskId)) {
            name = null;
        } else {
            name = cursor.getString(index_taskId);
        }
        model.setTaskId(name);
        // getModelValue is called only on a non-NULL string from the cursor. A missing column or a
        // NULL cell sets taskDetailInfo to null without calling the converter.
        int index_taskDetailInfo = cursor.getColumnIndex("taskDetailInfo");
        if (index_taskDetailInfo == -1 || cursor.isNull(index_taskDetailInfo)) {
            model.setTaskDetailInfo(null);
        } else {
            model.setTaskDetailInfo(this.typeConverterTaskDetailInfoConverter.getModelValue(cursor.getString(index_taskDetailInfo)));
        }
        int index_unfinishDailyTaskCount = cursor.getColumnIndex("unfinishDailyTaskCount");
        if (index_unfinishDailyTaskCount == -1 || cursor.isNull(index_unfinishDailyTaskCount)) {
            intValue = 0;
        } else {
            intValue = cursor.getInt(index_unfinishDailyTaskCount);
        }
        model.setUnfinishDailyTaskCount(intValue);
        int index_userCourseHours = cursor.getColumnIndex("userCourseHours");
        if (index_userCourseHours == -1 || cursor.isNull(index_userCourseHours)) {
            floatValue = 0.0f;
        } else {
            floatValue = cursor.getFloat(index_userCourseHours);
        }
        model.setUserCourseHours(floatValue);
        int index_userId = cursor.getColumnIndex("userId");
        if (index_userId == -1 || cursor.isNull(index_userId)) {
            longValue = 0;
        } else {
            longValue = cursor.getLong(index_userId);
        }
        model.setUserId(longValue);
        int index_type = cursor.getColumnIndex("type");
        if (index_type == -1 || cursor.isNull(index_type)) {
            intValue = 0;
        } else {
            intValue = cursor.getInt(index_type);
        }
        model.setType(intValue);
        int index_dayOrWeekStudyDuration = cursor.getColumnIndex("dayOrWeekStudyDuration");
        if (index_dayOrWeekStudyDuration == -1 || cursor.isNull(index_dayOrWeekStudyDuration)) {
            intValue = 0;
        } else {
            intValue = cursor.getInt(index_dayOrWeekStudyDuration);
        }
        model.setDayOrWeekStudyDuration(intValue);
    }

    /**
     * Returns a new empty model for loadFromCursor to fill.
     */
    public final StudyTaskInfo newInstance() {
        return new StudyTaskInfo();
    }
}
