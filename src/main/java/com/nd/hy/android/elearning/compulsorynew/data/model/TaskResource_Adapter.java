/*
 * Maps TaskResource objects to rows of the TaskResource SQLite table for DBFlow, and back again.
 * Writes go through bindToStatement or bindToContentValues. Each binds the id and then hands the
 * other thirteen columns to the matching insert binder, whose column order must match the order in
 * the two INSERT strings. The two converter fields turn the nested last-learn objects into TEXT
 * and back, and both the write path and loadFromCursor use them. The id also marks whether a model
 * is stored: exists treats an id of zero or less as not stored, and updateAutoIncrement writes the
 * key the database assigned back into the model.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hy.android.elearning.compulsorynew.data.model.converter.LastLearnCourseVoConverter;
import com.nd.hy.android.elearning.compulsorynew.data.model.converter.LastLearnResourceVoConverter;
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
public final class TaskResource_Adapter extends ModelAdapter<TaskResource> {
  /**
   * Turns lastLearnCourceVo into TEXT on write and parses it back in loadFromCursor. One instance
   * lives per adapter and is reused for every row.
   */
  private final LastLearnCourseVoConverter typeConverterLastLearnCourseVoConverter = new LastLearnCourseVoConverter();

  /**
   * Does the same for lastLearnResourceVo: it produces TEXT on write and rebuilds the object from
   * that text on load.
   */
  private final LastLearnResourceVoConverter typeConverterLastLearnResourceVoConverter = new LastLearnResourceVoConverter();

  public TaskResource_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * An id of 0 is what loadFromCursor sets when no id is present, and exists treats any id of 0 or
   * less as not yet stored.
   */
  @Override
  public final Number getAutoIncrementingId(TaskResource model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final TaskResource newInstance() {
    return new TaskResource();
  }

  /**
   * Receives the key the database assigned on insert. longValue narrows any Number type to the
   * long id field, so later lookups by the primary clause match that row.
   */
  @Override
  public final void updateAutoIncrement(TaskResource model, Number id) {
    model.id = id.longValue();
  }

  /**
   * Builds WHERE id = model.id, so lookups through exists compare the id alone and ignore every
   * other field.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(TaskResource model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(TaskResource_Table.id.eq(model.id));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return TaskResource_Table.getAllColumnProperties();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return TaskResource_Table.getProperty(columnName);
  }

  /**
   * Fills the 14 placeholders of getCompiledStatementQuery. The id goes to index 1, and passing
   * start = 1 shifts the other columns to 2..14. For example, projectId lands at 1 + 1 = 2 and
   * lastLearnCourceVo at 1 + 13 = 14.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, TaskResource model) {

    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Produces the same content as bindToStatement, but as ContentValues: the id key first, then
   * every other column via bindToInsertValues. Keys come from TaskResource_Table, so renaming a
   * property there changes the keys here.
   */
  @Override
  public final void bindToContentValues(ContentValues values, TaskResource model) {

    values.put(TaskResource_Table.id.getCursorKey(), model.id);
    bindToInsertValues(values, model);
  }

  /**
   * Binds the 13 non-id columns at start + 1 through start + 13, in the order of
   * getInsertStatementQuery; with start 0, projectId lands on the first placeholder. Reordering a
   * line here without changing both INSERT strings shifts every later value into the wrong column.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TaskResource model, int start) {

    statement.bindLong(start + 1, model.projectId);
    // Absent strings are bound as NULL. Primitive fields are bound unconditionally, so rows
    // written here never hold NULL in those columns.
    if (model.taskId != null) {
      statement.bindString(start + 2, model.taskId);
    } else {
      statement.bindNull(start + 2);
    }
    statement.bindLong(start + 3, model.userId);
    statement.bindLong(start + 4, model.resourceId);
    if (model.title != null) {
      statement.bindString(start + 5, model.title);
    } else {
      statement.bindNull(start + 5);
    }
    if (model.logoUrl != null) {
      statement.bindString(start + 6, model.logoUrl);
    } else {
      statement.bindNull(start + 6);
    }
    // passHour, userHour and studyTime are written as doubles into REAL columns, while
    // loadFromCursor reads them back with getFloat.
    statement.bindDouble(start + 7, model.passHour);
    statement.bindDouble(start + 8, model.userHour);
    if (model.channel != null) {
      statement.bindString(start + 9, model.channel);
    } else {
      statement.bindNull(start + 9);
    }
    statement.bindLong(start + 10, model.status);
    statement.bindDouble(start + 11, model.studyTime);
    // The converter runs only for a non-null object. A null result from the converter is also
    // stored as NULL, so both cases look the same in the column.
    String refLastLearnResourceVo = null;
    if (model.lastLearnResourceVo != null) {
      refLastLearnResourceVo = typeConverterLastLearnResourceVoConverter.getDBValue(model.lastLearnResourceVo);
    }

    if (refLastLearnResourceVo != null) {
      statement.bindString(start + 12, refLastLearnResourceVo);
    } else {
      statement.bindNull(start + 12);
    }
    String refLastLearnCourceVo = null;
    if (model.lastLearnCourceVo != null) {
      refLastLearnCourceVo = typeConverterLastLearnCourseVoConverter.getDBValue(model.lastLearnCourceVo);
    }

    if (refLastLearnCourceVo != null) {
      statement.bindString(start + 13, refLastLearnCourceVo);
    } else {
      statement.bindNull(start + 13);
    }
  }

  /**
   * Mirrors bindToInsertStatement but is keyed by column name, so the order of puts does not
   * matter here. Nulls use putNull, so the key is still present and an update through these values
   * clears the column.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, TaskResource model) {

    values.put(TaskResource_Table.projectId.getCursorKey(), model.projectId);
    if (model.taskId != null) {
      values.put(TaskResource_Table.taskId.getCursorKey(), model.taskId);
    } else {
      values.putNull(TaskResource_Table.taskId.getCursorKey());
    }
    values.put(TaskResource_Table.userId.getCursorKey(), model.userId);
    values.put(TaskResource_Table.resourceId.getCursorKey(), model.resourceId);
    if (model.title != null) {
      values.put(TaskResource_Table.title.getCursorKey(), model.title);
    } else {
      values.putNull(TaskResource_Table.title.getCursorKey());
    }
    if (model.logoUrl != null) {
      values.put(TaskResource_Table.logoUrl.getCursorKey(), model.logoUrl);
    } else {
      values.putNull(TaskResource_Table.logoUrl.getCursorKey());
    }
    values.put(TaskResource_Table.passHour.getCursorKey(), model.passHour);
    values.put(TaskResource_Table.userHour.getCursorKey(), model.userHour);
    if (model.channel != null) {
      values.put(TaskResource_Table.channel.getCursorKey(), model.channel);
    } else {
      values.putNull(TaskResource_Table.channel.getCursorKey());
    }
    values.put(TaskResource_Table.status.getCursorKey(), model.status);
    values.put(TaskResource_Table.studyTime.getCursorKey(), model.studyTime);
    String refLastLearnResourceVo = null;
    if (model.lastLearnResourceVo != null) {
      refLastLearnResourceVo = typeConverterLastLearnResourceVoConverter.getDBValue(model.lastLearnResourceVo);
    }

    if (refLastLearnResourceVo != null) {
      values.put(TaskResource_Table.lastLearnResourceVo.getCursorKey(), refLastLearnResourceVo);
    } else {
      values.putNull(TaskResource_Table.lastLearnResourceVo.getCursorKey());
    }
    String refLastLearnCourceVo = null;
    if (model.lastLearnCourceVo != null) {
      refLastLearnCourceVo = typeConverterLastLearnCourseVoConverter.getDBValue(model.lastLearnCourceVo);
    }

    if (refLastLearnCourceVo != null) {
      values.put(TaskResource_Table.lastLearnCourceVo.getCursorKey(), refLastLearnCourceVo);
    } else {
      values.putNull(TaskResource_Table.lastLearnCourceVo.getCursorKey());
    }
  }

  /**
   * Returns false without a query when the id is 0 or negative. Otherwise it counts the rows
   * matching the primary clause; for example, id 7 runs a COUNT with WHERE id = 7 and returns true
   * when the count is above 0.
   */
  @Override
  public final boolean exists(TaskResource model, DatabaseWrapper wrapper) {
    return model.id > 0 && new Select(Method.count()).from(TaskResource.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * Because id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite hands out increasing keys that are not
   * reused. IF NOT EXISTS means running this on an existing database does nothing, so column
   * changes made here do not alter a table that already exists.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `TaskResource`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`projectId` INTEGER,`taskId` TEXT,`userId` INTEGER,`resourceId` INTEGER,`title` TEXT,`logoUrl` TEXT,`passHour` REAL,`userHour` REAL,`channel` TEXT,`status` INTEGER,`studyTime` REAL,`lastLearnResourceVo` TEXT,`lastLearnCourceVo` TEXT);";
  }

  @Override
  public final Class<TaskResource> getModelClass() {
    return TaskResource.class;
  }

  @Override
  public final String getTableName() {
    return "`TaskResource`";
  }

  /**
   * Leaves out id so SQLite assigns it. It pairs with bindToInsertStatement and its 13
   * placeholders.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `TaskResource`(`projectId`,`taskId`,`userId`,`resourceId`,`title`,`logoUrl`,`passHour`,`userHour`,`channel`,`status`,`studyTime`,`lastLearnResourceVo`,`lastLearnCourceVo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Includes id as the first of 14 columns, so the model's own id is written. It pairs with
   * bindToStatement.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `TaskResource`(`id`,`projectId`,`taskId`,`userId`,`resourceId`,`title`,`logoUrl`,`passHour`,`userHour`,`channel`,`status`,`studyTime`,`lastLearnResourceVo`,`lastLearnCourceVo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Each column is looked up by name, so a cursor from a partial SELECT works. A missing column
   * (index -1) or a NULL value resets the field to 0 or null, so nothing is left over from earlier
   * contents of the model.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, TaskResource model) {

    int columnIndex0 = cursor.getColumnIndex("id");
    if (columnIndex0 != -1 && !cursor.isNull(columnIndex0)) {
      model.id = cursor.getLong(columnIndex0);
    } else {
      model.id = 0;
    }

    int columnIndex1 = cursor.getColumnIndex("projectId");
    if (columnIndex1 != -1 && !cursor.isNull(columnIndex1)) {
      model.projectId = cursor.getInt(columnIndex1);
    } else {
      model.projectId = 0;
    }

    int columnIndex2 = cursor.getColumnIndex("taskId");
    if (columnIndex2 != -1 && !cursor.isNull(columnIndex2)) {
      model.taskId = cursor.getString(columnIndex2);
    } else {
      model.taskId = null;
    }

    int columnIndex3 = cursor.getColumnIndex("userId");
    if (columnIndex3 != -1 && !cursor.isNull(columnIndex3)) {
      model.userId = cursor.getLong(columnIndex3);
    } else {
      model.userId = 0;
    }

    int columnIndex4 = cursor.getColumnIndex("resourceId");
    if (columnIndex4 != -1 && !cursor.isNull(columnIndex4)) {
      model.resourceId = cursor.getInt(columnIndex4);
    } else {
      model.resourceId = 0;
    }

    int columnIndex5 = cursor.getColumnIndex("title");
    if (columnIndex5 != -1 && !cursor.isNull(columnIndex5)) {
      model.title = cursor.getString(columnIndex5);
    } else {
      model.title = null;
    }

    int columnIndex6 = cursor.getColumnIndex("logoUrl");
    if (columnIndex6 != -1 && !cursor.isNull(columnIndex6)) {
      model.logoUrl = cursor.getString(columnIndex6);
    } else {
      model.logoUrl = null;
    }

    // The REAL value is read with getFloat, so it is narrowed to float precision on load; the same
    // holds for userHour and studyTime below.
    int columnIndex7 = cursor.getColumnIndex("passHour");
    if (columnIndex7 != -1 && !cursor.isNull(columnIndex7)) {
      model.passHour = cursor.getFloat(columnIndex7);
    } else {
      model.passHour = 0;
    }

    int columnIndex8 = cursor.getColumnIndex("userHour");
    if (columnIndex8 != -1 && !cursor.isNull(columnIndex8)) {
      model.userHour = cursor.getFloat(columnIndex8);
    } else {
      model.userHour = 0;
    }

    int columnIndex9 = cursor.getColumnIndex("channel");
    if (columnIndex9 != -1 && !cursor.isNull(columnIndex9)) {
      model.channel = cursor.getString(columnIndex9);
    } else {
      model.channel = null;
    }

    int columnIndex10 = cursor.getColumnIndex("status");
    if (columnIndex10 != -1 && !cursor.isNull(columnIndex10)) {
      model.status = cursor.getInt(columnIndex10);
    } else {
      model.status = 0;
    }

    int columnIndex11 = cursor.getColumnIndex("studyTime");
    if (columnIndex11 != -1 && !cursor.isNull(columnIndex11)) {
      model.studyTime = cursor.getFloat(columnIndex11);
    } else {
      model.studyTime = 0;
    }

    // The stored TEXT is passed to the converter only when present. A missing or NULL column
    // leaves the nested object null.
    int columnIndex12 = cursor.getColumnIndex("lastLearnResourceVo");
    if (columnIndex12 != -1 && !cursor.isNull(columnIndex12)) {
      model.lastLearnResourceVo = typeConverterLastLearnResourceVoConverter.getModelValue(cursor.getString(columnIndex12));
    } else {
      model.lastLearnResourceVo = null;
    }

    int columnIndex13 = cursor.getColumnIndex("lastLearnCourceVo");
    if (columnIndex13 != -1 && !cursor.isNull(columnIndex13)) {
      model.lastLearnCourceVo = typeConverterLastLearnCourseVoConverter.getModelValue(cursor.getString(columnIndex13));
    } else {
      model.lastLearnCourceVo = null;
    }
  }
}
