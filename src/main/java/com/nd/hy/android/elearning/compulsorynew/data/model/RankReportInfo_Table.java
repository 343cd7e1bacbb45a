/*
 * Declares a typed property for each of the five RankReportInfo columns and resolves column names
 * to them. The adapter uses these properties for its key condition, ContentValues keys and name
 * lookups. getProperty and PROPERTY_CONVERTER share a single lookup that throws on unknown names.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class RankReportInfo_Table {
  public static final LongProperty did = new LongProperty(RankReportInfo.class, "did");

  public static final LongProperty userId = new LongProperty(RankReportInfo.class, "userId");

  public static final IntProperty ReportType = new IntProperty(RankReportInfo.class, "ReportType");

  /**
   * Typed as the list of RankReportInfo.RankReportItem that the model holds, though the column
   * itself stores the converter's text. The adapter does that conversion, not this property.
   */
  public static final Property<List<RankReportInfo.RankReportItem>> listRankReport = new Property<List<RankReportInfo.RankReportItem>>(RankReportInfo.class, "listRankReport");

  public static final IntProperty type = new IntProperty(RankReportInfo.class, "type");

  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }
    @Override
    public IProperty fromName(String name) {
      return RankReportInfo_Table.getProperty(name);
    }
  };

  public RankReportInfo_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Builds a fresh array on each call, ordered like the adapter's full-row insert.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{did,userId,ReportType,listRankReport,type};
  }

  /**
   * Names are quoted before matching, so type and `type` both resolve. The match is
   * case-sensitive: reportType does not find ReportType and ends in the exception.
   */
  public static BaseProperty getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`did`": {
        return did;
      }
      case "`userId`": {
        return userId;
      }
      case "`ReportType`": {
        return ReportType;
      }
      case "`listRankReport`": {
        return listRankReport;
      }
      case "`type`": {
        return type;
      }
    }
    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
  }
}
