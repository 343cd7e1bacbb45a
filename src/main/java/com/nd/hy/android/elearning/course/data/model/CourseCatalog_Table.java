/*
 * Lists the nine columns of course_catalog as typed DBFlow properties, used to build conditions
 * and to key ContentValues, and maps a column name back to its property. CourseCatalog_Adapter
 * relies on both the order of the column array and the name lookup.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class CourseCatalog_Table {
  /**
   * Lets content-provider code resolve column names. It defers to getProperty, so an unknown name
   * throws there.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String columnName) {
      return CourseCatalog_Table.getProperty(columnName);
    }
  };

  public static final Property<String> _id = new Property<String>(CourseCatalog.class, "_id");

  public static final Property<String> user_id = new Property<String>(CourseCatalog.class, "user_id");

  public static final Property<String> title = new Property<String>(CourseCatalog.class, "title");

  public static final IntProperty sort_num = new IntProperty(CourseCatalog.class, "sort_num");

  /**
   * Typed as Boolean, though the column is INTEGER and the adapter writes 1 or 0 into it.
   */
  public static final Property<Boolean> resource_flag = new Property<Boolean>(CourseCatalog.class, "resource_flag");

  public static final Property<List<CourseCatalog.ChildrenEntity>> children = new Property<List<CourseCatalog.ChildrenEntity>>(CourseCatalog.class, "children");

  public static final Property<List<CourseCatalog.ResourceListEntity>> resource_list = new Property<List<CourseCatalog.ResourceListEntity>>(CourseCatalog.class, "resource_list");

  public static final Property<String> last_study_resource_type = new Property<String>(CourseCatalog.class, "last_study_resource_type");

  public static final Property<String> last_study_resource = new Property<String>(CourseCatalog.class, "last_study_resource");

  public CourseCatalog_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static final IProperty[] getAllColumnProperties() {
    // Uses the same order as the adapter's INSERT columns, and builds a new array on each call.
    return new IProperty[]{_id,user_id,title,sort_num,resource_flag,children,resource_list,last_study_resource_type,last_study_resource};
  }

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both title and `title` match the `title`
    // case. The String switch compares with equals, so matching is case-sensitive and Title falls
    // through to default.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`_id`": {
        return _id;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`title`": {
        return title;
      }
      case "`sort_num`": {
        return sort_num;
      }
      case "`resource_flag`": {
        return resource_flag;
      }
      case "`children`": {
        return children;
      }
      case "`resource_list`": {
        return resource_list;
      }
      case "`last_study_resource_type`": {
        return last_study_resource_type;
      }
      case "`last_study_resource`": {
        return last_study_resource;
      }
      default: {
        // Thrown for any name that is not one of these nine columns, including columns of other
        // tables.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
