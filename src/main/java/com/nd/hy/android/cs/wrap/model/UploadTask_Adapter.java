/*
 * Maps UploadTask objects to and from the UploadTask table for DBFlow. It binds a task's seven
 * fields into insert statements or ContentValues, reads them back from a Cursor, and builds the
 * primary-key condition that exists uses. Column keys come from UploadTask_Table, and the extended
 * upload data is stored as text in the data column through ExtendUploadConverter. The binding
 * order must match the column order of the insert query and the creation query.
 */
package com.nd.hy.android.cs.wrap.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hy.android.cs.wrap.model.convert.ExtendUploadConverter;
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

public final class UploadTask_Adapter extends ModelAdapter<UploadTask> {
  /**
   * One converter per adapter, shared by the bind methods and loadFromCursor.
   */
  private final ExtendUploadConverter typeConverterExtendUploadConverter = new ExtendUploadConverter();

  public UploadTask_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<UploadTask> getModelClass() {
    return UploadTask.class;
  }

  @Override
  public final String getTableName() {
    return "`UploadTask`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return UploadTask_Table.getAllColumnProperties();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return UploadTask_Table.getProperty(columnName);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UploadTask model,
      int start) {
    // Binds the seven columns to parameters start+1 through start+7 in the INSERT column order;
    // with start 0, mTaskId goes to 1 and mState to 7. Null strings are bound as SQL NULL.
    String refData = null;
    if(model.mTaskId != null) {
      statement.bindString(1 + start, model.mTaskId);
    } else {
      statement.bindNull(1 + start);
    }
    // The converter is only called for non-null data, and a null result from it also binds NULL.
    if (model.mExtendUploadData != null) {
      refData = typeConverterExtendUploadConverter.getDBValue(model.mExtendUploadData);
    }
    if (refData != null) {
      statement.bindString(2 + start, refData);
    } else {
      statement.bindNull(2 + start);
    }
    if(model.mLocalFile != null) {
      statement.bindString(3 + start, model.mLocalFile);
    } else {
      statement.bindNull(3 + start);
    }
    if(model.mSession != null) {
      statement.bindString(4 + start, model.mSession);
    } else {
      statement.bindNull(4 + start);
    }
    // Progress and state are primitives and are bound as they are, so rows written here never hold
    // NULL in those columns.
    statement.bindLong(5 + start, model.mProgress);
    if(model.mDentryId != null) {
      statement.bindString(6 + start, model.mDentryId);
    } else {
      statement.bindNull(6 + start);
    }
    statement.bindLong(7 + start, model.mState);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, UploadTask model) {
    // ContentValues get exactly the same column mapping as an insert.
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, UploadTask model) {
    String refData = null;
    if(model.mTaskId != null) {
      values.put(UploadTask_Table.mTaskId.getCursorKey(), model.mTaskId);
    } else {
      values.putNull(UploadTask_Table.mTaskId.getCursorKey());
    }
    if (model.mExtendUploadData != null) {
      refData = typeConverterExtendUploadConverter.getDBValue(model.mExtendUploadData);
    }
    if (refData != null) {
      values.put(UploadTask_Table.data.getCursorKey(), refData);
    } else {
      values.putNull(UploadTask_Table.data.getCursorKey());
    }
    if(model.mLocalFile != null) {
      values.put(UploadTask_Table.mLocalFile.getCursorKey(), model.mLocalFile);
    } else {
      values.putNull(UploadTask_Table.mLocalFile.getCursorKey());
    }
    if(model.mSession != null) {
      values.put(UploadTask_Table.session.getCursorKey(), model.mSession);
    } else {
      values.putNull(UploadTask_Table.session.getCursorKey());
    }
    values.put(UploadTask_Table.mProgress.getCursorKey(), model.mProgress);
    if(model.mDentryId != null) {
      values.put(UploadTask_Table.dentryId.getCursorKey(), model.mDentryId);
    } else {
      values.putNull(UploadTask_Table.dentryId.getCursorKey());
    }
    values.put(UploadTask_Table.mState.getCursorKey(), model.mState);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, UploadTask model) {
    // Offset 0 binds the values to parameters 1 through 7 of the compiled statement.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final boolean exists(UploadTask model, DatabaseWrapper wrapper) {
    // Counts the rows whose mTaskId equals the model's; any count above zero means the task is
    // already stored.
    return new Select(Method.count())
    .from(UploadTask.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0L;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same text as the insert query, with the columns in the order the bind methods use.
    return "INSERT INTO `UploadTask`(`mTaskId`,`data`,`mLocalFile`,`session`,`mProgress`,`dentryId`,`mState`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // mTaskId is the primary key, so a second row with the same task id cannot be inserted. IF NOT
    // EXISTS keeps an already existing table as it is.
    return "CREATE TABLE IF NOT EXISTS `UploadTask`(`mTaskId` TEXT,`data` TEXT,`mLocalFile` TEXT,`session` TEXT,`mProgress` INTEGER,`dentryId` TEXT,`mState` INTEGER, PRIMARY KEY(`mTaskId`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `UploadTask`(`mTaskId`,`data`,`mLocalFile`,`session`,`mProgress`,`dentryId`,`mState`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, UploadTask model) {
    // Columns are looked up by name. When a column is absent from the cursor (index -1) or holds
    // NULL, the field is reset to null or 0 instead of keeping its old value, so a cursor with
    // fewer columns clears the others.
    int index_mTaskId = cursor.getColumnIndex("mTaskId");
    if(index_mTaskId != -1 && !cursor.isNull(index_mTaskId)) {
      model.mTaskId = cursor.getString(index_mTaskId);
    } else {
      model.mTaskId = null;
    }
    int index_data = cursor.getColumnIndex("data");
    if(index_data != -1 && !cursor.isNull(index_data)) {
      Object extendUploadDataData = null;
      extendUploadDataData = cursor.getString(index_data);
      // The stored text is turned back into ExtendUploadData by the same converter that produced
      // it on insert.
      model.mExtendUploadData = typeConverterExtendUploadConverter.getModelValue((String) extendUploadDataData);
    } else {
      model.mExtendUploadData = null;
    }
    int index_mLocalFile = cursor.getColumnIndex("mLocalFile");
    if(index_mLocalFile != -1 && !cursor.isNull(index_mLocalFile)) {
      model.mLocalFile = cursor.getString(index_mLocalFile);
    } else {
      model.mLocalFile = null;
    }
    int index_session = cursor.getColumnIndex("session");
    if(index_session != -1 && !cursor.isNull(index_session)) {
      model.mSession = cursor.getString(index_session);
    } else {
      model.mSession = null;
    }
    int index_mProgress = cursor.getColumnIndex("mProgress");
    if(index_mProgress != -1 && !cursor.isNull(index_mProgress)) {
      model.mProgress = cursor.getLong(index_mProgress);
    } else {
      // A missing progress reads as 0.
      model.mProgress = 0;
    }
    int index_dentryId = cursor.getColumnIndex("dentryId");
    if(index_dentryId != -1 && !cursor.isNull(index_dentryId)) {
      model.mDentryId = cursor.getString(index_dentryId);
    } else {
      model.mDentryId = null;
    }
    int index_mState = cursor.getColumnIndex("mState");
    if(index_mState != -1 && !cursor.isNull(index_mState)) {
      model.mState = cursor.getInt(index_mState);
    } else {
      // A missing state reads as 0, which is STATE_NONE.
      model.mState = 0;
    }
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(UploadTask model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Rows are identified by mTaskId alone, matching the table's primary key.
    clause.and(UploadTask_Table.mTaskId.eq(model.mTaskId));
    return clause;
  }

  @Override
  public final UploadTask newInstance() {
    // Uses the no-argument constructor, so every field keeps its default until loadFromCursor
    // fills it.
    return new UploadTask();
  }
}
