/*
 * Maps TrainIntroExam objects to and from rows of the `TrainIntroExam` SQLite table for DBFlow's
 * ModelAdapter. Writes go through bindToInsertStatement, which fills the positional `?` slots of
 * the insert query, or through bindToInsertValues, which fills ContentValues keyed by column.
 * Reads go through loadFromCursor. One shared ExamAccessRuleConverter turns the exam access rule
 * into a string on the way in and back into a rule on the way out. That string is stored in the
 * column named `trainId`, while the model's train id goes to `train_id`. Row identity, used by
 * exists, is the examId column alone, matching the table's primary key.
 */
package com.nd.hy.e.train.certification.data.model;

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

public final class TrainIntroExam_Adapter extends ModelAdapter<TrainIntroExam> {
  /**
   * One converter instance serves both write paths and loadFromCursor. The rule is stored as
   * whatever string getDBValue returns and rebuilt with getModelValue, so the two methods must
   * stay inverse to each other.
   */
  private final ExamAccessRuleConverter typeConverterExamAccessRuleConverter = new ExamAccessRuleConverter();

  public TrainIntroExam_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Boolean.FALSE unboxes to false, so the print never runs and the line only references the
    // Hack class. The holder argument is not used here.
    if (Boolean.FALSE) System.out.println(Hack.class);
  }

  @Override
  public final Class<TrainIntroExam> getModelClass() {
    return TrainIntroExam.class;
  }

  @Override
  public final String getTableName() {
    // The name is back-quoted, the same way the creation and insert queries write it.
    return "`TrainIntroExam`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return TrainIntroExam_Table.getAllColumnProperties();
  }

  /**
   * Binds the fifteen columns at positions start+1 to start+15, in the column order of
   * getInsertStatementQuery. The start offset lets a caller shift the block when earlier
   * parameters come first; bindToStatement passes 0. Null strings become SQL NULL, while the int
   * and float fields are primitives and always bind a value.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TrainIntroExam model,
      int start) {
    if (model.getTrainId() != null) {
      statement.bindString(start + 1, model.getTrainId());
    } else {
      statement.bindNull(start + 1);
    }
    if (model.getExamId() != null) {
      statement.bindString(start + 2, model.getExamId());
    } else {
      statement.bindNull(start + 2);
    }
    // The converted access rule fills slot 3, the `trainId` column. If the rule is null, or the
    // converter returns null for it, the slot is bound to NULL instead.
    String refTrainId = null;
    if (model.getExamAccessRule() != null) {
      refTrainId = typeConverterExamAccessRuleConverter.getDBValue(model.getExamAccessRule());
    }
    if (refTrainId != null) {
      statement.bindString(start + 3, refTrainId);
    } else {
      statement.bindNull(start + 3);
    }
    if (model.getTitle() != null) {
      statement.bindString(start + 4, model.getTitle());
    } else {
      statement.bindNull(start + 4);
    }
    if (model.getBeginTime() != null) {
      statement.bindString(start + 5, model.getBeginTime());
    } else {
      statement.bindNull(start + 5);
    }
    if (model.getEndTime() != null) {
      statement.bindString(start + 6, model.getEndTime());
    } else {
      statement.bindNull(start + 6);
    }
    // Int fields bind with bindLong and scores with bindDouble. A score such as 59.5F is therefore
    // stored as the REAL 59.5, and loadFromCursor reads it back with getFloat.
    statement.bindLong(start + 7, model.getDuration());
    statement.bindLong(start + 8, model.getExamStatus());
    statement.bindDouble(start + 9, model.getTotalScore());
    statement.bindDouble(start + 10, model.getPassingScore());
    statement.bindLong(start + 11, model.getExamChance());
    statement.bindLong(start + 12, model.getExamTimes());
    statement.bindDouble(start + 13, model.getBestScore());
    if (model.getBestPassStatus() != null) {
      statement.bindString(start + 14, model.getBestPassStatus());
    } else {
      statement.bindNull(start + 14);
    }
    statement.bindLong(start + 15, model.getLastUserExamStatus());
  }

  /**
   * Delegates, so both ContentValues paths fill the same fifteen keys.
   */
  @Override
  public final void bindToContentValues(ContentValues values, TrainIntroExam model) {
    bindToInsertValues(values, model);
  }

  /**
   * Fills one key per column, using each property's cursor key. A null string puts an explicit
   * null instead of leaving the key out, so the column is set to NULL rather than left unchanged.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, TrainIntroExam model) {
    if (model.getTrainId() != null) {
      values.put(TrainIntroExam_Table.train_id.getCursorKey(), model.getTrainId());
    } else {
      values.putNull(TrainIntroExam_Table.train_id.getCursorKey());
    }
    if (model.getExamId() != null) {
      values.put(TrainIntroExam_Table.examId.getCursorKey(), model.getExamId());
    } else {
      values.putNull(TrainIntroExam_Table.examId.getCursorKey());
    }
    // Same conversion as the statement path; a null rule stores NULL in `trainId`.
    String refTrainId = null;
    if (model.getExamAccessRule() != null) {
      refTrainId = typeConverterExamAccessRuleConverter.getDBValue(model.getExamAccessRule());
    }
    if (refTrainId != null) {
      values.put(TrainIntroExam_Table.trainId.getCursorKey(), refTrainId);
    } else {
      values.putNull(TrainIntroExam_Table.trainId.getCursorKey());
    }
    if (model.getTitle() != null) {
      values.put(TrainIntroExam_Table.title.getCursorKey(), model.getTitle());
    } else {
      values.putNull(TrainIntroExam_Table.title.getCursorKey());
    }
    if (model.getBeginTime() != null) {
      values.put(TrainIntroExam_Table.beginTime.getCursorKey(), model.getBeginTime());
    } else {
      values.putNull(TrainIntroExam_Table.beginTime.getCursorKey());
    }
    if (model.getEndTime() != null) {
      values.put(TrainIntroExam_Table.endTime.getCursorKey(), model.getEndTime());
    } else {
      values.putNull(TrainIntroExam_Table.endTime.getCursorKey());
    }
    values.put(TrainIntroExam_Table.duration.getCursorKey(), model.getDuration());
    values.put(TrainIntroExam_Table.examStatus.getCursorKey(), model.getExamStatus());
    values.put(TrainIntroExam_Table.totalScore.getCursorKey(), model.getTotalScore());
    values.put(TrainIntroExam_Table.passingScore.getCursorKey(), model.getPassingScore());
    values.put(TrainIntroExam_Table.examChance.getCursorKey(), model.getExamChance());
    values.put(TrainIntroExam_Table.examTimes.getCursorKey(), model.getExamTimes());
    values.put(TrainIntroExam_Table.bestScore.getCursorKey(), model.getBestScore());
    if (model.getBestPassStatus() != null) {
      values.put(TrainIntroExam_Table.bestPassStatus.getCursorKey(), model.getBestPassStatus());
    } else {
      values.putNull(TrainIntroExam_Table.bestPassStatus.getCursorKey());
    }
    values.put(TrainIntroExam_Table.lastUserExamStatus.getCursorKey(), model.getLastUserExamStatus());
  }

  /**
   * Binds from position 1, because no parameters come before the columns.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, TrainIntroExam model) {
    bindToInsertStatement(statement, model, 0);
  }

  /**
   * Counts the rows that match the examId condition; any count above zero means the row exists.
   */
  @Override
  public final boolean exists(TrainIntroExam model, DatabaseWrapper wrapper) {
    return new Select(Method.count()).from(TrainIntroExam.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * The key is examId alone. Two models with the same examId but different train ids therefore
   * address the same row.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(TrainIntroExam model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(TrainIntroExam_Table.examId.eq(model.getExamId()));
    return clause;
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return TrainIntroExam_Table.getProperty(name);
  }

  @Override
  public final String getCreationQuery() {
    // examId is the only PRIMARY KEY column; strings are TEXT, ints INTEGER and scores REAL.
    // Because of IF NOT EXISTS, an existing table keeps its old layout even when this text
    // changes.
    return "CREATE TABLE IF NOT EXISTS `TrainIntroExam`(`train_id` TEXT,`examId` TEXT,`trainId` TEXT,`title` TEXT,`beginTime` TEXT,`endTime` TEXT,`duration` INTEGER,`examStatus` INTEGER,`totalScore` REAL,`passingScore` REAL,`examChance` INTEGER,`examTimes` INTEGER,`bestScore` REAL,`bestPassStatus` TEXT,`lastUserExamStatus` INTEGER, PRIMARY KEY(`examId`));";
  }

  /**
   * Finds each column by name, so the cursor's column order does not matter and a projection may
   * leave columns out. A missing column (index -1) or an SQL NULL resets the field: strings and
   * the access rule to null, ints to 0, floats to 0F. The model therefore keeps no values from
   * before the call.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, TrainIntroExam model) {
    int index_train_id = cursor.getColumnIndex("train_id");
    if(index_train_id != -1 && !cursor.isNull(index_train_id)) {
      model.setTrainId(cursor.getString(index_train_id));
    } else {
      model.setTrainId(null);
    }
    int index_examId = cursor.getColumnIndex("examId");
    if(index_examId != -1 && !cursor.isNull(index_examId)) {
      model.setExamId(cursor.getString(index_examId));
    } else {
      model.setExamId(null);
    }
    // The `trainId` column feeds setExamAccessRule through the converter, not setTrainId.
    int index_trainId = cursor.getColumnIndex("trainId");
    if(index_trainId != -1 && !cursor.isNull(index_trainId)) {
      model.setExamAccessRule(typeConverterExamAccessRuleConverter.getModelValue(cursor.getString(index_trainId)));
    } else {
      model.setExamAccessRule(null);
    }
    int index_title = cursor.getColumnIndex("title");
    if(index_title != -1 && !cursor.isNull(index_title)) {
      model.setTitle(cursor.getString(index_title));
    } else {
      model.setTitle(null);
    }
    int index_beginTime = cursor.getColumnIndex("beginTime");
    if(index_beginTime != -1 && !cursor.isNull(index_beginTime)) {
      model.setBeginTime(cursor.getString(index_beginTime));
    } else {
      model.setBeginTime(null);
    }
    int index_endTime = cursor.getColumnIndex("endTime");
    if(index_endTime != -1 && !cursor.isNull(index_endTime)) {
      model.setEndTime(cursor.getString(index_endTime));
    } else {
      model.setEndTime(null);
    }
    int index_duration = cursor.getColumnIndex("duration");
    if(index_duration != -1 && !cursor.isNull(index_duration)) {
      model.setDuration(cursor.getInt(index_duration));
    } else {
      model.setDuration(0);
    }
    int index_examStatus = cursor.getColumnIndex("examStatus");
    if(index_examStatus != -1 && !cursor.isNull(index_examStatus)) {
      model.setExamStatus(cursor.getInt(index_examStatus));
    } else {
      model.setExamStatus(0);
    }
    int index_totalScore = cursor.getColumnIndex("totalScore");
    if(index_totalScore != -1 && !cursor.isNull(index_totalScore)) {
      // Scores come back through getFloat, so a REAL stored at double precision returns at float
      // precision.
      model.setTotalScore(cursor.getFloat(index_totalScore));
    } else {
      model.setTotalScore(0F);
    }
    int index_passingScore = cursor.getColumnIndex("passingScore");
    if(index_passingScore != -1 && !cursor.isNull(index_passingScore)) {
      model.setPassingScore(cursor.getFloat(index_passingScore));
    } else {
      model.setPassingScore(0F);
    }
    int index_examChance = cursor.getColumnIndex("examChance");
    if(index_examChance != -1 && !cursor.isNull(index_examChance)) {
      model.setExamChance(cursor.getInt(index_examChance));
    } else {
      model.setExamChance(0);
    }
    int index_examTimes = cursor.getColumnIndex("examTimes");
    if(index_examTimes != -1 && !cursor.isNull(index_examTimes)) {
      model.setExamTimes(cursor.getInt(index_examTimes));
    } else {
      model.setExamTimes(0);
    }
    int index_bestScore = cursor.getColumnIndex("bestScore");
    if(index_bestScore != -1 && !cursor.isNull(index_bestScore)) {
      model.setBestScore(cursor.getFloat(index_bestScore));
    } else {
      model.setBestScore(0F);
    }
    int index_bestPassStatus = cursor.getColumnIndex("bestPassStatus");
    if(index_bestPassStatus != -1 && !cursor.isNull(index_bestPassStatus)) {
      model.setBestPassStatus(cursor.getString(index_bestPassStatus));
    } else {
      model.setBestPassStatus(null);
    }
    int index_lastUserExamStatus = cursor.getColumnIndex("lastUserExamStatus");
    if(index_lastUserExamStatus != -1 && !cursor.isNull(index_lastUserExamStatus)) {
      model.setLastUserExamStatus(cursor.getInt(index_lastUserExamStatus));
    } else {
      model.setLastUserExamStatus(0);
    }
  }

  /**
   * The fifteen placeholders follow the same order as the positions bound in
   * bindToInsertStatement. Adding a column means changing this text, the compiled query, the
   * creation query, both binders and loadFromCursor together.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `TrainIntroExam`(`train_id`,`examId`,`trainId`,`title`,`beginTime`,`endTime`,`duration`,`examStatus`,`totalScore`,`passingScore`,`examChance`,`examTimes`,`bestScore`,`bestPassStatus`,`lastUserExamStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same text as the insert query, so both statement kinds bind identically.
    return "INSERT INTO `TrainIntroExam`(`train_id`,`examId`,`trainId`,`title`,`beginTime`,`endTime`,`duration`,`examStatus`,`totalScore`,`passingScore`,`examChance`,`examTimes`,`bestScore`,`bestPassStatus`,`lastUserExamStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final TrainIntroExam newInstance() {
    // Returns an empty model, which loadFromCursor then fills.
    return new TrainIntroExam();
  }
}
