/*
 * Declares one typed DBFlow property for each column of `course_exam_list` and resolves column
 * names to these properties. getAllColumnProperties returns them in the same order that the
 * adapter binds values. getProperty quotes the name before matching it and throws on any name it
 * does not know. PROPERTY_CONVERTER exposes that same lookup to content-provider queries.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class CourseExamItem_Table {
  /**
   * Has no effect on state, because the guarded print never executes.
   */
  public CourseExamItem_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

/**
 * Text columns use Property<String> and integer columns use IntProperty. Names are given without
 * backticks here.
 */
public static final Property<String> _id = new Property(CourseExamItem.class, "_id");

public static final Property<String> course_id = new Property(CourseExamItem.class, "course_id");

public static final Property<String> user_id = new Property(CourseExamItem.class, "user_id");

public static final Property<String> title = new Property(CourseExamItem.class, "title");

public static final IntProperty duration = new IntProperty(CourseExamItem.class, "duration");

public static final Property<String> begin_time = new Property(CourseExamItem.class, "begin_time");

public static final Property<String> end_time = new Property(CourseExamItem.class, "end_time");

public static final IntProperty exam_chance = new IntProperty(CourseExamItem.class, "exam_chance");

public static final IntProperty passing_score = new IntProperty(CourseExamItem.class, "passing_score");

public static final IntProperty total_score = new IntProperty(CourseExamItem.class, "total_score");

public static final IntProperty progress_percent_condition = new IntProperty(CourseExamItem.class, "progress_percent_condition");

public static final IntProperty course_regist_type = new IntProperty(CourseExamItem.class, "course_regist_type");

/**
 * The property is typed as the entity even though the column is TEXT; the adapter's converter
 * handles the text form.
 */
public static final Property<CourseExamItem.UserExamVoEntity> user_exam_vo = new Property(CourseExamItem.class, "user_exam_vo");

/**
 * Delegates to getProperty, so content-provider lookups get the same quoting and the same
 * exception for unknown names.
 */
public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public IProperty fromName(String name) {
            return CourseExamItem_Table.getProperty(name);
        }
    };

/**
 * Returns a new array on each call, in the order of the insert query's column list and the bind
 * indices.
 */
public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{_id,course_id,user_id,title,duration,begin_time,end_time,exam_chance,passing_score,total_score,progress_percent_condition,course_regist_type,user_exam_vo};
  }

/**
 * The name is quoted before the switch, so both "title" and "`title`" reach the "`title`" case;
 * matching is exact and case-sensitive.
 */
public static BaseProperty getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`_id`": {
        return _id;
      }
      case "`course_id`": {
        return course_id;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`title`": {
        return title;
      }
      case "`duration`": {
        return duration;
      }
      case "`begin_time`": {
        return begin_time;
      }
      case "`end_time`": {
        return end_time;
      }
      case "`exam_chance`": {
        return exam_chance;
      }
      case "`passing_score`": {
        return passing_score;
      }
      case "`total_score`": {
        return total_score;
      }
      case "`progress_percent_condition`": {
        return progress_percent_condition;
      }
      case "`course_regist_type`": {
        return course_regist_type;
      }
      case "`user_exam_vo`": {
        return user_exam_vo;
      }
      // Any column not in this table, such as a name from another model's table, ends here rather
      // than returning null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
