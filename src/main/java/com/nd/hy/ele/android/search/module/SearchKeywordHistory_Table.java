/*
 * Static DBFlow column properties for SearchKeywordHistory plus a lookup from column name to
 * property, used by the adapter and offered to BaseContentProvider through PROPERTY_CONVERTER.
 */
package com.nd.hy.ele.android.search.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class SearchKeywordHistory_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String propertyName) {
      return SearchKeywordHistory_Table.getProperty(propertyName);
    }
  };

  public static final Property<String> userId = new Property<>(SearchKeywordHistory.class, "userId");

  public static final Property<String> keyword = new Property<>(SearchKeywordHistory.class, "keyword");

  public static final Property<Long> id = new Property<>(SearchKeywordHistory.class, "id");

  public SearchKeywordHistory_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, in the same order as the INSERT columns: userId, keyword,
    // id.
    return new IProperty[]{userId,keyword,id};
  }

  public static BaseProperty getProperty(String columnName) {
    // Names are wrapped in backticks when not already quoted, so userId and `userId` both reach
    // the same case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`userId`":{
        return userId;
      }
      case "`keyword`":{
        return keyword;
      }
      case "`id`":{
        return id;
      }
      // Any other name, including a column of a different table, throws IllegalArgumentException
      // rather than returning null.
      default:{
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
