/*
 * Declares query properties for the three RecommendInfo columns and resolves a column name to its
 * property. The adapter uses these, and content-provider lookups reach them through
 * PROPERTY_CONVERTER. getAllColumnProperties lists them in the same order as the table's columns.
 */
package com.nd.sdp.android.module.fine.db.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class RecommendInfo_Table {
  /**
   * Lets a content provider turn a column name into a property; it delegates to getProperty, so an
   * unknown name throws.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName (String name) {

      return RecommendInfo_Table.getProperty(name);

    }
  };

  public static final Property<String> projectId = new Property<String>(RecommendInfo.class, "projectId");

  public static final Property<RecommendConfig> recommendConfig = new Property<RecommendConfig>(RecommendInfo.class, "recommendConfig");

  public static final Property<List<RecommendContent>> recommendContentList = new Property<List<RecommendContent>>(RecommendInfo.class, "recommendContentList");

  public RecommendInfo_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, so a caller that changes it does not affect the shared
    // properties.
    return new IProperty[]{projectId,recommendConfig,recommendContentList};
  }

  public static BaseProperty getProperty(String columnName) {
    // The name is wrapped in backticks unless it is already quoted, so "projectId" and
    // "`projectId`" both return the projectId property.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`projectId`": {
        return projectId;
      }
      case "`recommendConfig`": {
        return recommendConfig;
      }
      case "`recommendContentList`": {
        return recommendContentList;
      }
      default: {
        // Any other name, including a column of another table, fails here instead of returning
        // null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
