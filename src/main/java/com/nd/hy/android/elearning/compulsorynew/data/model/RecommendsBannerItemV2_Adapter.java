/*
 * Maps RecommendsBannerItemV2 to the RecommendsBannerItemV2 SQLite table for DBFlow. On the way
 * in, bindToInsertStatement writes the 17 non-key columns for the plain insert, bindToStatement
 * puts did in front for the compiled insert, and bindToInsertValues and bindToContentValues build
 * the same data as ContentValues. On the way out, loadFromCursor copies a row into a model made by
 * newInstance. did links the paths: the database generates it, updateAutoIncrement stores it on
 * the model, and exists and getPrimaryConditionClause use it to find the row.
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

public final class RecommendsBannerItemV2_Adapter extends ModelAdapter<RecommendsBannerItemV2> {

  public RecommendsBannerItemV2_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<RecommendsBannerItemV2> getModelClass() {
    return RecommendsBannerItemV2.class;
  }

  @Override
  public final String getTableName() {
    // Backticks quote the name for SQLite; the same quoted name appears in the creation and insert
    // SQL below.
    return "`RecommendsBannerItemV2`";
  }

  /**
   * Column metadata comes from RecommendsBannerItemV2_Table, whose cursor keys also name the
   * ContentValues entries in bindToInsertValues.
   */
  @Override
  public final IProperty[] getAllColumnProperties() {
    return RecommendsBannerItemV2_Table.getAllColumnProperties();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return RecommendsBannerItemV2_Table.getProperty(columnName);
  }

  /**
   * did is the auto-increment column: the plain insert leaves it out so SQLite assigns it, and the
   * new row id comes back through updateAutoIncrement.
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "did";
  }

  @Override
  public final Number getAutoIncrementingId(RecommendsBannerItemV2 model) {
    // Reads the field directly; a model that was never saved or loaded gives 0.
    return model.did;
  }

  @Override
  public final void updateAutoIncrement(RecommendsBannerItemV2 model, Number id) {
    // Narrows whatever Number the caller passes to long, the type of did.
    model.did = id.longValue();
  }

  @Override
  public final String getCreationQuery() {
    // did is the primary key, long fields become INTEGER and String fields TEXT, including the two
    // time fields, which are stored as the strings received. IF NOT EXISTS makes a repeated call
    // leave an existing table alone.
    return "CREATE TABLE IF NOT EXISTS `RecommendsBannerItemV2`(`did` INTEGER PRIMARY KEY AUTOINCREMENT,`userId` INTEGER,`webStoreObjectUrl` TEXT,`createTime` TEXT,`customType` TEXT,`webStoreObjectId` TEXT,`customId` TEXT,`title` TEXT,`updateTime` TEXT,`updateUser` INTEGER,`sortNumber` INTEGER,`appStoreObjectUrl` TEXT,`projectId` INTEGER,`createUser` INTEGER,`appStoreObjectId` TEXT,`status` INTEGER,`appUrl` TEXT,`webUrl` TEXT);";
  }

  /**
   * Binds the 17 non-key columns at positions start+1 through start+17, in the same order as the
   * column lists of both INSERT queries. With start 0 they fill the 17 placeholders of
   * getInsertStatementQuery; with start 1, as bindToStatement passes, userId lands at 2 and webUrl
   * at 18, after did at 1. Reordering a bind without reordering both SQL column lists would store
   * values in the wrong columns.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, RecommendsBannerItemV2 model, int start) {
    statement.bindLong(1 + start, model.getUserId());
    // A null string is bound as SQL NULL instead of being skipped, so every placeholder gets a
    // value.
    if (model.getWebStoreObjectUrl() != null) {
      statement.bindString(2 + start, model.getWebStoreObjectUrl());
    } else {
      statement.bindNull(2 + start);
    }
    if (model.getCreateTime() != null) {
      statement.bindString(3 + start, model.getCreateTime());
    } else {
      statement.bindNull(3 + start);
    }
    if (model.getCustomType() != null) {
      statement.bindString(4 + start, model.getCustomType());
    } else {
      statement.bindNull(4 + start);
    }
    if (model.getWebStoreObjectId() != null) {
      statement.bindString(5 + start, model.getWebStoreObjectId());
    } else {
      statement.bindNull(5 + start);
    }
    if (model.getCustomId() != null) {
      statement.bindString(6 + start, model.getCustomId());
    } else {
      statement.bindNull(6 + start);
    }
    if (model.getTitle() != null) {
      statement.bindString(7 + start, model.getTitle());
    } else {
      statement.bindNull(7 + start);
    }
    if (model.getUpdateTime() != null) {
      statement.bindString(8 + start, model.getUpdateTime());
    } else {
      statement.bindNull(8 + start);
    }
    // Primitive long fields cannot be null and are bound directly.
    statement.bindLong(9 + start, model.getUpdateUser());
    statement.bindLong(10 + start, model.getSortNumber());
    if (model.getAppStoreObjectUrl() != null) {
      statement.bindString(11 + start, model.getAppStoreObjectUrl());
    } else {
      statement.bindNull(11 + start);
    }
    statement.bindLong(12 + start, model.getProjectId());
    statement.bindLong(13 + start, model.getCreateUser());
    if (model.getAppStoreObjectId() != null) {
      statement.bindString(14 + start, model.getAppStoreObjectId());
    } else {
      statement.bindNull(14 + start);
    }
    statement.bindLong(15 + start, model.getStatus());
    if (model.getAppUrl() != null) {
      statement.bindString(16 + start, model.getAppUrl());
    } else {
      statement.bindNull(16 + start);
    }
    if (model.getWebUrl() != null) {
      statement.bindString(17 + start, model.getWebUrl());
    } else {
      statement.bindNull(17 + start);
    }
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out did so the database generates it.
    return "INSERT INTO `RecommendsBannerItemV2`(`userId`,`webStoreObjectUrl`,`createTime`,`customType`,`webStoreObjectId`,`customId`,`title`,`updateTime`,`updateUser`,`sortNumber`,`appStoreObjectUrl`,`projectId`,`createUser`,`appStoreObjectId`,`status`,`appUrl`,`webUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Lists did first, matching bindToStatement, which binds it at index 1 before the rest.
    return "INSERT INTO `RecommendsBannerItemV2`(`did`,`userId`,`webStoreObjectUrl`,`createTime`,`customType`,`webStoreObjectId`,`customId`,`title`,`updateTime`,`updateUser`,`sortNumber`,`appStoreObjectUrl`,`projectId`,`createUser`,`appStoreObjectId`,`status`,`appUrl`,`webUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, RecommendsBannerItemV2 model) {
    // Binding did first and passing start 1 shifts every other column one place right to fit the
    // 18 placeholders of the compiled query.
    statement.bindLong(1, model.did);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, RecommendsBannerItemV2 model) {
    // getColumnIndex gives -1 when the cursor's projection lacks the column; a missing or NULL
    // column resets the field to 0 or null, so every field of the model is assigned and no value
    // from an earlier row survives.
    int index_did = cursor.getColumnIndex("did");
    if(index_did != -1 && !cursor.isNull(index_did)) {
      model.did = cursor.getLong(index_did);
    } else {
      model.did = 0;
    }
    int index_userId = cursor.getColumnIndex("userId");
    if(index_userId != -1 && !cursor.isNull(index_userId)) {
      model.setUserId(cursor.getLong(index_userId));
    } else {
      model.setUserId(0);
    }
    int index_webStoreObjectUrl = cursor.getColumnIndex("webStoreObjectUrl");
    if(index_webStoreObjectUrl != -1 && !cursor.isNull(index_webStoreObjectUrl)) {
      model.setWebStoreObjectUrl(cursor.getString(index_webStoreObjectUrl));
    } else {
      model.setWebStoreObjectUrl(null);
    }
    int index_createTime = cursor.getColumnIndex("createTime");
    if(index_createTime != -1 && !cursor.isNull(index_createTime)) {
      model.setCreateTime(cursor.getString(index_createTime));
    } else {
      model.setCreateTime(null);
    }
    int index_customType = cursor.getColumnIndex("customType");
    if(index_customType != -1 && !cursor.isNull(index_customType)) {
      model.setCustomType(cursor.getString(index_customType));
    } else {
      model.setCustomType(null);
    }
    int index_webStoreObjectId = cursor.getColumnIndex("webStoreObjectId");
    if(index_webStoreObjectId != -1 && !cursor.isNull(index_webStoreObjectId)) {
      model.setWebStoreObjectId(cursor.getString(index_webStoreObjectId));
    } else {
      model.setWebStoreObjectId(null);
    }
    int index_customId = cursor.getColumnIndex("customId");
    if(index_customId != -1 && !cursor.isNull(index_customId)) {
      model.setCustomId(cursor.getString(index_customId));
    } else {
      model.setCustomId(null);
    }
    int index_title = cursor.getColumnIndex("title");
    if(index_title != -1 && !cursor.isNull(index_title)) {
      model.setTitle(cursor.getString(index_title));
    } else {
      model.setTitle(null);
    }
    int index_updateTime = cursor.getColumnIndex("updateTime");
    if(index_updateTime != -1 && !cursor.isNull(index_updateTime)) {
      model.setUpdateTime(cursor.getString(index_updateTime));
    } else {
      model.setUpdateTime(null);
    }
    int index_updateUser = cursor.getColumnIndex("updateUser");
    if(index_updateUser != -1 && !cursor.isNull(index_updateUser)) {
      model.setUpdateUser(cursor.getLong(index_updateUser));
    } else {
      model.setUpdateUser(0);
    }
    int index_sortNumber = cursor.getColumnIndex("sortNumber");
    if(index_sortNumber != -1 && !cursor.isNull(index_sortNumber)) {
      model.setSortNumber(cursor.getLong(index_sortNumber));
    } else {
      model.setSortNumber(0);
    }
    int index_appStoreObjectUrl = cursor.getColumnIndex("appStoreObjectUrl");
    if(index_appStoreObjectUrl != -1 && !cursor.isNull(index_appStoreObjectUrl)) {
      model.setAppStoreObjectUrl(cursor.getString(index_appStoreObjectUrl));
    } else {
      model.setAppStoreObjectUrl(null);
    }
    int index_projectId = cursor.getColumnIndex("projectId");
    if(index_projectId != -1 && !cursor.isNull(index_projectId)) {
      model.setProjectId(cursor.getLong(index_projectId));
    } else {
      model.setProjectId(0);
    }
    int index_createUser = cursor.getColumnIndex("createUser");
    if(index_createUser != -1 && !cursor.isNull(index_createUser)) {
      model.setCreateUser(cursor.getLong(index_createUser));
    } else {
      model.setCreateUser(0);
    }
    int index_appStoreObjectId = cursor.getColumnIndex("appStoreObjectId");
    if(index_appStoreObjectId != -1 && !cursor.isNull(index_appStoreObjectId)) {
      model.setAppStoreObjectId(cursor.getString(index_appStoreObjectId));
    } else {
      model.setAppStoreObjectId(null);
    }
    // As with the other long columns, a NULL status cannot be told apart from a stored 0 after
    // loading.
    int index_status = cursor.getColumnIndex("status");
    if(index_status != -1 && !cursor.isNull(index_status)) {
      model.setStatus(cursor.getLong(index_status));
    } else {
      model.setStatus(0);
    }
    int index_appUrl = cursor.getColumnIndex("appUrl");
    if(index_appUrl != -1 && !cursor.isNull(index_appUrl)) {
      model.setAppUrl(cursor.getString(index_appUrl));
    } else {
      model.setAppUrl(null);
    }
    int index_webUrl = cursor.getColumnIndex("webUrl");
    if(index_webUrl != -1 && !cursor.isNull(index_webUrl)) {
      model.setWebUrl(cursor.getString(index_webUrl));
    } else {
      model.setWebUrl(null);
    }
  }

  @Override
  public final boolean exists(RecommendsBannerItemV2 model, DatabaseWrapper wrapper) {
    // Short-circuits: a did of 0 or less returns false with no query; otherwise it counts rows
    // whose did equals the model's, so did 5 runs a COUNT with did = 5 and returns true only if
    // that row is present.
    return model.did > 0 && new Select(Method.count()).from(RecommendsBannerItemV2.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(RecommendsBannerItemV2 model) {
    // Identity rests on did alone; no other column takes part in the match.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(RecommendsBannerItemV2_Table.did.eq(model.did));
    return clause;
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, RecommendsBannerItemV2 model) {
    // Adds did ahead of the other 17 values, giving all 18 columns, while bindToInsertValues alone
    // omits it so the key can be generated.
    contentValues.put(RecommendsBannerItemV2_Table.did.getCursorKey(), model.did);
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, RecommendsBannerItemV2 model) {
    // Null strings are stored with putNull, so the key is present with a NULL value instead of
    // being absent from the ContentValues.
    contentValues.put(RecommendsBannerItemV2_Table.userId.getCursorKey(), model.getUserId());
    if (model.getWebStoreObjectUrl() != null) {
      contentValues.put(RecommendsBannerItemV2_Table.webStoreObjectUrl.getCursorKey(), model.getWebStoreObjectUrl());
    } else {
      contentValues.putNull(RecommendsBannerItemV2_Table.webStoreObjectUrl.getCursorKey());
    }
    if (model.getCreateTime() != null) {
      contentValues.put(RecommendsBannerItemV2_Table.createTime.getCursorKey(), model.getCreateTime());
    } else {
      contentValues.putNull(RecommendsBannerItemV2_Table.createTime.getCursorKey());
    }
    if (model.getCustomType() != null) {
      contentValues.put(RecommendsBannerItemV2_Table.customType.getCursorKey(), model.getCustomType());
    } else {
      contentValues.putNull(RecommendsBannerItemV2_Table.customType.getCursorKey());
    }
    if (model.getWebStoreObjectId() != null) {
      contentValues.put(RecommendsBannerItemV2_Table.webStoreObjectId.getCursorKey(), model.getWebStoreObjectId());
    } else {
      contentValues.putNull(RecommendsBannerItemV2_Table.webStoreObjectId.getCursorKey());
    }
    if (model.getCustomId() != null) {
      contentValues.put(RecommendsBannerItemV2_Table.customId.getCursorKey(), model.getCustomId());
    } else {
      contentValues.putNull(RecommendsBannerItemV2_Table.customId.getCursorKey());
    }
    if (model.getTitle() != null) {
      contentValues.put(RecommendsBannerItemV2_Table.title.getCursorKey(), model.getTitle());
    } else {
      contentValues.putNull(RecommendsBannerItemV2_Table.title.getCursorKey());
    }
    if (model.getUpdateTime() != null) {
      contentValues.put(RecommendsBannerItemV2_Table.updateTime.getCursorKey(), model.getUpdateTime());
    } else {
      contentValues.putNull(RecommendsBannerItemV2_Table.updateTime.getCursorKey());
    }
    // Long fields are put without a null check, since they always hold a value.
    contentValues.put(RecommendsBannerItemV2_Table.updateUser.getCursorKey(), model.getUpdateUser());
    contentValues.put(RecommendsBannerItemV2_Table.sortNumber.getCursorKey(), model.getSortNumber());
    if (model.getAppStoreObjectUrl() != null) {
      contentValues.put(RecommendsBannerItemV2_Table.appStoreObjectUrl.getCursorKey(), model.getAppStoreObjectUrl());
    } else {
      contentValues.putNull(RecommendsBannerItemV2_Table.appStoreObjectUrl.getCursorKey());
    }
    contentValues.put(RecommendsBannerItemV2_Table.projectId.getCursorKey(), model.getProjectId());
    contentValues.put(RecommendsBannerItemV2_Table.createUser.getCursorKey(), model.getCreateUser());
    if (model.getAppStoreObjectId() != null) {
      contentValues.put(RecommendsBannerItemV2_Table.appStoreObjectId.getCursorKey(), model.getAppStoreObjectId());
    } else {
      contentValues.putNull(RecommendsBannerItemV2_Table.appStoreObjectId.getCursorKey());
    }
    contentValues.put(RecommendsBannerItemV2_Table.status.getCursorKey(), model.getStatus());
    if (model.getAppUrl() != null) {
      contentValues.put(RecommendsBannerItemV2_Table.appUrl.getCursorKey(), model.getAppUrl());
    } else {
      contentValues.putNull(RecommendsBannerItemV2_Table.appUrl.getCursorKey());
    }
    if (model.getWebUrl() != null) {
      contentValues.put(RecommendsBannerItemV2_Table.webUrl.getCursorKey(), model.getWebUrl());
    } else {
      contentValues.putNull(RecommendsBannerItemV2_Table.webUrl.getCursorKey());
    }
  }

  @Override
  public final RecommendsBannerItemV2 newInstance() {
    // Builds an empty model for loadFromCursor to fill; its fields start at 0 or null.
    return new RecommendsBannerItemV2();
  }
}
