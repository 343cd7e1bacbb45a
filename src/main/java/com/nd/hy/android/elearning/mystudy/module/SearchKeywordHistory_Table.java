/*
 * Declares one typed DBFlow property per column of the keyword history table and resolves a column
 * name to its property. The adapter calls getProperty and getAllColumnProperties, and
 * PROPERTY_CONVERTER offers the same name lookup to content-provider code through fromName.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify
 */
public final class SearchKeywordHistory_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
        if (Boolean.FALSE) {
        System.out.println(Hack.class);
        }
    }

    @Override
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  /**
   * Property to define the information for use.
   */
  public static final Property<String> userId = new Property<String>(SearchKeywordHistory.class, "userId");

  public static final Property<String> keyword = new Property<String>(SearchKeywordHistory.class, "keyword");

  public static final Property<Long> id = new Property<Long>(SearchKeywordHistory.class, "id");

  public SearchKeywordHistory_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static final IProperty[] getAllColumnProperties() {
    // Same order as the insert columns: userId, keyword, id.
    return new IProperty[]{userId,keyword,id};
  }

  public static BaseProperty getProperty(String columnName) {
    // The name is wrapped in backticks when needed, so both userId and `userId` match. The switch
    // is case-sensitive, and any other name throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`userId`" : {
        return userId;
      }
      case "`keyword`" : {
        return keyword;
      }
      case "`id`" : {
        return id;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
