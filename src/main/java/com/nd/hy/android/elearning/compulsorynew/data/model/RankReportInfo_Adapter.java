/*
 * Maps RankReportInfo objects to and from the SQLite table RankReportInfo, storing the list field
 * listRankReport as a single TEXT column through a RankReportInfoConverter. loadFromCursor reads
 * each column by name. The bind methods write did first in their full-row forms, then delegate
 * userId, ReportType, listRankReport and type to the insert forms. did is an auto-increment key:
 * the insert query omits it, updateAutoIncrement stores it back, and exists and
 * getPrimaryConditionClause match on it.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hy.android.elearning.compulsorynew.data.model.converter.RankReportInfoConverter;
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

public final class RankReportInfo_Adapter extends ModelAdapter<RankReportInfo> {

  /**
   * One converter per adapter, used both ways: getDBValue when binding values and getModelValue
   * when loading from a cursor.
   */
  private final RankReportInfoConverter typeConverterRankReportInfoConverter = new RankReportInfoConverter();

  public RankReportInfo_Adapter(DatabaseHolder holder,
      DatabaseDefinition databaseDefinition_Compulsory) {
    super(databaseDefinition_Compulsory);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<RankReportInfo> getModelClass() {
    return RankReportInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`RankReportInfo`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return RankReportInfo_Table.getAllColumnProperties();
  }

  @Override
  public final void updateAutoIncrement(RankReportInfo model, Number id) {
    model.did =id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(RankReportInfo model) {
    return model.did;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "did";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `RankReportInfo`(`did`,`userId`,`ReportType`,`listRankReport`,`type`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, RankReportInfo model) {
    final int columnIndex_did = cursor.getColumnIndex("did");
    if(columnIndex_did != -1 && !cursor.isNull(columnIndex_did)) {
      model.did = cursor.getLong(columnIndex_did);
    } else {
      model.did = 0;
    }

    final int columnIndex_userId = cursor.getColumnIndex("userId");
    if(columnIndex_userId != -1 && !cursor.isNull(columnIndex_userId)) {
      model.setUserId(cursor.getLong(columnIndex_userId));
    } else {
      model.setUserId(0);
    }

    // The column is named ReportType while the field is reportType, which is assigned directly
    // instead of through a setter.
    final int columnIndex_ReportType = cursor.getColumnIndex("ReportType");
    if(columnIndex_ReportType != -1 && !cursor.isNull(columnIndex_ReportType)) {
      model.reportType = cursor.getInt(columnIndex_ReportType);
    } else {
      model.reportType = 0;
    }

    // A missing or NULL column gives a null list, not an empty one. Otherwise the stored string
    // goes to the converter, and whatever it returns is set on the model as is.
    final int columnIndex_listRankReport = cursor.getColumnIndex("listRankReport");
    if(columnIndex_listRankReport != -1 && !cursor.isNull(columnIndex_listRankReport)) {
      model.setListRankReport(typeConverterRankReportInfoConverter.getModelValue(cursor.getString(columnIndex_listRankReport)));
    } else {
      model.setListRankReport(null);
    }

    final int columnIndex_type = cursor.getColumnIndex("type");
    if(columnIndex_type != -1 && !cursor.isNull(columnIndex_type)) {
      model.setType(cursor.getInt(columnIndex_type));
    } else {
      model.setType(0);
    }
  }

  /**
   * A did of 0 or less, as on a model never inserted, returns false without running the COUNT
   * query.
   */
  @Override
  public final boolean exists(RankReportInfo model, DatabaseWrapper wrapper) {
    return model.did > 0 && new Select(Method.count()).from(RankReportInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(RankReportInfo model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(RankReportInfo_Table.did.eq(model.did));
    return clause;
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return RankReportInfo_Table.getProperty(name);
  }

  /**
   * Binds userId, ReportType, listRankReport and type to positions start+1 through start+4.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, RankReportInfo model,
      int start) {
    statement.bindLong(1 + start, model.getUserId());
    statement.bindLong(2 + start, model.reportType);
    // NULL is bound both when the list is null and when the converter returns null for it; the
    // converter is called only on a non-null list.
    String refListRankReport = null;
    if(model.getListRankReport() != null) {
      refListRankReport = typeConverterRankReportInfoConverter.getDBValue(model.getListRankReport());
    }
    if(refListRankReport != null) {
      statement.bindString(3 + start, refListRankReport);
    } else {
      statement.bindNull(3 + start);
    }


    statement.bindLong(4 + start, model.getType());
  }

  /**
   * did goes to position 1 and the other four shift by one, e.g. type lands at 4 + 1 = 5, the last
   * placeholder of getCompiledStatementQuery.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, RankReportInfo model) {
    statement.bindLong(1 , model.did);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToContentValues(ContentValues values, RankReportInfo model) {
    values.put(RankReportInfo_Table.did.getCursorKey(), model.did);
    bindToInsertValues(values, model);
  }

  /**
   * Same null handling for listRankReport as bindToInsertStatement, but with putNull, so the key
   * is present with a NULL value.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, RankReportInfo model) {
    values.put(RankReportInfo_Table.userId.getCursorKey(), model.getUserId());
    values.put(RankReportInfo_Table.ReportType.getCursorKey(), model.reportType);
    String refListRankReport = null;
    if(model.getListRankReport() != null) {
      refListRankReport = typeConverterRankReportInfoConverter.getDBValue(model.getListRankReport());
    }
    if(refListRankReport != null) {
      values.put(RankReportInfo_Table.listRankReport.getCursorKey(), refListRankReport);
    } else {
      values.putNull(RankReportInfo_Table.listRankReport.getCursorKey());
    }


    values.put(RankReportInfo_Table.type.getCursorKey(), model.getType());
  }

  /**
   * did is left out so SQLite assigns it; the four placeholders match bindToInsertStatement with
   * start 0.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `RankReportInfo`(`userId`,`ReportType`,`listRankReport`,`type`) VALUES (?,?,?,?)";
  }

  @Override
  public final RankReportInfo newInstance() {
    return new RankReportInfo();
  }

  /**
   * listRankReport is TEXT because the list is kept in the converter's string form.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `RankReportInfo`(`did` INTEGER PRIMARY KEY AUTOINCREMENT,`userId` INTEGER,`ReportType` INTEGER,`listRankReport` TEXT,`type` INTEGER);";
  }
}
