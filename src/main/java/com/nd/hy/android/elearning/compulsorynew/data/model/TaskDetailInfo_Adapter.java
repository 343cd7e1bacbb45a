/*
 * Maps TaskDetailInfo objects to rows of a SQLite table and back, as a DBFlow ModelAdapter. Reads
 * go through loadFromCursor, which fills each field by column name. Writes use one of two INSERT
 * strings: the 28-column one includes `id` and is paired with bindToStatement and
 * bindToContentValues, while the 27-column one leaves `id` out and is paired with
 * bindToInsertStatement and bindToInsertValues, so SQLite assigns the key. `id` is the
 * AUTOINCREMENT primary key; exists, getPrimaryConditionClause and updateAutoIncrement all work
 * through it, and the bind methods and the SQL strings must keep the same column order.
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

/**
 * Each column of the table has a field on TaskDetailInfo, and each method here touches every
 * column, so adding or removing a field means changing loadFromCursor, both bind pairs, both
 * INSERT strings and the CREATE statement together.
 */
public final class TaskDetailInfo_Adapter extends ModelAdapter<TaskDetailInfo> {
  /**
   * Constructs the adapter.
   *
   * @param databaseDefinition The {@link DatabaseDefinition} to associate with this adapter.
   */
  public TaskDetailInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    // The holder argument is not used; only the database definition is handed to the base adapter.
    super(databaseDefinition);
    // Boolean.FALSE unboxes to false, so the print never runs; the statement only names the class
    // in the constructor.
    if(Boolean.FALSE) {System.out.println(Hack.class);}
  }

  @Override
  public final Class<TaskDetailInfo> getModelClass() {
    return TaskDetailInfo.class;
  }

  /**
   * The name is wrapped in backticks, as in every SQL string below, so it is always quoted as an
   * identifier.
   */
  @Override
  public final String getTableName() {
    return "`TaskDetailInfo`";
  }

  /**
   * The column list and the property lookup further down both come from TaskDetailInfo_Table
   * rather than being built here.
   */
  @Override
  public final IProperty[] getAllColumnProperties() {
    return TaskDetailInfo_Table.getAllColumnProperties();
  }

  /**
   * The check on id short-circuits: a model with id 0 or below is reported absent without a query.
   * With id 5 it runs a COUNT over the table WHERE `id` = 5 and returns true only if that count is
   * above zero.
   */
  @Override
  public final boolean exists(TaskDetailInfo model, DatabaseWrapper wrapper) {
    return model.id > 0 && new Select(Method.count())
    .from(TaskDetailInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, TaskDetailInfo model) {
    // Cursor.getColumnIndex gives -1 when the column is not in the result, so a query that selects
    // only some columns still loads without error.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getLong(index_id);
    } else {
      // A missing column and a NULL value are treated alike: the field is reset to 0 or null, so
      // values already held by the model are overwritten, not kept.
      model.id = 0;
    }
    int index_userId = cursor.getColumnIndex("userId");
    if(index_userId != -1 && !cursor.isNull(index_userId)) {
      model.userId = cursor.getLong(index_userId);
    } else {
      model.userId = 0;
    }
    int index_taskId = cursor.getColumnIndex("taskId");
    if(index_taskId != -1 && !cursor.isNull(index_taskId)) {
      // taskId is stored as TEXT and read back as a string, unlike the numeric id columns around
      // it.
      model.taskId = cursor.getString(index_taskId);
    } else {
      model.taskId = null;
    }
    int index_projectId = cursor.getColumnIndex("projectId");
    if(index_projectId != -1 && !cursor.isNull(index_projectId)) {
      model.projectId = cursor.getInt(index_projectId);
    } else {
      model.projectId = 0;
    }
    int index_title = cursor.getColumnIndex("title");
    if(index_title != -1 && !cursor.isNull(index_title)) {
      model.title = cursor.getString(index_title);
    } else {
      model.title = null;
    }
    int index_description = cursor.getColumnIndex("description");
    if(index_description != -1 && !cursor.isNull(index_description)) {
      model.description = cursor.getString(index_description);
    } else {
      model.description = null;
    }
    int index_taskType = cursor.getColumnIndex("taskType");
    if(index_taskType != -1 && !cursor.isNull(index_taskType)) {
      model.taskType = cursor.getInt(index_taskType);
    } else {
      model.taskType = 0;
    }
    int index_requireType = cursor.getColumnIndex("requireType");
    if(index_requireType != -1 && !cursor.isNull(index_requireType)) {
      model.requireType = cursor.getInt(index_requireType);
    } else {
      model.requireType = 0;
    }
    int index_timeLimitType = cursor.getColumnIndex("timeLimitType");
    if(index_timeLimitType != -1 && !cursor.isNull(index_timeLimitType)) {
      model.timeLimitType = cursor.getInt(index_timeLimitType);
    } else {
      model.timeLimitType = 0;
    }
    int index_timeLimitBegin = cursor.getColumnIndex("timeLimitBegin");
    if(index_timeLimitBegin != -1 && !cursor.isNull(index_timeLimitBegin)) {
      model.timeLimitBegin = cursor.getString(index_timeLimitBegin);
    } else {
      model.timeLimitBegin = null;
    }
    int index_timeLimitEnd = cursor.getColumnIndex("timeLimitEnd");
    if(index_timeLimitEnd != -1 && !cursor.isNull(index_timeLimitEnd)) {
      model.timeLimitEnd = cursor.getString(index_timeLimitEnd);
    } else {
      model.timeLimitEnd = null;
    }
    int index_studyFreq = cursor.getColumnIndex("studyFreq");
    if(index_studyFreq != -1 && !cursor.isNull(index_studyFreq)) {
      model.studyFreq = cursor.getInt(index_studyFreq);
    } else {
      model.studyFreq = 0;
    }
    int index_everytimeStudyMins = cursor.getColumnIndex("everytimeStudyMins");
    if(index_everytimeStudyMins != -1 && !cursor.isNull(index_everytimeStudyMins)) {
      model.everytimeStudyMins = cursor.getInt(index_everytimeStudyMins);
    } else {
      model.everytimeStudyMins = 0;
    }
    int index_studyOrderType = cursor.getColumnIndex("studyOrderType");
    if(index_studyOrderType != -1 && !cursor.isNull(index_studyOrderType)) {
      model.studyOrderType = cursor.getInt(index_studyOrderType);
    } else {
      model.studyOrderType = 0;
    }
    int index_studentCount = cursor.getColumnIndex("studentCount");
    if(index_studentCount != -1 && !cursor.isNull(index_studentCount)) {
      model.studentCount = cursor.getInt(index_studentCount);
    } else {
      model.studentCount = 0;
    }
    int index_finishCount = cursor.getColumnIndex("finishCount");
    if(index_finishCount != -1 && !cursor.isNull(index_finishCount)) {
      model.finishCount = cursor.getInt(index_finishCount);
    } else {
      model.finishCount = 0;
    }
    int index_studyCount = cursor.getColumnIndex("studyCount");
    if(index_studyCount != -1 && !cursor.isNull(index_studyCount)) {
      model.studyCount = cursor.getInt(index_studyCount);
    } else {
      model.studyCount = 0;
    }
    int index_courseCount = cursor.getColumnIndex("courseCount");
    if(index_courseCount != -1 && !cursor.isNull(index_courseCount)) {
      model.courseCount = cursor.getInt(index_courseCount);
    } else {
      model.courseCount = 0;
    }
    int index_examCount = cursor.getColumnIndex("examCount");
    if(index_examCount != -1 && !cursor.isNull(index_examCount)) {
      model.examCount = cursor.getInt(index_examCount);
    } else {
      model.examCount = 0;
    }
    int index_totalTaskHours = cursor.getColumnIndex("totalTaskHours");
    if(index_totalTaskHours != -1 && !cursor.isNull(index_totalTaskHours)) {
      // The REAL column is read as a float here but written with bindDouble, so a value that needs
      // double precision loses it on the next load.
      model.totalTaskHours = cursor.getFloat(index_totalTaskHours);
    } else {
      model.totalTaskHours = 0;
    }
    int index_taskStatus = cursor.getColumnIndex("taskStatus");
    if(index_taskStatus != -1 && !cursor.isNull(index_taskStatus)) {
      model.taskStatus = cursor.getInt(index_taskStatus);
    } else {
      model.taskStatus = 0;
    }
    int index_viewStatus = cursor.getColumnIndex("viewStatus");
    if(index_viewStatus != -1 && !cursor.isNull(index_viewStatus)) {
      model.viewStatus = cursor.getInt(index_viewStatus);
    } else {
      model.viewStatus = 0;
    }
    int index_createTime = cursor.getColumnIndex("createTime");
    if(index_createTime != -1 && !cursor.isNull(index_createTime)) {
      model.createTime = cursor.getString(index_createTime);
    } else {
      model.createTime = null;
    }
    int index_createUserId = cursor.getColumnIndex("createUserId");
    if(index_createUserId != -1 && !cursor.isNull(index_createUserId)) {
      model.createUserId = cursor.getInt(index_createUserId);
    } else {
      model.createUserId = 0;
    }
    int index_updateTime = cursor.getColumnIndex("updateTime");
    if(index_updateTime != -1 && !cursor.isNull(index_updateTime)) {
      model.updateTime = cursor.getString(index_updateTime);
    } else {
      model.updateTime = null;
    }
    int index_updateUserId = cursor.getColumnIndex("updateUserId");
    if(index_updateUserId != -1 && !cursor.isNull(index_updateUserId)) {
      model.updateUserId = cursor.getInt(index_updateUserId);
    } else {
      model.updateUserId = 0;
    }
    int index_taskWorkgroup = cursor.getColumnIndex("taskWorkgroup");
    if(index_taskWorkgroup != -1 && !cursor.isNull(index_taskWorkgroup)) {
      model.taskWorkgroup = cursor.getString(index_taskWorkgroup);
    } else {
      model.taskWorkgroup = null;
    }
    int index_taskJoblevel = cursor.getColumnIndex("taskJoblevel");
    if(index_taskJoblevel != -1 && !cursor.isNull(index_taskJoblevel)) {
      model.taskJoblevel = cursor.getInt(index_taskJoblevel);
    } else {
      model.taskJoblevel = 0;
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, TaskDetailInfo model) {
    // Position 1 holds `id`, matching the first column of getCompiledStatementQuery. Passing start
    // 1 below shifts the other fields to positions 2 to 28, so all 28 placeholders are filled.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(TaskDetailInfo model) {
    // The clause is `id` = model.id alone; exists and other key-based lookups rely on this
    // single-column match.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(TaskDetailInfo_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return TaskDetailInfo_Table.getProperty(name);
  }

  @Override
  public final Number getAutoIncrementingId(TaskDetailInfo model) {
    // Returns the primitive long boxed as a Long; an unsaved model gives 0.
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * Fields go to positions start+1 through start+27 in the column order of both INSERT strings.
   * With start 0, userId lands at 1 and taskJoblevel at 27, filling getInsertStatementQuery; with
   * start 1, as from bindToStatement, they land at 2 and 28. String fields that are null are bound
   * as SQL NULL explicitly, while primitive fields are always bound, so they can never be stored
   * as NULL from here.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TaskDetailInfo model,
      int start) {
    statement.bindLong(start + 1, model.userId);
    if(model.taskId != null) {
      statement.bindString(start + 2, model.taskId);
    } else {
      statement.bindNull(start + 2);
    }
    statement.bindLong(start + 3, model.projectId);
    if(model.title != null) {
      statement.bindString(start + 4, model.title);
    } else {
      statement.bindNull(start + 4);
    }
    if(model.description != null) {
      statement.bindString(start + 5, model.description);
    } else {
      statement.bindNull(start + 5);
    }
    statement.bindLong(start + 6, model.taskType);
    statement.bindLong(start + 7, model.requireType);
    statement.bindLong(start + 8, model.timeLimitType);
    if(model.timeLimitBegin != null) {
      statement.bindString(start + 9, model.timeLimitBegin);
    } else {
      statement.bindNull(start + 9);
    }
    if(model.timeLimitEnd != null) {
      statement.bindString(start + 10, model.timeLimitEnd);
    } else {
      statement.bindNull(start + 10);
    }
    statement.bindLong(start + 11, model.studyFreq);
    statement.bindLong(start + 12, model.everytimeStudyMins);
    statement.bindLong(start + 13, model.studyOrderType);
    statement.bindLong(start + 14, model.studentCount);
    statement.bindLong(start + 15, model.finishCount);
    statement.bindLong(start + 16, model.studyCount);
    statement.bindLong(start + 17, model.courseCount);
    statement.bindLong(start + 18, model.examCount);
    // The float field is widened to double for binding, matching the REAL column type.
    statement.bindDouble(start + 19, model.totalTaskHours);
    statement.bindLong(start + 20, model.taskStatus);
    statement.bindLong(start + 21, model.viewStatus);
    if(model.createTime != null) {
      statement.bindString(start + 22, model.createTime);
    } else {
      statement.bindNull(start + 22);
    }
    statement.bindLong(start + 23, model.createUserId);
    if(model.updateTime != null) {
      statement.bindString(start + 24, model.updateTime);
    } else {
      statement.bindNull(start + 24);
    }
    statement.bindLong(start + 25, model.updateUserId);
    if(model.taskWorkgroup != null) {
      statement.bindString(start + 26, model.taskWorkgroup);
    } else {
      statement.bindNull(start + 26);
    }
    statement.bindLong(start + 27, model.taskJoblevel);
  }

  @Override
  public final void bindToContentValues(ContentValues values, TaskDetailInfo model) {
    // Adds the `id` key first and then delegates, so the values contain every column, like the
    // 28-column INSERT.
    values.put(TaskDetailInfo_Table.id.getCursorKey(), model.id);
    bindToInsertValues(values, model);
  }

  /**
   * Leaves `id` out, so inserting these values lets AUTOINCREMENT assign the key. Each key comes
   * from the column property's getCursorKey, and null strings are written with putNull so the key
   * is still present with a NULL value.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, TaskDetailInfo model) {
    values.put(TaskDetailInfo_Table.userId.getCursorKey(), model.userId);
    if(model.taskId != null) {
      values.put(TaskDetailInfo_Table.taskId.getCursorKey(), model.taskId);
    } else {
      values.putNull(TaskDetailInfo_Table.taskId.getCursorKey());
    }
    values.put(TaskDetailInfo_Table.projectId.getCursorKey(), model.projectId);
    if(model.title != null) {
      values.put(TaskDetailInfo_Table.title.getCursorKey(), model.title);
    } else {
      values.putNull(TaskDetailInfo_Table.title.getCursorKey());
    }
    if(model.description != null) {
      values.put(TaskDetailInfo_Table.description.getCursorKey(), model.description);
    } else {
      values.putNull(TaskDetailInfo_Table.description.getCursorKey());
    }
    values.put(TaskDetailInfo_Table.taskType.getCursorKey(), model.taskType);
    values.put(TaskDetailInfo_Table.requireType.getCursorKey(), model.requireType);
    values.put(TaskDetailInfo_Table.timeLimitType.getCursorKey(), model.timeLimitType);
    if(model.timeLimitBegin != null) {
      values.put(TaskDetailInfo_Table.timeLimitBegin.getCursorKey(), model.timeLimitBegin);
    } else {
      values.putNull(TaskDetailInfo_Table.timeLimitBegin.getCursorKey());
    }
    if(model.timeLimitEnd != null) {
      values.put(TaskDetailInfo_Table.timeLimitEnd.getCursorKey(), model.timeLimitEnd);
    } else {
      values.putNull(TaskDetailInfo_Table.timeLimitEnd.getCursorKey());
    }
    values.put(TaskDetailInfo_Table.studyFreq.getCursorKey(), model.studyFreq);
    values.put(TaskDetailInfo_Table.everytimeStudyMins.getCursorKey(), model.everytimeStudyMins);
    values.put(TaskDetailInfo_Table.studyOrderType.getCursorKey(), model.studyOrderType);
    values.put(TaskDetailInfo_Table.studentCount.getCursorKey(), model.studentCount);
    values.put(TaskDetailInfo_Table.finishCount.getCursorKey(), model.finishCount);
    values.put(TaskDetailInfo_Table.studyCount.getCursorKey(), model.studyCount);
    values.put(TaskDetailInfo_Table.courseCount.getCursorKey(), model.courseCount);
    values.put(TaskDetailInfo_Table.examCount.getCursorKey(), model.examCount);
    values.put(TaskDetailInfo_Table.totalTaskHours.getCursorKey(), model.totalTaskHours);
    values.put(TaskDetailInfo_Table.taskStatus.getCursorKey(), model.taskStatus);
    values.put(TaskDetailInfo_Table.viewStatus.getCursorKey(), model.viewStatus);
    if(model.createTime != null) {
      values.put(TaskDetailInfo_Table.createTime.getCursorKey(), model.createTime);
    } else {
      values.putNull(TaskDetailInfo_Table.createTime.getCursorKey());
    }
    values.put(TaskDetailInfo_Table.createUserId.getCursorKey(), model.createUserId);
    if(model.updateTime != null) {
      values.put(TaskDetailInfo_Table.updateTime.getCursorKey(), model.updateTime);
    } else {
      values.putNull(TaskDetailInfo_Table.updateTime.getCursorKey());
    }
    values.put(TaskDetailInfo_Table.updateUserId.getCursorKey(), model.updateUserId);
    if(model.taskWorkgroup != null) {
      values.put(TaskDetailInfo_Table.taskWorkgroup.getCursorKey(), model.taskWorkgroup);
    } else {
      values.putNull(TaskDetailInfo_Table.taskWorkgroup.getCursorKey());
    }
    values.put(TaskDetailInfo_Table.taskJoblevel.getCursorKey(), model.taskJoblevel);
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The column list must stay in the same order as bindToStatement binds it: `id` first, then
    // the 27 columns in bindToInsertStatement order, with 28 placeholders in all.
    return "INSERT INTO `TaskDetailInfo`(`id`,`userId`,`taskId`,`projectId`,`title`,`description`,`taskType`,`requireType`,`timeLimitType`,`timeLimitBegin`,`timeLimitEnd`,`studyFreq`,`everytimeStudyMins`,`studyOrderType`,`studentCount`,`finishCount`,`studyCount`,`courseCount`,`examCount`,`totalTaskHours`,`taskStatus`,`viewStatus`,`createTime`,`createUserId`,`updateTime`,`updateUserId`,`taskWorkgroup`,`taskJoblevel`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void updateAutoIncrement(TaskDetailInfo model, Number id) {
    // Number.longValue accepts whatever numeric type the insert reports and stores it as the
    // model's key, so later calls to exists and getPrimaryConditionClause find the new row.
    model.id = id.longValue();
  }

  @Override
  public final String getInsertStatementQuery() {
    // The same columns as the compiled query without `id`, with 27 placeholders for
    // bindToInsertStatement with start 0.
    return "INSERT INTO `TaskDetailInfo`(`userId`,`taskId`,`projectId`,`title`,`description`,`taskType`,`requireType`,`timeLimitType`,`timeLimitBegin`,`timeLimitEnd`,`studyFreq`,`everytimeStudyMins`,`studyOrderType`,`studentCount`,`finishCount`,`studyCount`,`courseCount`,`examCount`,`totalTaskHours`,`taskStatus`,`viewStatus`,`createTime`,`createUserId`,`updateTime`,`updateUserId`,`taskWorkgroup`,`taskJoblevel`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes a repeated call harmless, but it also leaves an existing table unchanged
    // if its columns differ from these. `id` is INTEGER PRIMARY KEY AUTOINCREMENT; strings map to
    // TEXT, totalTaskHours to REAL and the other numbers to INTEGER, matching the cursor getters
    // and bind calls above.
    return "CREATE TABLE IF NOT EXISTS `TaskDetailInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`userId` INTEGER,`taskId` TEXT,`projectId` INTEGER,`title` TEXT,`description` TEXT,`taskType` INTEGER,`requireType` INTEGER,`timeLimitType` INTEGER,`timeLimitBegin` TEXT,`timeLimitEnd` TEXT,`studyFreq` INTEGER,`everytimeStudyMins` INTEGER,`studyOrderType` INTEGER,`studentCount` INTEGER,`finishCount` INTEGER,`studyCount` INTEGER,`courseCount` INTEGER,`examCount` INTEGER,`totalTaskHours` REAL,`taskStatus` INTEGER,`viewStatus` INTEGER,`createTime` TEXT,`createUserId` INTEGER,`updateTime` TEXT,`updateUserId` INTEGER,`taskWorkgroup` TEXT,`taskJoblevel` INTEGER);";
  }

  @Override
  public final TaskDetailInfo newInstance() {
    // Returns a model built by the no-argument constructor, with whatever defaults TaskDetailInfo
    // itself sets.
    return new TaskDetailInfo();
  }
}
