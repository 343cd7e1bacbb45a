/*
 * Declares one typed property per course_doc_progress column, used to build DBflow conditions (as
 * _id.eq does in the container) and to resolve column names at runtime. getProperty quotes a name
 * with backticks if needed and matches it against the five quoted column names.
 * getAllColumnProperties returns them in declaration order: doc_id, _id, course_id, user_id,
 * progress_data.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify
 */
public final class CourseDocProgress_Table {
  /**
   * Lets a content provider map a column name to its property by delegating to getProperty, so the
   * same quoting and error rules apply.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String name) {
      return CourseDocProgress_Table.getProperty(name);
    }
  };
  /**
   * The column doc_id.
   */
  public static final Property<String> doc_id = new Property<>(CourseDocProgress.class, "doc_id");

  /**
   * The column _id.
   */
  public static final LongProperty _id = new LongProperty(CourseDocProgress.class, "_id");

  /**
   * The column course_id.
   */
  public static final Property<String> course_id = new Property<>(CourseDocProgress.class, "course_id");

  /**
   * The column user_id.
   */
  public static final Property<String> user_id = new Property<>(CourseDocProgress.class, "user_id");

  /**
   * The column progress_data.
   */
  public static final Property<ProgressData> progress_data = new Property<>(CourseDocProgress.class, "progress_data");

  public CourseDocProgress_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Gets the main query property from a name.
   *
   * @param fieldName the field name
   * @return the property
   */
  public static BaseProperty getProperty(String fieldName) {
    // Quoting first lets callers pass either doc_id or `doc_id`, and both reach the same case; any
    // other name, such as the field name docId, ends in IllegalArgumentException.
    fieldName = QueryBuilder.quoteIfNeeded(fieldName);
    switch(fieldName) {
      case "`doc_id`":
      	return doc_id;
      case "`_id`":
      	return _id;
      case "`course_id`":
      	return course_id;
      case "`user_id`":
      	return user_id;
      case "`progress_data`":
      	return progress_data;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * Gets all column properties.
   *
   * @return the property[]
   */
  public static final IProperty[] getAllColumnProperties() {
    // A new array is built on each call, so a caller that changes it does not affect later calls.
    return new IProperty[] {
        doc_id ,_id ,course_id ,user_id ,progress_data };
  }
}
