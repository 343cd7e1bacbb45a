/*
 * Maps CourseExamItem objects to and from rows of the `course_exam_list` table through DBFlow's
 * ModelAdapter contract. On the write path, bindToInsertStatement and bindToInsertValues emit the
 * same thirteen columns in the same order as the insert query's placeholders. On the read path,
 * loadFromCursor fills a model made by newInstance. Column metadata comes from
 * CourseExamItem_Table, and rows are identified by the composite key of `_id`, `course_id` and
 * `user_id`, which getPrimaryConditionClause and exists rely on. The user exam value is kept as
 * TEXT through a single converter instance that both directions share.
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

public final class CourseExamItem_Adapter extends ModelAdapter<CourseExamItem> {
  /**
   * Shared by both bind methods and by loadFromCursor to turn the user exam entity into the TEXT
   * stored in `user_exam_vo` and back. It is only called with a non-null entity on writes and a
   * non-null string on reads; otherwise the column or field becomes null.
   */
  private final CourseExamItem.UserExamVoEntity.UserExamVoConverter typeConverterUserExamVoConverter = new CourseExamItem.UserExamVoEntity.UserExamVoConverter();
/**
 * The holder argument is not used here; only the database definition is passed on to ModelAdapter.
 */
public CourseExamItem_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Boolean.FALSE unboxes to false, so this print never executes.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

public final Class<CourseExamItem> getModelClass() {
    return CourseExamItem.class;
  }

public final String getTableName() {
    return "`course_exam_list`";
  }

public final IProperty[] getAllColumnProperties() {
    return CourseExamItem_Table.getAllColumnProperties();
  }

public final BaseProperty getProperty(String columnName) {
    return CourseExamItem_Table.getProperty(columnName);
  }

/**
 * The ContentValues path goes through the insert-values binding, so it writes all thirteen
 * columns, including the three key columns.
 */
public final void bindToContentValues(ContentValues values,CourseExamItem model) {
    bindToInsertValues(values, model);
  }

/**
 * Each index is start plus a one-based position, so with start 0 `_id` binds to 1 and
 * `user_exam_vo` to 13. This order must match the column list in getCompiledStatementQuery and
 * getInsertStatementQuery, or values land in the wrong columns. Null strings are bound as SQL
 * NULL.
 */
public final void bindToInsertStatement(DatabaseStatement sqLiteStatement,CourseExamItem model,int start) {
      if(model.getId() != null) {
        sqLiteStatement.bindString(start + 1, model.getId());
      } else {
      sqLiteStatement.bindNull(start + 1);
      }
      if(model.getCourseId() != null) {
        sqLiteStatement.bindString(start + 2, model.getCourseId());
      } else {
      sqLiteStatement.bindNull(start + 2);
      }
      if(model.getUserId() != null) {
        sqLiteStatement.bindString(start + 3, model.getUserId());
      } else {
      sqLiteStatement.bindNull(start + 3);
      }
      if(model.getTitle() != null) {
        sqLiteStatement.bindString(start + 4, model.getTitle());
      } else {
      sqLiteStatement.bindNull(start + 4);
      }
      // Numeric fields are bound with no null check. When loadFromCursor reads a NULL back it
      // stores 0, so a NULL in these columns does not survive a round trip.
      sqLiteStatement.bindLong(start + 5, model.getDuration());
      if(model.getBeginTime() != null) {
        sqLiteStatement.bindString(start + 6, model.getBeginTime());
      } else {
      sqLiteStatement.bindNull(start + 6);
      }
      if(model.getEndTime() != null) {
        sqLiteStatement.bindString(start + 7, model.getEndTime());
      } else {
      sqLiteStatement.bindNull(start + 7);
      }
      sqLiteStatement.bindLong(start + 8, model.getExamChance());
      sqLiteStatement.bindLong(start + 9, model.getPassingScore());
      sqLiteStatement.bindLong(start + 10, model.getTotalScore());
      sqLiteStatement.bindLong(start + 11, model.getProgressPercentCondition());
      sqLiteStatement.bindLong(start + 12, model.getCourseRegistType());
    // The converter runs only for a non-null entity. A null entity, or a null result from the
    // converter, is written as SQL NULL.
    String refuserExamVo = null;
    if (model.getUserExamVo() != null) {
      refuserExamVo = typeConverterUserExamVoConverter.getDBValue(model.getUserExamVo());
    }
    if (refuserExamVo != null) {
        sqLiteStatement.bindString(start + 13, refuserExamVo);
      } else {
    sqLiteStatement.bindNull(start + 13);
    }
  }

/**
 * Keys come from each property's getCursorKey, so the column names stay defined in one place, the
 * Table class.
 */
public final void bindToInsertValues(ContentValues values,CourseExamItem model) {
      if(model.getId() != null) {
        values.put(CourseExamItem_Table._id.getCursorKey(), model.getId());
      } else {
        values.putNull(CourseExamItem_Table._id.getCursorKey());
      }
      if(model.getCourseId() != null) {
        values.put(CourseExamItem_Table.course_id.getCursorKey(), model.getCourseId());
      } else {
        values.putNull(CourseExamItem_Table.course_id.getCursorKey());
      }
      if(model.getUserId() != null) {
        values.put(CourseExamItem_Table.user_id.getCursorKey(), model.getUserId());
      } else {
        values.putNull(CourseExamItem_Table.user_id.getCursorKey());
      }
      if(model.getTitle() != null) {
        values.put(CourseExamItem_Table.title.getCursorKey(), model.getTitle());
      } else {
        values.putNull(CourseExamItem_Table.title.getCursorKey());
      }
      values.put(CourseExamItem_Table.duration.getCursorKey(), model.getDuration());
      if(model.getBeginTime() != null) {
        values.put(CourseExamItem_Table.begin_time.getCursorKey(), model.getBeginTime());
      } else {
        values.putNull(CourseExamItem_Table.begin_time.getCursorKey());
      }
      if(model.getEndTime() != null) {
        values.put(CourseExamItem_Table.end_time.getCursorKey(), model.getEndTime());
      } else {
        values.putNull(CourseExamItem_Table.end_time.getCursorKey());
      }
      values.put(CourseExamItem_Table.exam_chance.getCursorKey(), model.getExamChance());
      values.put(CourseExamItem_Table.passing_score.getCursorKey(), model.getPassingScore());
      values.put(CourseExamItem_Table.total_score.getCursorKey(), model.getTotalScore());
      values.put(CourseExamItem_Table.progress_percent_condition.getCursorKey(), model.getProgressPercentCondition());
      values.put(CourseExamItem_Table.course_regist_type.getCursorKey(), model.getCourseRegistType());
      // Same conversion and null handling as the statement path, so both write paths store
      // identical text.
      String refuserExamVo = null;
    if (model.getUserExamVo() != null) {
      refuserExamVo = typeConverterUserExamVoConverter.getDBValue(model.getUserExamVo());
    }
    if (refuserExamVo != null) {
        values.put(CourseExamItem_Table.user_exam_vo.getCursorKey(), refuserExamVo);
      } else {
      values.putNull(CourseExamItem_Table.user_exam_vo.getCursorKey());
    }
  }

/**
 * Binds at offset 0, filling placeholders 1 through 13.
 */
public final void bindToStatement(DatabaseStatement sqLiteStatement,CourseExamItem model) {
    bindToInsertStatement(sqLiteStatement, model, 0);
  }

/**
 * Issues a COUNT over rows that match all three key columns, and reports existence when the count
 * is at least 1.
 */
public final boolean exists(CourseExamItem model,DatabaseWrapper wrapper) {
    return new Select(Method.count()).from(CourseExamItem.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

/**
 * ANDs the three key columns to match PRIMARY KEY(`_id`,`course_id`,`user_id`) in
 * getCreationQuery. Two items that share an `_id` but differ in course or user are separate rows.
 */
public final ConditionGroup getPrimaryConditionClause(CourseExamItem model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(CourseExamItem_Table._id.eq(model.getId()));
    clause.and(CourseExamItem_Table.course_id.eq(model.getCourseId()));
    clause.and(CourseExamItem_Table.user_id.eq(model.getUserId()));
    return clause;
  }

/**
 * Identical to getInsertStatementQuery. Both depend on the bind order in bindToInsertStatement.
 */
public final String getCompiledStatementQuery() {
    return "INSERT INTO `course_exam_list`(`_id`,`course_id`,`user_id`,`title`,`duration`,`begin_time`,`end_time`,`exam_chance`,`passing_score`,`total_score`,`progress_percent_condition`,`course_regist_type`,`user_exam_vo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

public final String getInsertStatementQuery() {
    return "INSERT INTO `course_exam_list`(`_id`,`course_id`,`user_id`,`title`,`duration`,`begin_time`,`end_time`,`exam_chance`,`passing_score`,`total_score`,`progress_percent_condition`,`course_regist_type`,`user_exam_vo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

/**
 * The table has no rowid alias or autoincrement; its key is the three TEXT columns. Because of IF
 * NOT EXISTS, changing this schema does not alter a table that already exists.
 */
public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `course_exam_list`(`_id` TEXT,`course_id` TEXT,`user_id` TEXT,`title` TEXT,`duration` INTEGER,`begin_time` TEXT,`end_time` TEXT,`exam_chance` INTEGER,`passing_score` INTEGER,`total_score` INTEGER,`progress_percent_condition` INTEGER,`course_regist_type` INTEGER,`user_exam_vo` TEXT, PRIMARY KEY(`_id`,`course_id`,`user_id`));";
  }

/**
 * Columns are looked up by their unquoted name. When a column is absent from the cursor (index -1)
 * or holds NULL, string fields are set to null and int fields to 0. For example, a cursor
 * projecting only `_id` and `title` leaves duration at 0 and courseId at null rather than keeping
 * earlier values.
 */
public final void loadFromCursor(Cursor cursor,CourseExamItem model) {
    int index__id = cursor.getColumnIndex("_id");
    if(index__id != -1 && !cursor.isNull(index__id)) {
      model.setId(cursor.getString(index__id));
    } else {
      model.setId(null);
    }
    int indexcourseId = cursor.getColumnIndex("course_id");
    if(indexcourseId != -1 && !cursor.isNull(indexcourseId)) {
      model.setCourseId(cursor.getString(indexcourseId));
    } else {
      model.setCourseId(null);
    }
    int indexuserId = cursor.getColumnIndex("user_id");
    if(indexuserId != -1 && !cursor.isNull(indexuserId)) {
      model.setUserId(cursor.getString(indexuserId));
    } else {
      model.setUserId(null);
    }
    int indextitle = cursor.getColumnIndex("title");
    if(indextitle != -1 && !cursor.isNull(indextitle)) {
      model.setTitle(cursor.getString(indextitle));
    } else {
      model.setTitle(null);
    }
    int indexduration = cursor.getColumnIndex("duration");
    // getInt reads the INTEGER column even though bindLong wrote it, so a stored value beyond int
    // range would not read back unchanged.
    if(indexduration != -1 && !cursor.isNull(indexduration)) {
      model.setDuration(cursor.getInt(indexduration));
    } else {
      model.setDuration(0);
    }
    int indexbeginTime = cursor.getColumnIndex("begin_time");
    if(indexbeginTime != -1 && !cursor.isNull(indexbeginTime)) {
      model.setBeginTime(cursor.getString(indexbeginTime));
    } else {
      model.setBeginTime(null);
    }
    int indexendTime = cursor.getColumnIndex("end_time");
    if(indexendTime != -1 && !cursor.isNull(indexendTime)) {
      model.setEndTime(cursor.getString(indexendTime));
    } else {
      model.setEndTime(null);
    }
    int indexexamChance = cursor.getColumnIndex("exam_chance");
    if(indexexamChance != -1 && !cursor.isNull(indexexamChance)) {
      model.setExamChance(cursor.getInt(indexexamChance));
    } else {
      model.setExamChance(0);
    }
    int indexpassingScore = cursor.getColumnIndex("passing_score");
    if(indexpassingScore != -1 && !cursor.isNull(indexpassingScore)) {
      model.setPassingScore(cursor.getInt(indexpassingScore));
    } else {
      model.setPassingScore(0);
    }
    int indextotalScore = cursor.getColumnIndex("total_score");
    if(indextotalScore != -1 && !cursor.isNull(indextotalScore)) {
      model.setTotalScore(cursor.getInt(indextotalScore));
    } else {
      model.setTotalScore(0);
    }
    int indexprogressPercentCondition = cursor.getColumnIndex("progress_percent_condition");
    if(indexprogressPercentCondition != -1 && !cursor.isNull(indexprogressPercentCondition)) {
      model.setProgressPercentCondition(cursor.getInt(indexprogressPercentCondition));
    } else {
      model.setProgressPercentCondition(0);
    }
    int indexcourseRegistType = cursor.getColumnIndex("course_regist_type");
    if(indexcourseRegistType != -1 && !cursor.isNull(indexcourseRegistType)) {
      model.setCourseRegistType(cursor.getInt(indexcourseRegistType));
    } else {
      model.setCourseRegistType(0);
    }
    int indexuserExamVo = cursor.getColumnIndex("user_exam_vo");
    if(indexuserExamVo != -1 && !cursor.isNull(indexuserExamVo)) {
      // The stored text is turned back into the entity only when it is non-NULL.
      model.setUserExamVo(typeConverterUserExamVoConverter.getModelValue(cursor.getString(indexuserExamVo)));
    } else {
      model.setUserExamVo(null);
    }
  }

/**
 * Creates an empty model with the no-argument constructor; loadFromCursor then sets every field on
 * it.
 */
public final CourseExamItem newInstance() {
    return new CourseExamItem();
  }
}
