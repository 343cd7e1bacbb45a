/*
 * Holds one typed property per column of the RankChangeinfo table, for building queries and for
 * mapping column names back to properties. getAllColumnProperties lists all ten in the order of
 * the adapter's full-row insert. getProperty and PROPERTY_CONVERTER resolve a column name to its
 * property and fail on unknown names. RankChangeinfo_Adapter delegates its own
 * getAllColumnProperties and getProperty here.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.FloatProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class RankChangeinfo_Table {
  /**
   * Auto-increment primary key; the adapter's getPrimaryConditionClause compares against it, and
   * its ContentValues key comes from here.
   */
  public static final LongProperty did = new LongProperty(RankChangeinfo.class, "did");

  public static final IntProperty rankNum = new IntProperty(RankChangeinfo.class, "rankNum");

  /**
   * Named after the column rank_change_type, not after the model field rankChangeType.
   */
  public static final IntProperty rank_change_type = new IntProperty(RankChangeinfo.class, "rank_change_type");

  public static final IntProperty rankType = new IntProperty(RankChangeinfo.class, "rankType");

  public static final FloatProperty studyTime = new FloatProperty(RankChangeinfo.class, "studyTime");

  public static final IntProperty upOrDown = new IntProperty(RankChangeinfo.class, "upOrDown");

  public static final LongProperty userId = new LongProperty(RankChangeinfo.class, "userId");

  public static final Property<String> userLogoUrl = new Property<String>(RankChangeinfo.class, "userLogoUrl");

  public static final Property<String> userName = new Property<String>(RankChangeinfo.class, "userName");

  public static final IntProperty userTotal = new IntProperty(RankChangeinfo.class, "userTotal");

  /**
   * Adapts getProperty to the BaseContentProvider.PropertyConverter interface, so lookups through
   * it follow the same quoting and throw the same exception.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }
    @Override
    public IProperty fromName(String name) {
      return RankChangeinfo_Table.getProperty(name);
    }
  };

  public RankChangeinfo_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Builds a new array on each call, so a caller changing it does not affect later calls. The
   * order matches the columns of the adapter's getCompiledStatementQuery.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{did,rankNum,rank_change_type,rankType,studyTime,upOrDown,userId,userLogoUrl,userName,userTotal};
  }

  /**
   * Quotes the name first, so both did and `did` reach the `did` case. Matching is exact and
   * case-sensitive: DID or an unknown name falls through to the IllegalArgumentException.
   */
  public static BaseProperty getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`did`": {
        return did;
      }
      case "`rankNum`": {
        return rankNum;
      }
      case "`rank_change_type`": {
        return rank_change_type;
      }
      case "`rankType`": {
        return rankType;
      }
      case "`studyTime`": {
        return studyTime;
      }
      case "`upOrDown`": {
        return upOrDown;
      }
      case "`userId`": {
        return userId;
      }
      case "`userLogoUrl`": {
        return userLogoUrl;
      }
      case "`userName`": {
        return userName;
      }
      case "`userTotal`": {
        return userTotal;
      }
    }
    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
  }
}
