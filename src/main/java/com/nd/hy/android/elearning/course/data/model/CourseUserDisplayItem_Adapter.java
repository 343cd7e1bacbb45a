/*
 * Maps CourseUserDisplayItem to the course_user_display_list table. It binds fields to insert
 * statements or ContentValues in a fixed column order, loads them back from a Cursor, and finds
 * rows by the (course_id, user_id) key. The access, progress and uc_user_display fields go through
 * the three converter instances it holds: the entity is turned into a string on write and back on
 * read. Column properties come from CourseUserDisplayItem_Table.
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

public final class CourseUserDisplayItem_Adapter extends ModelAdapter<CourseUserDisplayItem> {

  /**
   * Created once for each adapter and reused for every row; each is called only with non-null
   * data.
   */
  private final CourseUserDisplayItem.AccessEntity.AccessConverter typeConverterAccessConverter = new CourseUserDisplayItem.AccessEntity.AccessConverter();

  private final CourseUserDisplayItem.ProgressEntity.ProgressConverter typeConverterProgressConverter = new CourseUserDisplayItem.ProgressEntity.ProgressConverter();

  private final CourseUserDisplayItem.UcUserDisplayConverter typeConverterUcUserDisplayConverter = new CourseUserDisplayItem.UcUserDisplayConverter();

  
  /**
   * Passes only the database definition up to ModelAdapter.
   */
  public CourseUserDisplayItem_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition_Course) {
    super(databaseDefinition_Course);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<CourseUserDisplayItem> getModelClass() {
    return CourseUserDisplayItem.class;
  }

  @Override
  public final String getTableName() {
    // The backticks let the name be used directly in the SQL strings.
    return "`course_user_display_list`";
  }

  @Override
  public final BaseProperty getProperty(String str) {
    // Throws IllegalArgumentException for a name that is not one of the seven columns.
    return CourseUserDisplayItem_Table.getProperty(str);
  }

  /**
   * The indexes match the column order of the insert query, moved by start. For example, with
   * start 0, course_id goes to index 1, uc_user_display to index 3 and total to index 7.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, CourseUserDisplayItem model,
      int start) {
    // A null courseId is bound as NULL rather than skipped, so the index order stays fixed.
    if(model.getCourseId() != null) {
      sqLiteStatement.bindString(1 + start, model.getCourseId());
    } else {
      sqLiteStatement.bindNull(1 + start);
    }
    // Primitive fields are always bound, so an unset userId is stored as 0.
    sqLiteStatement.bindLong(2 + start, model.getUserId());
    // The converter runs only for a non-null entity; a null entity, or a converter that returns
    // null, gives a NULL column.
    String refUcUserDisplay = model.getUcUserDisplay() != null ? typeConverterUcUserDisplayConverter.getDBValue(model.getUcUserDisplay()) : null;
    if(refUcUserDisplay != null) {
      sqLiteStatement.bindString(3 + start, refUcUserDisplay);
    } else {
      sqLiteStatement.bindNull(3 + start);
    }
    String refAccess = model.getAccess() != null ? typeConverterAccessConverter.getDBValue(model.getAccess()) : null;
    if(refAccess != null) {
      sqLiteStatement.bindString(4 + start, refAccess);
    } else {
      sqLiteStatement.bindNull(4 + start);
    }
    String refProgress = model.getProgress() != null ? typeConverterProgressConverter.getDBValue(model.getProgress()) : null;
    if(refProgress != null) {
      sqLiteStatement.bindString(5 + start, refProgress);
    } else {
      sqLiteStatement.bindNull(5 + start);
    }
    sqLiteStatement.bindLong(6 + start, model.getRank());
    sqLiteStatement.bindLong(7 + start, model.getTotal());
  }

  /**
   * Uses the insert values, so both key columns are in the map too.
   */
  @Override
  public final void bindToContentValues(ContentValues contentValues, CourseUserDisplayItem model) {
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, CourseUserDisplayItem model) {
    // putNull keeps the key in the map, so the column is written as NULL instead of left out.
    if(model.getCourseId() != null) {
      contentValues.put(CourseUserDisplayItem_Table.course_id.getCursorKey(), model.getCourseId());
    } else {
      contentValues.putNull(CourseUserDisplayItem_Table.course_id.getCursorKey());
    }
    contentValues.put(CourseUserDisplayItem_Table.user_id.getCursorKey(), model.getUserId());
    String refUcUserDisplay = model.getUcUserDisplay() != null ? typeConverterUcUserDisplayConverter.getDBValue(model.getUcUserDisplay()) : null;
    if(refUcUserDisplay != null) {
      contentValues.put(CourseUserDisplayItem_Table.uc_user_display.getCursorKey(), refUcUserDisplay);
    } else {
      contentValues.putNull(CourseUserDisplayItem_Table.uc_user_display.getCursorKey());
    }
    String refAccess = model.getAccess() != null ? typeConverterAccessConverter.getDBValue(model.getAccess()) : null;
    if(refAccess != null) {
      contentValues.put(CourseUserDisplayItem_Table.access.getCursorKey(), refAccess);
    } else {
      contentValues.putNull(CourseUserDisplayItem_Table.access.getCursorKey());
    }
    String refProgress = model.getProgress() != null ? typeConverterProgressConverter.getDBValue(model.getProgress()) : null;
    if(refProgress != null) {
      contentValues.put(CourseUserDisplayItem_Table.progress.getCursorKey(), refProgress);
    } else {
      contentValues.putNull(CourseUserDisplayItem_Table.progress.getCursorKey());
    }
    // rank and total are ints and are always put, so 0 is stored when they are unset.
    contentValues.put(CourseUserDisplayItem_Table.rank.getCursorKey(), model.getRank());
    contentValues.put(CourseUserDisplayItem_Table.total.getCursorKey(), model.getTotal());
  }

  /**
   * Uses offset 0, so the binding begins at index 1 as the SQL expects.
   */
  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, CourseUserDisplayItem model) {
    bindToInsertStatement(sqLiteStatement, model, 0);
  }

  /**
   * Finds each column by name, so a cursor with only some columns still works. A missing or NULL
   * column sets null for object fields and 0 for primitives, which overwrites any value the model
   * held before.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, CourseUserDisplayItem model) {
    int index_COURSE_ID = cursor.getColumnIndex("course_id");
    if(index_COURSE_ID != -1 && !cursor.isNull(index_COURSE_ID)) {
      model.setCourseId(cursor.getString(index_COURSE_ID));
    } else {
      model.setCourseId(null);
    }
    int index_USER_ID = cursor.getColumnIndex("user_id");
    if(index_USER_ID != -1 && !cursor.isNull(index_USER_ID)) {
      model.setUserId(cursor.getLong(index_USER_ID));
    } else {
      model.setUserId(0);
    }
    int index_REF_UC_USER_DISPLAY = cursor.getColumnIndex("uc_user_display");
    if(index_REF_UC_USER_DISPLAY != -1 && !cursor.isNull(index_REF_UC_USER_DISPLAY)) {
      // The stored string is turned back into an entity only when the column is present and not
      // NULL.
      model.setUcUserDisplay(typeConverterUcUserDisplayConverter.getModelValue(cursor.getString(index_REF_UC_USER_DISPLAY)));
    } else {
      model.setUcUserDisplay(null);
    }
    int index_REF_ACCESS = cursor.getColumnIndex("access");
    if(index_REF_ACCESS != -1 && !cursor.isNull(index_REF_ACCESS)) {
      model.setAccess(typeConverterAccessConverter.getModelValue(cursor.getString(index_REF_ACCESS)));
    } else {
      model.setAccess(null);
    }
    int index_REF_PROGRESS = cursor.getColumnIndex("progress");
    if(index_REF_PROGRESS != -1 && !cursor.isNull(index_REF_PROGRESS)) {
      model.setProgress(typeConverterProgressConverter.getModelValue(cursor.getString(index_REF_PROGRESS)));
    } else {
      model.setProgress(null);
    }
    int index_RANK = cursor.getColumnIndex("rank");
    if(index_RANK != -1 && !cursor.isNull(index_RANK)) {
      model.setRank(cursor.getInt(index_RANK));
    } else {
      model.setRank(0);
    }
    int index_TOTAL = cursor.getColumnIndex("total");
    if(index_TOTAL != -1 && !cursor.isNull(index_TOTAL)) {
      model.setTotal(cursor.getInt(index_TOTAL));
    } else {
      model.setTotal(0);
    }
  }

  /**
   * Counts rows that match the (course_id, user_id) key and reports true when there is at least
   * one.
   */
  @Override
  public final boolean exists(CourseUserDisplayItem model, DatabaseWrapper wrapper) {
    return new Select(Method.count()).from(CourseUserDisplayItem.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * Both key columns are matched with AND, the same pair that the table declares as its primary
   * key.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(CourseUserDisplayItem model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(CourseUserDisplayItem_Table.course_id.eq(model.getCourseId()));
    clause.and(CourseUserDisplayItem_Table.user_id.eq(model.getUserId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // The entities are TEXT columns that hold converter strings. The composite key lets one user
    // appear once for each course.
    return "CREATE TABLE IF NOT EXISTS `course_user_display_list`(`course_id` TEXT,`user_id` INTEGER,`uc_user_display` TEXT,`access` TEXT,`progress` TEXT,`rank` INTEGER,`total` INTEGER, PRIMARY KEY(`course_id`,`user_id`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    // The column order must match the bind indexes in bindToInsertStatement.
    return "INSERT INTO `course_user_display_list`(`course_id`,`user_id`,`uc_user_display`,`access`,`progress`,`rank`,`total`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same text as the insert query, so both paths bind in the same way.
    return "INSERT INTO `course_user_display_list`(`course_id`,`user_id`,`uc_user_display`,`access`,`progress`,`rank`,`total`) VALUES (?,?,?,?,?,?,?)";
  }

  /**
   * Creates the empty model that loadFromCursor fills.
   */
  @Override
  public final CourseUserDisplayItem newInstance() {
    return new CourseUserDisplayItem();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return CourseUserDisplayItem_Table.getAllColumnProperties();
  }
}
