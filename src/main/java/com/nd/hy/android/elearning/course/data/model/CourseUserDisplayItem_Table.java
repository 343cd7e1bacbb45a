/*
 * Declares one typed DBFlow property for each column of course_user_display_list, for building
 * queries. It resolves column names to those properties; an unknown name raises an exception. The
 * adapter reaches both the properties and the name lookup through this class.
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

public final class CourseUserDisplayItem_Table {
  /**
   * Used in the primary-key clause and as the course_id key in ContentValues.
   */
  public final static Property<String> course_id = new Property<String>(CourseUserDisplayItem.class, "course_id");

  public final static LongProperty user_id = new LongProperty(CourseUserDisplayItem.class, "user_id");

  /**
   * Typed as the entity, while the stored column holds the converter's string.
   */
  public final static Property<CourseUserDisplayItem.UcUserDisplayEntity> uc_user_display = new Property<CourseUserDisplayItem.UcUserDisplayEntity>(CourseUserDisplayItem.class, "uc_user_display");

  public final static Property<CourseUserDisplayItem.AccessEntity> access = new Property<CourseUserDisplayItem.AccessEntity>(CourseUserDisplayItem.class, "access");

  public final static Property<CourseUserDisplayItem.ProgressEntity> progress = new Property<CourseUserDisplayItem.ProgressEntity>(CourseUserDisplayItem.class, "progress");

  public final static IntProperty rank = new IntProperty(CourseUserDisplayItem.class, "rank");

  public final static IntProperty total = new IntProperty(CourseUserDisplayItem.class, "total");
  /**
   * Resolves names through getProperty, so an unknown name throws there as well.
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

  public CourseUserDisplayItem_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Returns a new array on each call, in the same column order as the table's insert query.
   */
  public static final IProperty[] getAllColumnProperties(){
    return new IProperty[]{course_id,user_id,uc_user_display,access,progress,rank,total};
  }

  /**
   * quoteIfNeeded adds backticks to a bare name, so "rank" becomes "`rank`" and returns rank; a
   * name that already has backticks matches as it is.
   */
  public static BaseProperty getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`course_id`":
        return course_id;
      case "`user_id`":
        return user_id;
      case "`uc_user_display`":
        return uc_user_display;
      case "`access`":
        return access;
      case "`progress`":
        return progress;
      case "`rank`":
        return rank;
      case "`total`":
        return total;
      default:
        // Raised for any name that is not one of the seven columns, including names from another
        // table.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
