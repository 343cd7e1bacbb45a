/*
 * Holds one typed property per column of the TaskResource table, used for building queries and by
 * the adapter to get column keys. getAllColumnProperties lists the properties in table order.
 * getProperty maps a column name to its property, and PROPERTY_CONVERTER exposes that mapping to
 * content-provider code.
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

/**
 * This is generated code. Please do not modify
 */
public final class TaskResource_Table {
  /**
   * Lets content-provider code turn a column name into a property. It delegates to getProperty, so
   * an unknown name throws instead of returning null.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String name) {
      return TaskResource_Table.getProperty(name);
    }
  };

  /**
   * Property types follow the field types: Long for id and userId, Int for projectId, resourceId
   * and status, Float for the three hour and time values, and plain Property for the strings and
   * the two converted objects.
   */
  public static final LongProperty id = new LongProperty(TaskResource.class, "id");

  public static final IntProperty projectId = new IntProperty(TaskResource.class, "projectId");

  public static final Property<String> taskId = new Property<String>(TaskResource.class, "taskId");

  public static final LongProperty userId = new LongProperty(TaskResource.class, "userId");

  public static final IntProperty resourceId = new IntProperty(TaskResource.class, "resourceId");

  public static final Property<String> title = new Property<String>(TaskResource.class, "title");

  public static final Property<String> logoUrl = new Property<String>(TaskResource.class, "logoUrl");

  public static final FloatProperty passHour = new FloatProperty(TaskResource.class, "passHour");

  public static final FloatProperty userHour = new FloatProperty(TaskResource.class, "userHour");

  public static final Property<String> channel = new Property<String>(TaskResource.class, "channel");

  public static final IntProperty status = new IntProperty(TaskResource.class, "status");

  public static final FloatProperty studyTime = new FloatProperty(TaskResource.class, "studyTime");

  /**
   * These two are typed by the nested objects, although the table column holds the converter's
   * TEXT form.
   */
  public static final Property<TaskResource.LastLearnResourceVo> lastLearnResourceVo = new Property<TaskResource.LastLearnResourceVo>(TaskResource.class, "lastLearnResourceVo");

  public static final Property<TaskResource.LastLearnCourseVo> lastLearnCourceVo = new Property<TaskResource.LastLearnCourseVo>(TaskResource.class, "lastLearnCourceVo");

  public TaskResource_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Builds a new array on each call, in the same order as the CREATE TABLE columns.
   */
  public final static IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,projectId,taskId,userId,resourceId,title,logoUrl,passHour,userHour,channel,status,studyTime,lastLearnResourceVo,lastLearnCourceVo};
  }

  /**
   * The name first goes through quoteIfNeeded so it can match the backquoted case labels, which
   * lets both id and `id` resolve to the same property. Any other name, including another table's
   * column, throws IllegalArgumentException.
   */
  public static BaseProperty getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`projectId`": {
        return projectId;
      }
      case "`taskId`": {
        return taskId;
      }
      case "`userId`": {
        return userId;
      }
      case "`resourceId`": {
        return resourceId;
      }
      case "`title`": {
        return title;
      }
      case "`logoUrl`": {
        return logoUrl;
      }
      case "`passHour`": {
        return passHour;
      }
      case "`userHour`": {
        return userHour;
      }
      case "`channel`": {
        return channel;
      }
      case "`status`": {
        return status;
      }
      case "`studyTime`": {
        return studyTime;
      }
      case "`lastLearnResourceVo`": {
        return lastLearnResourceVo;
      }
      case "`lastLearnCourceVo`": {
        return lastLearnCourceVo;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
