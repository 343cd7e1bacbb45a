/*
 * Maps RankChangeinfo objects to and from the SQLite table RankChangeinfo through DBFlow's
 * ModelAdapter. Reads go through loadFromCursor, which copies each column into the model by name.
 * Writes go through the bind methods: their full-row forms put did first, then hand the nine
 * remaining columns to the insert forms. did is an auto-increment key. The insert query leaves it
 * out so SQLite assigns it, updateAutoIncrement stores the new id back on the model, and exists
 * and getPrimaryConditionClause look rows up by it. Column names and order must agree across the
 * query strings, the bind methods and RankChangeinfo_Table.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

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

public final class RankChangeinfo_Adapter extends ModelAdapter<RankChangeinfo> {

  public RankChangeinfo_Adapter(DatabaseHolder holder,
      DatabaseDefinition databaseDefinition_Compulsory) {
    super(databaseDefinition_Compulsory);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<RankChangeinfo> getModelClass() {
    return RankChangeinfo.class;
  }

  @Override
  public final String getTableName() {
    // Backtick-quoted so the name can go into SQL verbatim; the same quoted form appears in every
    // query string below.
    return "`RankChangeinfo`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return RankChangeinfo_Table.getAllColumnProperties();
  }

  /**
   * Receives the row id SQLite assigned and converts it with longValue before storing it in did,
   * so later exists checks and key lookups use it.
   */
  @Override
  public final void updateAutoIncrement(RankChangeinfo model, Number id) {
    model.did =id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(RankChangeinfo model) {
    return model.did;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "did";
  }

  /**
   * Full-row insert used with bindToStatement: did is the first placeholder, so an explicit key is
   * written, followed by the nine data columns in the same order as bindToInsertStatement.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `RankChangeinfo`(`did`,`rankNum`,`rank_change_type`,`rankType`,`studyTime`,`upOrDown`,`userId`,`userLogoUrl`,`userName`,`userTotal`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Each column is looked up by name, so the cursor may hold its columns in any order or only some
   * of them. A column that is missing (index -1) or SQL NULL resets the field to 0, 0.0f or null
   * instead of leaving the old value, so a reused model never keeps data from a previous row.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, RankChangeinfo model) {
    final int columnIndex_did = cursor.getColumnIndex("did");
    if(columnIndex_did != -1 && !cursor.isNull(columnIndex_did)) {
      model.did = cursor.getLong(columnIndex_did);
    } else {
      model.did = 0;
    }

    final int columnIndex_rankNum = cursor.getColumnIndex("rankNum");
    if(columnIndex_rankNum != -1 && !cursor.isNull(columnIndex_rankNum)) {
      model.setRankNum(cursor.getInt(columnIndex_rankNum));
    } else {
      model.setRankNum(0);
    }

    // The column is named rank_change_type while the field is rankChangeType, which is assigned
    // directly instead of through a setter.
    final int columnIndex_rank_change_type = cursor.getColumnIndex("rank_change_type");
    if(columnIndex_rank_change_type != -1 && !cursor.isNull(columnIndex_rank_change_type)) {
      model.rankChangeType = cursor.getInt(columnIndex_rank_change_type);
    } else {
      model.rankChangeType = 0;
    }

    final int columnIndex_rankType = cursor.getColumnIndex("rankType");
    if(columnIndex_rankType != -1 && !cursor.isNull(columnIndex_rankType)) {
      model.setRankType(cursor.getInt(columnIndex_rankType));
    } else {
      model.setRankType(0);
    }

    // studyTime is read with getFloat, so a REAL stored with more precision than a float holds is
    // rounded on load.
    final int columnIndex_studyTime = cursor.getColumnIndex("studyTime");
    if(columnIndex_studyTime != -1 && !cursor.isNull(columnIndex_studyTime)) {
      model.setStudyTime(cursor.getFloat(columnIndex_studyTime));
    } else {
      model.setStudyTime(0.0f);
    }

    final int columnIndex_upOrDown = cursor.getColumnIndex("upOrDown");
    if(columnIndex_upOrDown != -1 && !cursor.isNull(columnIndex_upOrDown)) {
      model.setUpOrDown(cursor.getInt(columnIndex_upOrDown));
    } else {
      model.setUpOrDown(0);
    }

    final int columnIndex_userId = cursor.getColumnIndex("userId");
    if(columnIndex_userId != -1 && !cursor.isNull(columnIndex_userId)) {
      model.setUserId(cursor.getLong(columnIndex_userId));
    } else {
      model.setUserId(0);
    }

    final int columnIndex_userLogoUrl = cursor.getColumnIndex("userLogoUrl");
    if(columnIndex_userLogoUrl != -1 && !cursor.isNull(columnIndex_userLogoUrl)) {
      model.setUserLogoUrl(cursor.getString(columnIndex_userLogoUrl));
    } else {
      model.setUserLogoUrl(null);
    }

    final int columnIndex_userName = cursor.getColumnIndex("userName");
    if(columnIndex_userName != -1 && !cursor.isNull(columnIndex_userName)) {
      model.setUserName(cursor.getString(columnIndex_userName));
    } else {
      model.setUserName(null);
    }

    final int columnIndex_userTotal = cursor.getColumnIndex("userTotal");
    if(columnIndex_userTotal != -1 && !cursor.isNull(columnIndex_userTotal)) {
      model.setUserTotal(cursor.getInt(columnIndex_userTotal));
    } else {
      model.setUserTotal(0);
    }
  }

  /**
   * Short-circuits on did of 0 or less: a model never inserted still has did 0 and is reported
   * absent without a query. Otherwise it counts matching rows, e.g. did 7 runs a COUNT with did =
   * 7 and returns true if the count is above 0.
   */
  @Override
  public final boolean exists(RankChangeinfo model, DatabaseWrapper wrapper) {
    return model.did > 0 && new Select(Method.count()).from(RankChangeinfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * Builds the single condition did = model.did that exists uses to find the row.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(RankChangeinfo model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(RankChangeinfo_Table.did.eq(model.did));
    return clause;
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return RankChangeinfo_Table.getProperty(name);
  }

  /**
   * Binds the nine non-key columns to positions start+1 through start+9. With start 0 they fill
   * the placeholders of getInsertStatementQuery. Integer-valued fields use bindLong and studyTime
   * uses bindDouble.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, RankChangeinfo model,
      int start) {
    statement.bindLong(1 + start, model.getRankNum());
    statement.bindLong(2 + start, model.rankChangeType);
    statement.bindLong(3 + start, model.getRankType());
    statement.bindDouble(4 + start, model.getStudyTime());
    statement.bindLong(5 + start, model.getUpOrDown());
    statement.bindLong(6 + start, model.getUserId());
    // The two text fields use bindNull when their getter returns null, matching loadFromCursor,
    // which maps NULL back to null.
    if(model.getUserLogoUrl() != null) {
      statement.bindString(7 + start, model.getUserLogoUrl());
    } else {
      statement.bindNull(7 + start);
    }


    if(model.getUserName() != null) {
      statement.bindString(8 + start, model.getUserName());
    } else {
      statement.bindNull(8 + start);
    }


    statement.bindLong(9 + start, model.getUserTotal());
  }

  /**
   * Writes did at position 1 and shifts every other column by 1, e.g. userTotal goes to 9 + 1 =
   * 10, the last of the ten placeholders in getCompiledStatementQuery.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, RankChangeinfo model) {
    statement.bindLong(1 , model.did);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * ContentValues counterpart of bindToStatement: puts did first, then the other nine columns
   * through bindToInsertValues.
   */
  @Override
  public final void bindToContentValues(ContentValues values, RankChangeinfo model) {
    values.put(RankChangeinfo_Table.did.getCursorKey(), model.did);
    bindToInsertValues(values, model);
  }

  /**
   * Keys come from each property's getCursorKey so they match the column names. Null strings are
   * stored with putNull so the key is still present with a NULL value.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, RankChangeinfo model) {
    values.put(RankChangeinfo_Table.rankNum.getCursorKey(), model.getRankNum());
    values.put(RankChangeinfo_Table.rank_change_type.getCursorKey(), model.rankChangeType);
    values.put(RankChangeinfo_Table.rankType.getCursorKey(), model.getRankType());
    values.put(RankChangeinfo_Table.studyTime.getCursorKey(), model.getStudyTime());
    values.put(RankChangeinfo_Table.upOrDown.getCursorKey(), model.getUpOrDown());
    values.put(RankChangeinfo_Table.userId.getCursorKey(), model.getUserId());
    if(model.getUserLogoUrl() != null) {
      values.put(RankChangeinfo_Table.userLogoUrl.getCursorKey(), model.getUserLogoUrl());
    } else {
      values.putNull(RankChangeinfo_Table.userLogoUrl.getCursorKey());
    }


    if(model.getUserName() != null) {
      values.put(RankChangeinfo_Table.userName.getCursorKey(), model.getUserName());
    } else {
      values.putNull(RankChangeinfo_Table.userName.getCursorKey());
    }


    values.put(RankChangeinfo_Table.userTotal.getCursorKey(), model.getUserTotal());
  }

  /**
   * Omits did so SQLite picks the next AUTOINCREMENT value; the nine placeholders line up with
   * bindToInsertStatement at start 0.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `RankChangeinfo`(`rankNum`,`rank_change_type`,`rankType`,`studyTime`,`upOrDown`,`userId`,`userLogoUrl`,`userName`,`userTotal`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final RankChangeinfo newInstance() {
    return new RankChangeinfo();
  }

  /**
   * IF NOT EXISTS lets this run against a database that already has the table without error. The
   * INTEGER, REAL and TEXT types correspond to the getLong/getInt, getFloat and getString reads in
   * loadFromCursor.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `RankChangeinfo`(`did` INTEGER PRIMARY KEY AUTOINCREMENT,`rankNum` INTEGER,`rank_change_type` INTEGER,`rankType` INTEGER,`studyTime` REAL,`upOrDown` INTEGER,`userId` INTEGER,`userLogoUrl` TEXT,`userName` TEXT,`userTotal` INTEGER);";
  }
}
