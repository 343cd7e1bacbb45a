/*
 * Maps the columns of the CourseVideoProgress table to DBFlow property objects used to build
 * queries. Each column is a static property. getProperty turns a column name into its property,
 * and PROPERTY_CONVERTER hands that same lookup to a content provider, so both paths accept the
 * same names and fail the same way on unknown ones. getAllColumnProperties lists every column in a
 * fixed order.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class CourseVideoProgress_Table {
  public static final Property<String> video_id = new Property<String>(CourseVideoProgress.class, "video_id");

  public static final LongProperty _id = new LongProperty(CourseVideoProgress.class, "_id");

  public static final Property<String> course_id = new Property<String>(CourseVideoProgress.class, "course_id");

  public static final Property<String> user_id = new Property<String>(CourseVideoProgress.class, "user_id");

  public static final Property<ProgressData> progress_data = new Property<ProgressData>(CourseVideoProgress.class, "progress_data");

  /**
   * Delegates to getProperty, so a name this table does not know throws IllegalArgumentException
   * here too.
   */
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

  public CourseVideoProgress_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Builds a new array on each call, in the order video_id, _id, course_id, user_id,
   * progress_data.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{ video_id, _id, course_id, user_id, progress_data };
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets both plain and backquoted names match the cases below; for example,
    // course_id becomes `course_id`.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`video_id`": {
        return video_id;
      }
      case "`_id`": {
        return _id;
      }
      case "`course_id`": {
        return course_id;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`progress_data`": {
        return progress_data;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
