/*
 * Lets DBflow read and write course_doc_progress rows through a ModelContainer, a map of values
 * keyed by field name, instead of a CourseDocProgress object. The constructor records each
 * column's Java type in columnMap. Bind methods pull values out by field name (docId, courseId,
 * userId, progressData, id) into ContentValues or a prepared statement, loadFromCursor fills the
 * container from a cursor row, and toModel builds a real CourseDocProgress from it. progress_data
 * is stored as text made by ProgressData.ListConverter, and rows are identified only by the
 * autoincrement _id.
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
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * This is generated code. Please do not modify
 */
public final class CourseDocProgress_Container extends
                                               ModelContainerAdapter<CourseDocProgress> {
  /**
   * A single converter instance serves every bind and load call here, turning a ProgressData value
   * into the TEXT stored in progress_data and back.
   */
  private final ProgressData.ListConverter typeConverterListConverter = new ProgressData.ListConverter();
  

  public CourseDocProgress_Container(DatabaseHolder holder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Keys here are column names, while values below are stored and read under field names such as
    // docId and id. progress_data is registered as ProgressData even though the database holds
    // text.
    columnMap.put("doc_id", String.class);
    columnMap.put("_id", long.class);
    columnMap.put("course_id", String.class);
    columnMap.put("user_id", String.class);
    columnMap.put("progress_data", ProgressData.class);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Bind the to content values.
   *
   * @param values the values
   * @param modelContainer the model container
   */
  @Override
  public final void bindToContentValues(ContentValues values,
      ModelContainer<CourseDocProgress, ?> modelContainer) {
    // Writing the id first makes bindToContentValues produce all five columns, _id included.
    // bindToInsertValues on its own leaves _id out so the database can assign it.
    values.put(CourseDocProgress_Table._id.getCursorKey(), modelContainer.getLngValue("id"));

    bindToInsertValues(values, modelContainer);
  }

  /**
   * Bind the to insert values.
   *
   * @param values the values
   * @param modelContainer the model container
   */
  @Override
  public final void bindToInsertValues(ContentValues values,
      ModelContainer<CourseDocProgress, ?> modelContainer) {
    // Each string column is copied when present and set to NULL otherwise, so a ContentValues used
    // for an update also overwrites columns the container has no value for.
    String refdocId = modelContainer.getStringValue("docId");
    if (refdocId != null) {
      values.put(CourseDocProgress_Table.doc_id.getCursorKey(), refdocId);
    } else {
      values.putNull(CourseDocProgress_Table.doc_id.getCursorKey());
    }
    String refcourseId = modelContainer.getStringValue("courseId");
    if (refcourseId != null) {
      values.put(CourseDocProgress_Table.course_id.getCursorKey(), refcourseId);
    } else {
      values.putNull(CourseDocProgress_Table.course_id.getCursorKey());
    }
    String refuserId = modelContainer.getStringValue("userId");
    if (refuserId != null) {
      values.put(CourseDocProgress_Table.user_id.getCursorKey(), refuserId);
    } else {
      values.putNull(CourseDocProgress_Table.user_id.getCursorKey());
    }
    // The container value is cast to ProgressData and handed to the converter even when absent;
    // the returned text is stored, and a null result becomes a NULL column.
    String refprogressData = typeConverterListConverter.getDBValue((ProgressData) modelContainer.getValue("progressData"));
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
   * @param modelContainer the model container
   */
  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement,
      ModelContainer<CourseDocProgress, ?> modelContainer) {
    // Slot 1 takes _id and the other columns follow from slot 2, matching the compiled insert
    // whose column order is _id, doc_id, course_id, user_id, progress_data.
    sqLiteStatement.bindLong(1, modelContainer.getLngValue("id")); 
    bindToInsertStatement(sqLiteStatement, modelContainer, 1);
  }

  /**
   * Bind the to insert statement.
   *
   * @param sqLiteStatement the sql ite statement
   * @param modelContainer the model container
   * @param start the start
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement,
      ModelContainer<CourseDocProgress, ?> modelContainer, int start) {
    // Slots run from 1 + start through 4 + start. With start 0 this fills the four-placeholder
    // insert without _id; with start 1, as passed by bindToStatement, it fills slots 2 to 5 after
    // the id.
    String refdocId = modelContainer.getStringValue("docId");
    if (refdocId != null) {
      sqLiteStatement.bindString(1 + start, refdocId);
    } else {
      sqLiteStatement.bindNull(1 + start);
    }
    String refcourseId = modelContainer.getStringValue("courseId");
    if (refcourseId != null) {
      sqLiteStatement.bindString(2 + start, refcourseId);
    } else {
      sqLiteStatement.bindNull(2 + start);
    }
    String refuserId = modelContainer.getStringValue("userId");
    if (refuserId != null) {
      sqLiteStatement.bindString(3 + start, refuserId);
    } else {
      sqLiteStatement.bindNull(3 + start);
    }
    String refprogressData = typeConverterListConverter.getDBValue((ProgressData) modelContainer.getValue("progressData"));
    if (refprogressData != null) {
      sqLiteStatement.bindString(4 + start, refprogressData);
    } else {
      sqLiteStatement.bindNull(4 + start);
    }
  }

  /**
   * Load from cursor.
   *
   * @param cursor the cursor
   * @param modelContainer the model container
   */
  @Override
  public final void loadFromCursor(Cursor cursor,
      ModelContainer<CourseDocProgress, ?> modelContainer) {
    // A column absent from the cursor (getColumnIndex returns -1) or NULL in this row goes to
    // putDefault instead of being read, so a cursor with only some of the columns still loads.
    int index_docId = cursor.getColumnIndex("doc_id");
    if(index_docId != -1 && !cursor.isNull(index_docId)) {
      modelContainer.put("docId", cursor.getString(index_docId));
    } else {
      modelContainer.putDefault("doc_id");
    }
    int index_id = cursor.getColumnIndex("_id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      modelContainer.put("id", cursor.getLong(index_id));
    } else {
      modelContainer.putDefault("_id");
    }
    int index_courseId = cursor.getColumnIndex("course_id");
    if(index_courseId != -1 && !cursor.isNull(index_courseId)) {
      modelContainer.put("courseId", cursor.getString(index_courseId));
    } else {
      modelContainer.putDefault("course_id");
    }
    int index_userId = cursor.getColumnIndex("user_id");
    if(index_userId != -1 && !cursor.isNull(index_userId)) {
      modelContainer.put("userId", cursor.getString(index_userId));
    } else {
      modelContainer.putDefault("user_id");
    }
    int index_progressData = cursor.getColumnIndex("progress_data");
    if(index_progressData != -1 && !cursor.isNull(index_progressData)) {
      // The stored text is turned back into ProgressData before it goes into the container, so the
      // container holds the object form registered in columnMap.
      modelContainer.put("progressData", typeConverterListConverter.getModelValue(cursor.getString(index_progressData)));
    } else {
      modelContainer.putDefault("progress_data");
    }
  }

  /**
   * Exists.
   *
   * @param modelContainer the model container
   * @param wrapper the wrapper
   * @return true, if successful
   */
  @Override
  public final boolean exists(ModelContainer<CourseDocProgress, ?> modelContainer,
      DatabaseWrapper wrapper) {
    // The id test short-circuits, so a container whose id is 0 or negative, such as an unset id,
    // is reported absent without running the COUNT query. Otherwise the row exists when SELECT
    // COUNT filtered by _id returns more than zero.
    return modelContainer.getLngValue("id") > 0 && new Select(Method.count()).from(CourseDocProgress.class).where(getPrimaryConditionClause(modelContainer)).count(wrapper) > 0;
  }

  /**
   * Gets the primary conditions.
   *
   * @param modelContainer the model container
   * @return the primary conditions
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(
      ModelContainer<CourseDocProgress, ?> modelContainer) {
    ConditionGroup clause = ConditionGroup.clause();
    // Rows are matched on _id alone; docId, courseId and userId play no part in identity.
    clause.and(CourseDocProgress_Table._id.eq(modelContainer.getLngValue("id")));
    return clause;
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
   * To model.
   *
   * @param modelContainer the model container
   * @return the course doc progress
   */
  @Override
  public final CourseDocProgress toModel(
      ModelContainer<CourseDocProgress, ?> modelContainer) {
    // Builds a fresh model from the container's field-name keys; progressData is read with
    // getStringValue and passed through the converter.
    CourseDocProgress model = new CourseDocProgress();
    model.setDocId(modelContainer.getStringValue("docId"));
    model.setId(modelContainer.getLngValue("id"));
    model.setCourseId(modelContainer.getStringValue("courseId"));
    model.setUserId(modelContainer.getStringValue("userId"));
    model.setProgressData(typeConverterListConverter.getModelValue(modelContainer.getStringValue("progressData")));
    return model;
  }

  /**
   * To foreign key container.
   *
   * @param model the model
   * @return the model container
   */
  @Override
  public final ForeignKeyContainer<CourseDocProgress> toForeignKeyContainer(
      CourseDocProgress model) {
    // The foreign key container carries only _id, the one value that identifies this row.
    ForeignKeyContainer<CourseDocProgress> foreignKeyContainer =
        new ForeignKeyContainer<CourseDocProgress>(CourseDocProgress.class);
    foreignKeyContainer.put(CourseDocProgress_Table._id, model.getId());
    return foreignKeyContainer;
  }
}
