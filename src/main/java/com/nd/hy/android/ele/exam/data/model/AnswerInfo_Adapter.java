/*
 * Maps AnswerInfo objects to and from rows of the `AnswerInfo` SQLite table through DBFlow's
 * ModelAdapter. Writes go through bindToInsertValues or bindToInsertStatement, which fill the
 * eleven non-key columns in a fixed order; bindToContentValues and bindToStatement put primaryId
 * first and then delegate to them. Reads go through loadFromCursor, which looks up each column by
 * name. The three converter fields turn list and object values into TEXT on write and back on
 * read. primaryId is an autoincrementing key, and exists treats an id of 0 or less as not yet
 * stored.
 */
package com.nd.hy.android.ele.exam.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hy.android.ele.exam.data.model.converter.AttachmentListConverter;
import com.nd.hy.android.ele.exam.data.model.converter.ObjectStringConverter;
import com.nd.hy.android.ele.exam.data.model.converter.StringListConverter;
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

public final class AnswerInfo_Adapter extends ModelAdapter<AnswerInfo> {
  /**
   * Converter instances are created once per adapter and shared by both the bind methods and
   * loadFromCursor, so qtiAnswer is written and read back with the same converter.
   */
  private final ObjectStringConverter typeConverterObjectStringConverter = new ObjectStringConverter();
  private final AttachmentListConverter typeConverterAttachmentListConverter = new AttachmentListConverter();
  private final StringListConverter typeConverterStringListConverter = new StringListConverter();

  public AnswerInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<AnswerInfo> getModelClass() {
    return AnswerInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`AnswerInfo`";
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return AnswerInfo_Table.getProperty(name);
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // The database fills this column on insert, and updateAutoIncrement copies the new id back
    // into the model.
    return "primaryId";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return AnswerInfo_Table.getAllColumnProperties();
  }

  /**
   * Leaves out primaryId so the database can assign the key. Any string or converted value that is
   * null, whether from the model or from a converter, is stored as SQL NULL.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, AnswerInfo model) {
    if (model.getQuestionId() != null) {
      values.put(AnswerInfo_Table.questionId.getCursorKey(), model.getQuestionId());
    } else {
      values.putNull(AnswerInfo_Table.questionId.getCursorKey());
    }

    // Int columns have no null case, so an unset value is stored as 0, not as NULL.
    values.put(AnswerInfo_Table.questionVersion.getCursorKey(), model.getQuestionVersion());
    values.put(AnswerInfo_Table.costSecond.getCursorKey(), model.getCostSecond());

    // The converter runs only for a non-null list, so a null field never reaches getDBValue.
    String refsubAnswers = model.getSubAnswers()!= null ? typeConverterStringListConverter.getDBValue(model.getSubAnswers()) : null;
    if (refsubAnswers != null) {
      values.put(AnswerInfo_Table.subAnswers.getCursorKey(), refsubAnswers);
    } else {
      values.putNull(AnswerInfo_Table.subAnswers.getCursorKey());
    }

    if (model.getAnswer() != null) {
      values.put(AnswerInfo_Table.answer.getCursorKey(), model.getAnswer());
    } else {
      values.putNull(AnswerInfo_Table.answer.getCursorKey());
    }

    String refqtiAnswer = model.getQtiAnswer()!= null ? typeConverterObjectStringConverter.getDBValue(model.getQtiAnswer()) : null;
    if (refqtiAnswer != null) {
      values.put(AnswerInfo_Table.qtiAnswer.getCursorKey(), refqtiAnswer);
    } else {
      values.putNull(AnswerInfo_Table.qtiAnswer.getCursorKey());
    }

    if (model.getExamId() != null) {
      values.put(AnswerInfo_Table.examId.getCursorKey(), model.getExamId());
    } else {
      values.putNull(AnswerInfo_Table.examId.getCursorKey());
    }

    if (model.getSessionId() != null) {
      values.put(AnswerInfo_Table.sessionId.getCursorKey(), model.getSessionId());
    } else {
      values.putNull(AnswerInfo_Table.sessionId.getCursorKey());
    }

    if (model.getUserId() != null) {
      values.put(AnswerInfo_Table.userId.getCursorKey(), model.getUserId());
    } else {
      values.putNull(AnswerInfo_Table.userId.getCursorKey());
    }

    String refattachmentList = model.getAttachmentList()!= null ? typeConverterAttachmentListConverter.getDBValue(model.getAttachmentList()) : null;
    if (refattachmentList != null) {
      values.put(AnswerInfo_Table.attachmentList.getCursorKey(), refattachmentList);
    } else {
      values.putNull(AnswerInfo_Table.attachmentList.getCursorKey());
    }

    // The boolean is stored as 1 or 0, and loadFromCursor reads it back by comparing with 1.
    values.put(AnswerInfo_Table.submitted.getCursorKey(), model.getSubmitted() ? 1 : 0);
  }

  /**
   * Adds the key to the same values as an insert, for writes that must name the row explicitly.
   */
  @Override
  public final void bindToContentValues(ContentValues values, AnswerInfo model) {
    values.put(AnswerInfo_Table.primaryId.getCursorKey(), model.getPrimaryId());
    bindToInsertValues(values, model);
  }

  /**
   * Binds the columns at positions start+1 through start+11, in the column order of
   * getInsertStatementQuery. With start 0, questionId is at 1 and submitted at 11. Reordering
   * these binds without changing both query strings would put values into the wrong columns.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AnswerInfo model, int start) {
    if (model.getQuestionId() != null) {
      statement.bindString(start + 1, model.getQuestionId());
    } else {
      statement.bindNull(start + 1);
    }

    statement.bindLong(start + 2, model.getQuestionVersion());
    statement.bindLong(start + 3, model.getCostSecond());

    String refsubAnswers = model.getSubAnswers()!= null ? typeConverterStringListConverter.getDBValue(model.getSubAnswers()) : null;
    if (refsubAnswers != null) {
      statement.bindString(start + 4, refsubAnswers);
    } else {
      statement.bindNull(start + 4);
    }

    if (model.getAnswer() != null) {
      statement.bindString(start + 5, model.getAnswer());
    } else {
      statement.bindNull(start + 5);
    }

    String refqtiAnswer = model.getQtiAnswer()!= null ? typeConverterObjectStringConverter.getDBValue(model.getQtiAnswer()) : null;
    if (refqtiAnswer != null) {
      statement.bindString(start + 6, refqtiAnswer);
    } else {
      statement.bindNull(start + 6);
    }

    if (model.getExamId() != null) {
      statement.bindString(start + 7, model.getExamId());
    } else {
      statement.bindNull(start + 7);
    }

    if (model.getSessionId() != null) {
      statement.bindString(start + 8, model.getSessionId());
    } else {
      statement.bindNull(start + 8);
    }

    if (model.getUserId() != null) {
      statement.bindString(start + 9, model.getUserId());
    } else {
      statement.bindNull(start + 9);
    }

    String refattachmentList = model.getAttachmentList()!= null ? typeConverterAttachmentListConverter.getDBValue(model.getAttachmentList()) : null;
    if (refattachmentList != null) {
      statement.bindString(start + 10, refattachmentList);
    } else {
      statement.bindNull(start + 10);
    }

    statement.bindLong(start + 11, model.getSubmitted() ? 1 : 0);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, AnswerInfo model) {
    // Key goes in slot 1 and the rest shift by one, so with start 1 questionId is at 2 and
    // submitted at 12. This follows the column order of getCompiledStatementQuery, which lists
    // primaryId first.
    statement.bindLong(1, model.getPrimaryId());
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * A primaryId of 0 or less returns false without a query, so a model that was never saved is not
   * looked up. Otherwise it counts the rows that match the key clause.
   */
  @Override
  public final boolean exists(AnswerInfo model, DatabaseWrapper wrapper) {
    return model.getPrimaryId() > 0 && new Select(Method.count()).from(AnswerInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * primaryId sits seventh in the table, but the insert queries name their columns, so each bind
   * position follows the query's column list and not this table order.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `AnswerInfo`(`questionId` TEXT,`questionVersion` INTEGER,`costSecond` INTEGER,`subAnswers` TEXT,`answer` TEXT,`qtiAnswer` TEXT,`primaryId` INTEGER PRIMARY KEY AUTOINCREMENT,`examId` TEXT,`sessionId` TEXT,`userId` TEXT,`attachmentList` TEXT,`submitted` INTEGER);";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Eleven placeholders with no key, matching bindToInsertStatement called with start 0.
    return "INSERT INTO `AnswerInfo`(`questionId`,`questionVersion`,`costSecond`,`subAnswers`,`answer`,`qtiAnswer`,`examId`,`sessionId`,`userId`,`attachmentList`,`submitted`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Twelve placeholders with primaryId first, matching bindToStatement.
    return "INSERT INTO `AnswerInfo`(`primaryId`,`questionId`,`questionVersion`,`costSecond`,`subAnswers`,`answer`,`qtiAnswer`,`examId`,`sessionId`,`userId`,`attachmentList`,`submitted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * When a column is missing from the cursor (index -1) or is NULL, the field is reset to null, 0
   * or false. This keeps a reused model from holding values from an earlier row.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, AnswerInfo model) {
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

    int index_costSecond = cursor.getColumnIndex("costSecond");
    if (index_costSecond != -1 && !cursor.isNull(index_costSecond)) {
      model.setCostSecond(cursor.getInt(index_costSecond));
    } else {
      model.setCostSecond(0);
    }

    int index_subAnswers = cursor.getColumnIndex("subAnswers");
    if (index_subAnswers != -1 && !cursor.isNull(index_subAnswers)) {
      model.setSubAnswers(typeConverterStringListConverter.getModelValue(cursor.getString(index_subAnswers))); 
    } else {
      model.setSubAnswers(null);
    }

    int index_answer = cursor.getColumnIndex("answer");
    if (index_answer != -1 && !cursor.isNull(index_answer)) {
      model.setAnswer(cursor.getString(index_answer));
    } else {
      model.setAnswer(null);
    }

    int index_qtiAnswer = cursor.getColumnIndex("qtiAnswer");
    if (index_qtiAnswer != -1 && !cursor.isNull(index_qtiAnswer)) {
      model.setQtiAnswer(typeConverterObjectStringConverter.getModelValue(cursor.getString(index_qtiAnswer))); 
    } else {
      model.setQtiAnswer(null);
    }

    int index_primaryId = cursor.getColumnIndex("primaryId");
    // A missing key loads as 0, which exists then treats as unsaved.
    if (index_primaryId != -1 && !cursor.isNull(index_primaryId)) {
      model.setPrimaryId(cursor.getLong(index_primaryId));
    } else {
      model.setPrimaryId(0);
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

    int index_attachmentList = cursor.getColumnIndex("attachmentList");
    if (index_attachmentList != -1 && !cursor.isNull(index_attachmentList)) {
      model.setAttachmentList(typeConverterAttachmentListConverter.getModelValue(cursor.getString(index_attachmentList))); 
    } else {
      model.setAttachmentList(null);
    }

    int index_submitted = cursor.getColumnIndex("submitted");
    if (index_submitted != -1 && !cursor.isNull(index_submitted)) {
      // Only a stored 1 reads as true, so any other number, for example 2, loads as false.
      model.setSubmitted(cursor.getInt(index_submitted) == 1);
    } else {
      model.setSubmitted(false);
    }
  }

  /**
   * The Number is narrowed with longValue, so it must fit in a long.
   */
  @Override
  public final void updateAutoIncrement(AnswerInfo model, Number id) {
    model.setPrimaryId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(AnswerInfo model) {
    return model.getPrimaryId();
  }

  /**
   * Rows are matched by primaryId alone, and exists builds its count query from this clause.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(AnswerInfo model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(AnswerInfo_Table.primaryId.eq(model.getPrimaryId()));
    return clause;
  }

  @Override
  public final AnswerInfo newInstance() {
    return new AnswerInfo();
  }
}
