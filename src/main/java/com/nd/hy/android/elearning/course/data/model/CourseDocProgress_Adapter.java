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
public final class CourseDocProgress_Adapter extends
                                          ModelAdapter<CourseDocProgress> {
  /**
   * Both write paths and the read path share this converter, so the progress_data column is only
   * written and read in the form this converter produces.
   */
  private final ProgressData.ListConverter typeConverterListConverter = new ProgressData.ListConverter();
  

  /**
   * The holder argument is not used here. Only the database definition goes to the superclass.
   */
  public CourseDocProgress_Adapter(DatabaseHolder holder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Bind the to content values.
   *
   * @param values the values
   * @param model the model
   */
  @Override
  public final void bindToContentValues(ContentValues values,
      CourseDocProgress model) {
    // ContentValues is keyed by column name, so the order of puts does not matter here. _id is
    // added first, then the insert columns are added.
    values.put(CourseDocProgress_Table._id.getCursorKey(), model.getId());

    // This reuses the insert binding, so any change to the non-id columns needs to be made in one
    // place only.
    bindToInsertValues(values, model);
  }

  /**
   * Bind the to insert values.
   *
   * @param values the values
   * @param model the model
   */
  @Override
  public final void bindToInsertValues(ContentValues values,
      CourseDocProgress model) {
    // Each nullable String column is stored as SQL NULL rather than skipped. This means an update
    // through ContentValues overwrites an old value with NULL.
    if (model.getDocId() != null) {
      values.put(CourseDocProgress_Table.doc_id.getCursorKey(), model.getDocId());
    } else {
      values.putNull(CourseDocProgress_Table.doc_id.getCursorKey());
    }
    if (model.getCourseId() != null) {
      values.put(CourseDocProgress_Table.course_id.getCursorKey(), model.getCourseId());
    } else {
      values.putNull(CourseDocProgress_Table.course_id.getCursorKey());
    }
    if (model.getUserId() != null) {
      values.put(CourseDocProgress_Table.user_id.getCursorKey(), model.getUserId());
    } else {
      values.putNull(CourseDocProgress_Table.user_id.getCursorKey());
    }
    // The model value goes through the converter only when it is non-null. If either the model
    // value or the converted string is null, the column is stored as NULL.
    String refprogressData = null;
    if (model.getProgressData() != null) {
      refprogressData = typeConverterListConverter.getDBValue(model.getProgressData());
    }
    if (refprogressData != null) {
      values.put(CourseDocProgress_Table.progress_data.getCursorKey(), refprogressData);
    } else {
      values.putNull(CourseDocProgress_Table.progress_data.getCursorKey());
    }
  }

  /**
   * Bind the to statement.
   *
   * @param sqLiteStatement the sql ite statement
   * @param model the model
   */
  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement,
      CourseDocProgress model) {
    // Position 1 is _id, to match getCompiledStatementQuery. Passing start = 1 moves the other
    // four columns to positions 2 through 5.
    sqLiteStatement.bindLong(1 , model.getId()); 
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  /**
   * Bind the to insert statement.
   *
   * @param sqLiteStatement the sql ite statement
   * @param model the model
   * @param start the start
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement,
      CourseDocProgress model, int start) {
    // Positions are 1 + start through 4 + start. With start = 0 they match the four placeholders
    // of getInsertStatementQuery. With start = 1 they follow the _id in the compiled query.
    if (model.getDocId() != null) {
      sqLiteStatement.bindString(1 + start, model.getDocId());
    } else {
      sqLiteStatement.bindNull(1 + start);
    }
    if (model.getCourseId() != null) {
      sqLiteStatement.bindString(2 + start, model.getCourseId());
    } else {
      sqLiteStatement.bindNull(2 + start);
    }
    if (model.getUserId() != null) {
      sqLiteStatement.bindString(3 + start, model.getUserId());
    } else {
      sqLiteStatement.bindNull(3 + start);
    }
    String refprogressData = null;
    if (model.getProgressData() != null) {
      refprogressData = typeConverterListConverter.getDBValue(model.getProgressData());
    }
    if (refprogressData != null) {
      sqLiteStatement.bindString(4 + start, refprogressData);
    } else {
      sqLiteStatement.bindNull(4 + start);
    }
  }

  /**
   * Update auto increment.
   *
   * @param model the model
   * @param id the id
   */
  @Override
  public final void updateAutoIncrement(CourseDocProgress model, Number id) {
    // The row id returned from the insert is written back into the model, so a saved model has an
    // id greater than 0 afterwards.
    model.setId(id.longValue());
  }

  /**
   * Gets the auto increment id.
   *
   * @param model the model
   * @return the auto increment id
   */
  @Override
  public final Number getAutoIncrementingId(CourseDocProgress model) {
    return model.getId();
  }

  /**
   * Gets the auto increment name.
   *
   * @return the auto increment name
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  /**
   * Gets the table creation query.
   *
   * @return the table creation query
   */
  @Override
  public final String getCreationQuery() {
    // In the column order of this statement, _id is second. Binding order comes from the insert
    // queries, not from this statement.
    return "CREATE TABLE IF NOT EXISTS `course_doc_progress`(`doc_id` TEXT,`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`course_id` TEXT,`user_id` TEXT,`progress_data` TEXT);";
  }

  /**
   * Gets the insert statement query.
   *
   * @return the insert statement query
   */
  @Override
  public final String getInsertStatementQuery() {
    // _id is left out, so SQLite AUTOINCREMENT picks the id on a plain insert.
    return "INSERT INTO `course_doc_progress`(`doc_id`,`course_id`,`user_id`,`progress_data`) VALUES (?,?,?,?)";
  }

  /**
   * Gets the compiled statement query.
   *
   * @return the compiled statement query
   */
  @Override
  public final String getCompiledStatementQuery() {
    // _id is bound explicitly at position 1. This is used when the model's own id must be kept.
    return "INSERT INTO `course_doc_progress`(`_id`,`doc_id`,`course_id`,`user_id`,`progress_data`) VALUES (?,?,?,?,?)";
  }

  /**
   * Gets the table name.
   *
   * @return the table name
   */
  @Override
  public final String getTableName() {
    return "`course_doc_progress`";
  }

  /**
   * New instance.
   *
   * @return the course doc progress
   */
  @Override
  public final CourseDocProgress newInstance() {
    return new CourseDocProgress();
  }

  /**
   * Load from cursor.
   *
   * @param cursor the cursor
   * @param model the model
   */
  @Override
  public final void loadFromCursor(Cursor cursor, CourseDocProgress model) {
    // Each column is looked up by name, so a projection that lacks a column still works. A missing
    // or NULL column resets that field to null, or to 0 for the id. Fields are never left with
    // stale values.
    int index_docId = cursor.getColumnIndex("doc_id");
    if(index_docId != -1 && !cursor.isNull(index_docId)) {
      model.setDocId(cursor.getString(index_docId));
    } else {
      model.setDocId(null);
    }
    int index_id = cursor.getColumnIndex("_id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
      model.setId(0);
    }
    int index_courseId = cursor.getColumnIndex("course_id");
    if(index_courseId != -1 && !cursor.isNull(index_courseId)) {
      model.setCourseId(cursor.getString(index_courseId));
    } else {
      model.setCourseId(null);
    }
    int index_userId = cursor.getColumnIndex("user_id");
    if(index_userId != -1 && !cursor.isNull(index_userId)) {
      model.setUserId(cursor.getString(index_userId));
    } else {
      model.setUserId(null);
    }
    int index_progressData = cursor.getColumnIndex("progress_data");
    if(index_progressData != -1 && !cursor.isNull(index_progressData)) {
      model.setProgressData(typeConverterListConverter.getModelValue(cursor.getString(index_progressData)));
    } else {
      model.setProgressData(null);
    }
  }

  /**
   * Exists.
   *
   * @param model the model
   * @param wrapper the wrapper
   * @return true, if successful
   */
  @Override
  public final boolean exists(CourseDocProgress model, DatabaseWrapper wrapper) {
    // The check short-circuits on id <= 0, so an unsaved model counts as not existing without a
    // query. An id greater than 0 is checked with a COUNT on the primary key.
    return model.getId() > 0 && new Select(Method.count()).from(CourseDocProgress.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * Gets the primary conditions.
   *
   * @param model the model
   * @return the primary conditions
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(
      CourseDocProgress model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The only primary key is _id. doc_id, course_id and user_id are not part of the match.
    clause.and(CourseDocProgress_Table._id.eq(model.getId()));
    return clause;
  }

  /**
   * Gets the main query property from a name.
   *
   * @param name the name
   * @return the property
   */
  @Override
  public final BaseProperty getProperty(String name) {
    return CourseDocProgress_Table.getProperty(name);
  }

  /**
   * Gets all of the column properties.
   *
   * @return the all column properties
   */
  @Override
  public final IProperty[] getAllColumnProperties() {
    return CourseDocProgress_Table.getAllColumnProperties();
  }

  /**
   * Gets the model class.
   *
   * @return the model class
   */
  @Override
  public final Class<CourseDocProgress> getModelClass() {
    return CourseDocProgress.class;
  }
}
