/*
 * Maps CourseUserItem to and from the course_user_list SQLite table for DBFlow. Writes go through
 * bindToInsertStatement for compiled statements or bindToInsertValues for ContentValues, reads go
 * through loadFromCursor, and rows are identified by the composite key built in
 * getPrimaryConditionClause. Each nested entity passes through one converter instance, held in a
 * field and shared by all calls, which turns the entity into a TEXT value on write and back into
 * an object on read. The column order in the INSERT text, the bind positions and
 * CourseUserItem_Table's column list must stay in step.
 */
package com.nd.hy.android.elearning.course.data.model;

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
 * This is generated code. Please do not modify
 */
public final class CourseUserItem_Adapter extends ModelAdapter<CourseUserItem> {
 /**
  * One converter per nested entity, created together with the adapter and reused for every row
  * rather than built per call.
  */
 private final CourseUserItem.ProgressEntity.ProgressConverter typeConverterProgressConverter = new CourseUserItem.ProgressEntity.ProgressConverter();
 private final CourseUserItem.AccessEntity.AccessConverter typeConverterAccessConverter = new CourseUserItem.AccessEntity.AccessConverter();
 private final CourseUserItem.UserInfoEntity.UserInfoConverter typeConverterUserInfoConverter = new CourseUserItem.UserInfoEntity.UserInfoConverter();
  public CourseUserItem_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<CourseUserItem> getModelClass() {
    return CourseUserItem.class;
  }

  @Override
  public final String getTableName() {
    return "`course_user_list`";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Identical to the insert query, so bindToStatement fills either one with the same seven
    // positions.
    return "INSERT INTO `course_user_list`(`course_id`,`user_id`,`user_info`,`access`,`progress`,`rank`,`total`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `course_user_list`(`course_id`,`user_id`,`user_info`,`access`,`progress`,`rank`,`total`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final CourseUserItem newInstance() {
    return new CourseUserItem();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return CourseUserItem_Table.getProperty(columnName);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return CourseUserItem_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, CourseUserItem model) {
    // An offset of 0 puts the binds on positions 1 to 7, matching the seven placeholders in order.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CourseUserItem model,
      int start) {
    // A null course id is bound explicitly as NULL rather than passed to bindString.
    if (model.getCourseId() != null) {
      statement.bindString(1 + start, model.getCourseId());
    } else {
      statement.bindNull(1 + start);
    }
    // user_id is a primitive, so it is always bound; an unset id goes in as 0, not NULL.
    statement.bindLong(2 + start, model.getUserId());
    // Each entity column gets two null checks. A null entity skips the converter, and a null
    // converter result is also bound as NULL.
    String item3 = null;
    CourseUserItem.UserInfoEntity refModel0 = model.getUserInfo();
    if (refModel0 != null) {
      item3 = typeConverterUserInfoConverter.getDBValue(refModel0);
    }
    if (item3 != null) {
      statement.bindString(3 + start, item3);
    } else {
      statement.bindNull(3 + start);
    }
    String item4 = null;
    CourseUserItem.AccessEntity refModel1 = model.getAccess();
    if (refModel1 != null) {
      item4 = typeConverterAccessConverter.getDBValue(refModel1);
    }
    if (item4 != null) {
      statement.bindString(4 + start, item4);
    } else {
      statement.bindNull(4 + start);
    }
    // For example, an item with no progress binds NULL at position 5 + start, which is 5 when
    // called from bindToStatement.
    String item5 = null;
    CourseUserItem.ProgressEntity refModel2 = model.getProgress();
    if (refModel2 != null) {
      item5 = typeConverterProgressConverter.getDBValue(refModel2);
    }
    if (item5 != null) {
      statement.bindString(5 + start, item5);
    } else {
      statement.bindNull(5 + start);
    }
    // rank and total are ints widened to long for their INTEGER columns.
    statement.bindLong(6 + start, model.getRank());
    statement.bindLong(7 + start, model.getTotal());
  }

  @Override
  public final boolean exists(CourseUserItem model, DatabaseWrapper wrapper) {
    // Counts the rows matching both key columns; any count above 0 means this course and user pair
    // is already stored.
    return new Select(Method.count()).from(CourseUserItem.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, CourseUserItem model) {
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CourseUserItem model) {
    // Mirrors bindToInsertStatement but keys each value by column name through getCursorKey, so
    // here only the names must match, not the order.
    if (model.getCourseId() != null) {
      values.put(CourseUserItem_Table.course_id.getCursorKey(), model.getCourseId());
    } else {
      values.putNull(CourseUserItem_Table.course_id.getCursorKey());
    }
    values.put(CourseUserItem_Table.user_id.getCursorKey(), model.getUserId());
    String item3 = null;
    CourseUserItem.UserInfoEntity refModel0 = model.getUserInfo();
    if (refModel0 != null) {
      item3 = typeConverterUserInfoConverter.getDBValue(refModel0);
    }
    if (item3 != null) {
      values.put(CourseUserItem_Table.user_info.getCursorKey(), item3);
    } else {
      values.putNull(CourseUserItem_Table.user_info.getCursorKey());
    }
    String item4 = null;
    CourseUserItem.AccessEntity refModel1 = model.getAccess();
    if (refModel1 != null) {
      item4 = typeConverterAccessConverter.getDBValue(refModel1);
    }
    if (item4 != null) {
      values.put(CourseUserItem_Table.access.getCursorKey(), item4);
    } else {
      values.putNull(CourseUserItem_Table.access.getCursorKey());
    }
    String item5 = null;
    CourseUserItem.ProgressEntity refModel2 = model.getProgress();
    if (refModel2 != null) {
      item5 = typeConverterProgressConverter.getDBValue(refModel2);
    }
    if (item5 != null) {
      values.put(CourseUserItem_Table.progress.getCursorKey(), item5);
    } else {
      values.putNull(CourseUserItem_Table.progress.getCursorKey());
    }
    values.put(CourseUserItem_Table.rank.getCursorKey(), model.getRank());
    values.put(CourseUserItem_Table.total.getCursorKey(), model.getTotal());
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(CourseUserItem model) {
    // course_id and user_id are ANDed to match PRIMARY KEY(course_id, user_id), so one user holds
    // at most one row per course.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(CourseUserItem_Table.course_id.eq(model.getCourseId()));
    clause.and(CourseUserItem_Table.user_id.eq(model.getUserId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table untouched, so editing the column list here does not
    // change a table that was already created.
    return "CREATE TABLE IF NOT EXISTS `course_user_list`(`course_id` TEXT,`user_id` INTEGER,`user_info` TEXT,`access` TEXT,`progress` TEXT,`rank` INTEGER,`total` INTEGER, PRIMARY KEY(`course_id`,`user_id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, CourseUserItem model) {
    // Each column is looked up by name. An index of -1 (the column is missing from the cursor) and
    // SQL NULL both reset the field, to null for objects and 0 for numbers, so a reused model
    // keeps no stale values.
    int id;
    id = cursor.getColumnIndex("course_id");
    if (id != -1 && !cursor.isNull(id)) {
      model.setCourseId(cursor.getString(id));
    } else {
      model.setCourseId(null);
    }

    id = cursor.getColumnIndex("user_id");
    if (id != -1 && !cursor.isNull(id)) {
      model.setUserId(cursor.getLong(id));
    } else {
      model.setUserId(0);
    }

    id = cursor.getColumnIndex("user_info");
    if (id != -1 && !cursor.isNull(id)) {
      // The converter runs only on a non-null string, so a row whose user_info is NULL yields
      // getUserInfo() returning null.
      model.setUserInfo(typeConverterUserInfoConverter.getModelValue(cursor.getString(id)));
    } else {
      model.setUserInfo(null);
    }

    id = cursor.getColumnIndex("access");
    if (id != -1 && !cursor.isNull(id)) {
      model.setAccess(typeConverterAccessConverter.getModelValue(cursor.getString(id)));
    } else {
      model.setAccess(null);
    }

    id = cursor.getColumnIndex("progress");
    if (id != -1 && !cursor.isNull(id)) {
      model.setProgress(typeConverterProgressConverter.getModelValue(cursor.getString(id)));
    } else {
      model.setProgress(null);
    }

    id = cursor.getColumnIndex("rank");
    if (id != -1 && !cursor.isNull(id)) {
      model.setRank(cursor.getInt(id));
    } else {
      model.setRank(0);
    }

    id = cursor.getColumnIndex("total");
    if (id != -1 && !cursor.isNull(id)) {
      model.setTotal(cursor.getInt(id));
    } else {
      model.setTotal(0);
    }
  }
}
