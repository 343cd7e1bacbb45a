/*
 * Maps AnswerMarkInfo objects to and from rows of the AnswerMarkInfo SQLite table, following the
 * DBFlow ModelAdapter contract. It uses the column properties declared in AnswerMarkInfo_Table.
 * Writes go through bindToInsertValues and bindToInsertStatement for the seven non-key columns;
 * bindToContentValues and bindToStatement add primaryId first and then delegate to them, so the
 * column order in the two insert query strings must match the bind positions. Reads go through
 * loadFromCursor, which fills a model created by newInstance. primaryId is an autoincrement key:
 * exists treats a non-positive id as unsaved, and updateAutoIncrement writes the generated id back
 * into the model.
 */
package com.nd.hy.android.ele.exam.data.model;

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
 * 判题收藏记录表
 */
public final class AnswerMarkInfo_Adapter extends ModelAdapter<AnswerMarkInfo> {

  /**
   * Only the database definition is passed to the base adapter, and the holder argument is not
   * used. Boolean.FALSE unboxes to false, so the block never runs and only references the Hack
   * class.
   */
  public AnswerMarkInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, AnswerMarkInfo model) {
    // primaryId is put first so that the values cover all eight columns; bindToInsertValues adds
    // the other seven.
    contentValues.put(AnswerMarkInfo_Table.primaryId.getCursorKey(), model.getPrimaryId());
    bindToInsertValues(contentValues, model);
  }

  /**
   * Binds the seven non-key columns at positions start+1 to start+7. With start 0 these match the
   * placeholders of getInsertStatementQuery; with start 1 they follow primaryId in
   * getCompiledStatementQuery. A null string is bound as SQL NULL instead of being passed to
   * bindString.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, AnswerMarkInfo model, int start) {
    if (model.getQuestionId() != null) {
      databaseStatement.bindString(start + 1, model.getQuestionId());
     } else {
      databaseStatement.bindNull(start + 1);
     }
    databaseStatement.bindLong(start + 2, model.getQuestionVersion());
    databaseStatement.bindLong(start + 3, model.getQuestionIndex());
    if (model.getExamId() != null) {
      databaseStatement.bindString(start + 4, model.getExamId());
     } else {
      databaseStatement.bindNull(start + 4);
     }
    if (model.getSessionId() != null) {
      databaseStatement.bindString(start + 5, model.getSessionId());
     } else {
      databaseStatement.bindNull(start + 5);
     }
    if (model.getUserId() != null) {
      databaseStatement.bindString(start + 6, model.getUserId());
     } else {
      databaseStatement.bindNull(start + 6);
     }
    // The boolean is stored as 1 or 0, and loadFromCursor turns it back into a boolean by
    // comparing it with 1.
    databaseStatement.bindLong(start + 7, model.getMark() ? 1 : 0);
  }

  /**
   * Fills the same seven columns as bindToInsertStatement, keyed by each property's cursor key.
   * primaryId is left out so the database can assign it.
   */
  @Override
  public final void bindToInsertValues(ContentValues contentValues, AnswerMarkInfo model) {
    if (model.getQuestionId() != null) {
      contentValues.put(AnswerMarkInfo_Table.questionId.getCursorKey(), model.getQuestionId());
     } else {
      contentValues.putNull(AnswerMarkInfo_Table.questionId.getCursorKey());
     }
    contentValues.put(AnswerMarkInfo_Table.questionVersion.getCursorKey(), model.getQuestionVersion());
    contentValues.put(AnswerMarkInfo_Table.questionIndex.getCursorKey(), model.getQuestionIndex());
    if (model.getExamId() != null) {
      contentValues.put(AnswerMarkInfo_Table.examId.getCursorKey(), model.getExamId());
     } else {
      contentValues.putNull(AnswerMarkInfo_Table.examId.getCursorKey());
     }
    if (model.getSessionId() != null) {
      contentValues.put(AnswerMarkInfo_Table.sessionId.getCursorKey(), model.getSessionId());
     } else {
      contentValues.putNull(AnswerMarkInfo_Table.sessionId.getCursorKey());
     }
    if (model.getUserId() != null) {
      contentValues.put(AnswerMarkInfo_Table.userId.getCursorKey(), model.getUserId());
     } else {
      contentValues.putNull(AnswerMarkInfo_Table.userId.getCursorKey());
     }
    contentValues.put(AnswerMarkInfo_Table.mark.getCursorKey(), model.getMark() ? 1 : 0);
  }

  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement, AnswerMarkInfo model) {
    // primaryId takes position 1, and start=1 shifts the other columns to positions 2 through 8.
    // For example, questionId lands at 1+1=2 and mark at 1+7=8.
    databaseStatement.bindLong(1, model.getPrimaryId());
    bindToInsertStatement(databaseStatement, model, 1);
  }

  @Override
  public final boolean exists(AnswerMarkInfo model, DatabaseWrapper wrapper) {
    // An id of 0 or less counts as never saved and returns false without a query; otherwise a
    // COUNT over the primary-key clause decides.
    return model.getPrimaryId() > 0 && new Select(Method.count()).from(AnswerMarkInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return AnswerMarkInfo_Table.getAllColumnProperties();
  }

  /**
   * primaryId is the autoincrement column. getAutoIncrementingId reads it from the model, and
   * updateAutoIncrement sets it.
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "primaryId";
  }

  @Override
  public final Number getAutoIncrementingId(AnswerMarkInfo model) {
    return model.getPrimaryId();
  }

  /**
   * Lists primaryId and has eight placeholders, which pair with the eight positions bound by
   * bindToStatement.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `AnswerMarkInfo`(`primaryId`,`questionId`,`questionVersion`,`questionIndex`,`examId`,`sessionId`,`userId`,`mark`) VALUES (?,?,?,?,?,?,?,?)";
  }

  /**
   * The column types must agree with the bind calls: TEXT for the string ids, and INTEGER for the
   * key, the version, the index and the 0/1 mark.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `AnswerMarkInfo`(`primaryId` INTEGER PRIMARY KEY AUTOINCREMENT,`questionId` TEXT,`questionVersion` INTEGER,`questionIndex` INTEGER,`examId` TEXT,`sessionId` TEXT,`userId` TEXT,`mark` INTEGER);";
  }

  /**
   * Leaves out primaryId and has seven placeholders, which pair with bindToInsertStatement when
   * start is 0.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `AnswerMarkInfo`(`questionId`,`questionVersion`,`questionIndex`,`examId`,`sessionId`,`userId`,`mark`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final Class<AnswerMarkInfo> getModelClass() {
    return AnswerMarkInfo.class;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(AnswerMarkInfo model) {
    // A row is matched only by primaryId, so no other column plays a part in identifying it.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(AnswerMarkInfo_Table.primaryId.eq(model.getPrimaryId()));
    return clause;
  }

  @Override
  public final BaseProperty getProperty(String str) {
    return AnswerMarkInfo_Table.getProperty(str);
  }

  @Override
  public final String getTableName() {
    return "`AnswerMarkInfo`";
  }

  /**
   * Each column is looked up by name. If a column is missing from the cursor (index -1) or holds
   * SQL NULL, the field falls back to 0, null or false, so a query that selects only some columns
   * still yields a model with defaults for the rest.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, AnswerMarkInfo model) {
    int index_primaryId = cursor.getColumnIndex("primaryId");
    if (index_primaryId != -1 && !cursor.isNull(index_primaryId)) {
      model.setPrimaryId(cursor.getLong(index_primaryId));
    } else {
      model.setPrimaryId(0);
    }
    int index_questionId = cursor.getColumnIndex("questionId");
    if (index_questionId != -1 && !cursor.isNull(index_questionId)) {
      model.setQuestionId(cursor.getString(index_questionId));
    } else {
      model.setQuestionId(null);
    }
    int index_questionVersion = cursor.getColumnIndex("questionVersion");
    if (index_questionVersion != -1 && !cursor.isNull(index_questionVersion)) {
      model.setQuestionVersion(cursor.getInt(index_questionVersion));
    } else {
      model.setQuestionVersion(0);
    }
    int index_questionIndex = cursor.getColumnIndex("questionIndex");
    if (index_questionIndex != -1 && !cursor.isNull(index_questionIndex)) {
      model.setQuestionIndex(cursor.getInt(index_questionIndex));
    } else {
      model.setQuestionIndex(0);
    }
    int index_examId = cursor.getColumnIndex("examId");
    if (index_examId != -1 && !cursor.isNull(index_examId)) {
      model.setExamId(cursor.getString(index_examId));
    } else {
      model.setExamId(null);
    }
    int index_sessionId = cursor.getColumnIndex("sessionId");
    if (index_sessionId != -1 && !cursor.isNull(index_sessionId)) {
      model.setSessionId(cursor.getString(index_sessionId));
    } else {
      model.setSessionId(null);
    }
    int index_userId = cursor.getColumnIndex("userId");
    if (index_userId != -1 && !cursor.isNull(index_userId)) {
      model.setUserId(cursor.getString(index_userId));
    } else {
      model.setUserId(null);
    }
    int index_mark = cursor.getColumnIndex("mark");
    if (index_mark != -1 && !cursor.isNull(index_mark)) {
      // Only a stored 1 becomes true; any other integer reads as false.
      model.setMark(cursor.getInt(index_mark) == 1);
    } else {
      model.setMark(false);
    }
  }

  @Override
  public final AnswerMarkInfo newInstance() {
    return new AnswerMarkInfo();
  }

  /**
   * longValue accepts the generated id in whatever Number subtype the caller supplies.
   */
  @Override
  public final void updateAutoIncrement(AnswerMarkInfo model, Number number) {
    model.setPrimaryId(number.longValue());
  }
}
