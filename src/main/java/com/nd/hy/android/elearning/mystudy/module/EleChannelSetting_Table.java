/*
 * Static column descriptors for the ele_channel_setting table, used by the adapter and by query
 * building. Each property names one column of EleChannelSetting. getProperty resolves a column
 * name back to its property, and PROPERTY_CONVERTER exposes that lookup to content-provider code.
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
public final class EleChannelSetting_Table {
  /**
   * Primary Key.
   */
  public static final Property<String> type = new Property(EleChannelSetting.class, "type");

  public static final Property<Integer> is_open = new Property(EleChannelSetting.class, "is_open");

  public EleChannelSetting_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static final IProperty[] getAllColumnProperties() {
    // Order is is_open then type, matching the INSERT column list in the adapter.
    return new IProperty[]{is_open,type};
  }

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

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both type and `type` reach the same case.
    // Any other name throws IllegalArgumentException.
    switch (QueryBuilder.quoteIfNeeded(columnName) ) {
      case "`type`":
        return type;
      case "`is_open`":
        return is_open;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
