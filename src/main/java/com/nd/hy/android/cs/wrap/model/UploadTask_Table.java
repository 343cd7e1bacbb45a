/*
 * Declares one DBFlow property per column of the UploadTask table and resolves column names to
 * them. UploadTask_Adapter uses getAllColumnProperties and getProperty, and PROPERTY_CONVERTER
 * gives the same lookup to content-provider code that resolves properties by name. Column names
 * here must match those in the adapter's SQL strings.
 */
package com.nd.hy.android.cs.wrap.model;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class UploadTask_Table {
  /**
   * Delegates to getProperty, so an unknown name throws IllegalArgumentException here too.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String name) {
      return UploadTask_Table.getProperty(name);
    }
  };

  public static final Property<String> mTaskId = new Property<String>(UploadTask.class, "mTaskId");

  /**
   * The field mExtendUploadData is stored under the column name data; session and dentryId
   * likewise drop the m prefix of their fields.
   */
  public static final Property<ExtendUploadData> data = new Property<ExtendUploadData>(
      UploadTask.class, "data");

  public static final Property<String> mLocalFile = new Property<String>(UploadTask.class, "mLocalFile");

  public static final Property<String> session = new Property<String>(UploadTask.class, "session");

  public static final LongProperty mProgress = new LongProperty(UploadTask.class, "mProgress");

  public static final Property<String> dentryId = new Property<String>(UploadTask.class, "dentryId");

  public static final IntProperty mState = new IntProperty(UploadTask.class, "mState");

  public UploadTask_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, in the same column order as the insert query.
    return new IProperty[]{mTaskId,data,mLocalFile,session,mProgress,dentryId,mState};
  }

  public static BaseProperty getProperty(String columnName) {
    // Adds backticks when the name lacks them, so both mTaskId and `mTaskId` match the quoted case
    // labels.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`mTaskId`": {
        return mTaskId;
      }
      case "`data`": {
        return data;
      }
      case "`mLocalFile`": {
        return mLocalFile;
      }
      case "`session`": {
        return session;
      }
      case "`mProgress`": {
        return mProgress;
      }
      case "`dentryId`": {
        return dentryId;
      }
      case "`mState`": {
        return mState;
      }
      default: {
        // Any other name, such as a column of another table, fails here instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
