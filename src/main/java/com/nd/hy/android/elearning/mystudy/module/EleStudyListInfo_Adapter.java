/*
 * Maps EleStudyListInfo objects to and from the SQLite table `learninglist` for DBFlow, with the
 * columns count, items, user_id and status. Writes go through a prepared statement, bound by
 * position in the column order of the insert query, or through ContentValues keyed by the column
 * properties of EleStudyListInfo_Table. Reads go through loadFromCursor. The items list is stored
 * as one TEXT value, produced and parsed by the shared ListConverter. Rows are identified by the
 * pair of user_id and status, which both exists and the table's primary key rely on.
 */
package com.nd.hy.android.elearning.mystudy.module;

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

@SuppressWarnings("unused")
public final class EleStudyListInfo_Adapter
  extends ModelAdapter<EleStudyListInfo> {

  /**
   * One converter instance serves every write and read, turning the items list into its TEXT
   * column value and back.
   */
  private final EleStudyListItem.ListConverter typeConverterListConverter;

  public EleStudyListInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    typeConverterListConverter = new EleStudyListItem.ListConverter();
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<EleStudyListInfo> getModelClass() {
    return EleStudyListInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`learninglist`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return EleStudyListInfo_Table.getAllColumnProperties();
  }

  @Override
  public final EleStudyListInfo newInstance() {
    return new EleStudyListInfo();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return EleStudyListInfo_Table.getProperty(columnName);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement,
      EleStudyListInfo model, int start) {
    // Positions 1 to 4 follow the column order of getInsertStatementQuery, shifted by start; with
    // start 0, count goes to 1 and status to 4. Changing either order alone moves values into the
    // wrong columns.
    if (model.getCount() != null) {
      sqLiteStatement.bindLong(1 + start, model.getCount());
    } else {
      sqLiteStatement.bindNull(1 + start);
    }
    // A null list is bound as NULL without calling the converter, and a null result from the
    // converter is also bound as NULL.
    final String refItems = model.getItems() != null ? typeConverterListConverter.getDBValue(model.getItems()) : null;
    if (refItems != null) {
      sqLiteStatement.bindString(2 + start, refItems);
    } else {
      sqLiteStatement.bindNull(2 + start);
    }
    if (model.getUserId() != null) {
      sqLiteStatement.bindString(3 + start, model.getUserId());
    } else {
      sqLiteStatement.bindNull(3 + start);
    }
    // Status is bound with no null branch, unlike the other three columns.
    sqLiteStatement.bindLong(4 + start, model.getStatus());
  }

  @Override
  public final boolean exists(EleStudyListInfo model, DatabaseWrapper wrapper) {
    // Counts rows whose user_id and status equal the model's, and reports true for any count above
    // zero.
    return new Select(Method.count())
      .from(EleStudyListInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, EleStudyListInfo model) {
    if (model.getCount() != null) {
      contentValues.put(EleStudyListInfo_Table.count.getCursorKey(), model.getCount());
    } else {
      contentValues.putNull(EleStudyListInfo_Table.count.getCursorKey());
    }
    final String refItems = model.getItems() != null ? typeConverterListConverter.getDBValue(model.getItems()) : null;
    if (refItems != null) {
      contentValues.put(EleStudyListInfo_Table.items.getCursorKey(), refItems);
    } else {
      contentValues.putNull(EleStudyListInfo_Table.items.getCursorKey());
    }
    if (model.getUserId() != null) {
      contentValues.put(EleStudyListInfo_Table.user_id.getCursorKey(), model.getUserId());
    } else {
      contentValues.putNull(EleStudyListInfo_Table.user_id.getCursorKey());
    }
    contentValues.put(EleStudyListInfo_Table.status.getCursorKey(), model.getStatus());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, EleStudyListInfo model) {
    // Reuses the insert mapping, so this path writes all four columns, key columns included.
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, EleStudyListInfo model) {
    bindToInsertStatement(sqLiteStatement, model, 0);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, EleStudyListInfo model) {
    // getColumnIndex returns -1 when the cursor lacks the column, as with a narrower projection.
    // In that case, as for a SQL NULL, the field is reset to null instead of keeping an earlier
    // value.
    final int indexCount = cursor.getColumnIndex("count");
    if (indexCount != -1 && !cursor.isNull(indexCount)) {
      model.setCount(cursor.getInt(indexCount));
    } else {
      model.setCount(null);
    }
    final int indexItems = cursor.getColumnIndex("items");
    if (indexItems != -1 && !cursor.isNull(indexItems)) {
      model.setItems(typeConverterListConverter.getModelValue(cursor.getString(indexItems)));
    } else {
      model.setItems(null);
    }
    final int indexUserId = cursor.getColumnIndex("user_id");
    if (indexUserId != -1 && !cursor.isNull(indexUserId)) {
      model.setUserId(cursor.getString(indexUserId));
    } else {
      model.setUserId(null);
    }
    final int indexStatus = cursor.getColumnIndex("status");
    if (indexStatus != -1 && !cursor.isNull(indexStatus)) {
      model.setStatus(cursor.getInt(indexStatus));
    } else {
      // Status has no null form here: a missing or NULL column reads as 0.
      model.setStatus(0);
    }
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(EleStudyListInfo model) {
    // Both key terms are joined with AND, so a model whose status differs from the stored row's
    // does not match that row even with the same user_id.
    final ConditionGroup clause = ConditionGroup.clause();
    clause.and(EleStudyListInfo_Table.user_id.eq(model.getUserId()));
    clause.and(EleStudyListInfo_Table.status.eq(model.getStatus()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `learninglist`(`count`,`items`,`user_id`,`status`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The composite key allows one row per user_id and status pair. The insert queries have no
    // conflict clause, so in SQLite inserting an existing pair fails instead of replacing the row.
    return "CREATE TABLE IF NOT EXISTS `learninglist`(`count` INTEGER,`items` TEXT,`user_id` TEXT,`status` INTEGER, PRIMARY KEY(`user_id`,`status`));";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `learninglist`(`count`,`items`,`user_id`,`status`) VALUES (?,?,?,?)";
  }
}
