/*
 * Declares typed DBFlow column properties for course_user_list, so queries can name its seven
 * columns, and resolves a column name back to its property. CourseUserItem_Adapter calls
 * getProperty and getAllColumnProperties, and PROPERTY_CONVERTER exposes the same lookup to
 * content-provider code.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify
 */
public final class CourseUserItem_Table {
  /**
   * Adapts getProperty to BaseContentProvider's interface. Unknown names throw rather than return
   * null.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String name) {
      return CourseUserItem_Table.getProperty(name);
    }
  };

  public static final Property<String> course_id = new Property<String>(CourseUserItem.class, "course_id");

  public static final LongProperty user_id = new LongProperty(CourseUserItem.class, "user_id");

  /**
   * Typed by the entity class, although the value actually stored in the column is the converter's
   * string.
   */
  public static final Property<CourseUserItem.UserInfoEntity> user_info = new Property<CourseUserItem.UserInfoEntity>(CourseUserItem.class, "user_info");

  public static final Property<CourseUserItem.AccessEntity> access = new Property<CourseUserItem.AccessEntity>(CourseUserItem.class, "access");

  public static final Property<CourseUserItem.ProgressEntity> progress = new Property<CourseUserItem.ProgressEntity>(CourseUserItem.class, "progress");

  public static final IntProperty rank = new IntProperty(CourseUserItem.class, "rank");

  public static final IntProperty total = new IntProperty(CourseUserItem.class, "total");

  public CourseUserItem_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets both rank and `rank` match the backquoted cases. Any other name,
    // including another table's column, reaches the default branch and throws
    // IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`course_id`": {
        return course_id;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`user_info`": {
        return user_info;
      }
      case "`access`": {
        return access;
      }
      case "`progress`": {
        return progress;
      }
      case "`rank`": {
        return rank;
      }
      case "`total`": {
        return total;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, in the same order as the adapter's INSERT columns.
    return new IProperty[]{course_id,user_id,user_info,access,progress,rank,total};
  }
}
