/*
 * Holds the static column properties of the ResourceRepository table, which the adapter and the
 * container use to name columns and build conditions. Also provides a lookup from a column name to
 * its property.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class ResourceRepository_Table {
  /**
   * Lets content-provider code turn a column name into a property. Names go through getProperty,
   * so an unknown name throws.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE)
        System.out.println(Hack.class);
    }


    @Override
    public IProperty fromName(String name) {
      return ResourceRepository_Table.getProperty(name);
    }


  };

  /**
   * Primary key.
   */
  public static final LongProperty _id = new LongProperty(ResourceRepository.class, "_id");

  /**
   * The repository name
   */
  public static final Property<String> name = new Property<String>(ResourceRepository.class, "name");

  public static final Property<String> uri = new Property<String>(ResourceRepository.class, "uri");

  public static final Property<Boolean> consume = new Property<Boolean>(ResourceRepository.class, "consume");

  /**
   * some extra data
   */
  public static final Property<String> extraData = new Property<String>(ResourceRepository.class, "extraData");

  /**
   * Stores the _id of the linked DownloadTask as a long.
   */
  public static final LongProperty task = new LongProperty(ResourceRepository.class, "task");

  public ResourceRepository_Table() {
    // Never runs; keeps a class reference to Hack
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static final IProperty[] getAllColumnProperties() {
    // The order matches the columns of the table's CREATE statement: _id, name, uri, consume,
    // extraData, task.
    return new IProperty[]{_id,name,uri,consume,extraData,task};
  }

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded adds the backticks when they are missing, so both task and `task` reach the
    // task case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`_id`": {
        return _id;
      }
      case "`name`": {
        return name;
      }
      case "`uri`": {
        return uri;
      }
      case "`consume`": {
        return consume;
      }
      case "`extraData`": {
        return extraData;
      }
      case "`task`": {
        return task;
      }
      // Any other name, including a column of a different table, throws IllegalArgumentException.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
