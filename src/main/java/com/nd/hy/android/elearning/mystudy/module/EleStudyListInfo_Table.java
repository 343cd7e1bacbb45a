/*
 * Holds the static column descriptors of the `learninglist` table, used to build conditions,
 * ContentValues keys and column lists for EleStudyListInfo. getProperty resolves a column name
 * back to its descriptor, and the content-provider PROPERTY_CONVERTER calls it as well.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

@SuppressWarnings("unused")
public final class EleStudyListInfo_Table {

  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
          {
              if (Boolean.FALSE) {
                  System.out.println(Hack.class);
              }
          }

          @SuppressWarnings("unchecked")
          @Override
          public IProperty fromName(String columnName) {
              return getProperty(columnName);
          }
      };

  public static final Property<Integer> count = new Property<Integer>(EleStudyListInfo.class, "count");

  public static final Property<List<EleStudyListItem>> items = new Property<List<EleStudyListItem>>(EleStudyListInfo.class, "items");

  public static final Property<String> user_id = new Property<String>(EleStudyListInfo.class, "user_id");

  public static final IntProperty status = new IntProperty(EleStudyListInfo.class, "status");

  public EleStudyListInfo_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Builds a new array on each call, in the same order as the columns of the adapter's insert
   * query.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{count,items,user_id,status};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets both count and `count` match the backticked case labels.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`count`" : {
        return count;
      }
      case "`items`" : {
        return items;
      }
      case "`user_id`" : {
        return user_id;
      }
      case "`status`" : {
        return status;
      }
      // Any other name, including a column of another table, throws IllegalArgumentException
      // instead of returning null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
