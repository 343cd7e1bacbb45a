/*
 * Holds one typed column handle per column of ele_study_data, used by the adapter and by query
 * code, plus a lookup from a column name to its handle. getProperty quotes the name before
 * matching, so callers may pass it with or without backticks. PROPERTY_CONVERTER offers the same
 * lookup to content-provider code.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class EleMyStudyData_Table {
    /**
     * Each property ties a column name to EleMyStudyData; its type parameter is the Java type the
     * column holds and is compared against in conditions such as eq.
     */
    public static final Property<String> project_id = new Property<>(EleMyStudyData.class, "project_id");
    public static final Property<Integer> total_study_day = new Property<>(EleMyStudyData.class, "total_study_day");
    public static final Property<Integer> total_complete_course = new Property<>(EleMyStudyData.class, "total_complete_course");
    public static final Property<Integer> total_study_time = new Property<>(EleMyStudyData.class, "total_study_time");
    public static final Property<String> rank = new Property<>(EleMyStudyData.class, "rank");
    public static final Property<String> user_id = new Property<>(EleMyStudyData.class, "user_id");
    /**
     * fromName only delegates, so an unknown name throws the same IllegalArgumentException as
     * getProperty.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
           if (Boolean.FALSE) {
              System.out.println(Hack.class);
           }
        }

        public IProperty fromName(String name) {
           return EleMyStudyData_Table.getProperty(name);
        }
    };

    public EleMyStudyData_Table() {
       if (Boolean.FALSE) {
          System.out.println(Hack.class);
       }
    }

    /**
     * Builds a new array on each call, in the same column order as the table's insert query.
     */
    public static final IProperty[] getAllColumnProperties() {
       return new IProperty[]{project_id, total_study_day, total_complete_course, total_study_time, rank, user_id};
    }

    public static BaseProperty getProperty(String columnName) {
       // Every case label is backtick-quoted, so the name is quoted first; "rank" and "`rank`"
       // both reach the "`rank`" case. Matching is case-sensitive.
       switch(QueryBuilder.quoteIfNeeded(columnName)) {
       case "`total_study_time`":
          return total_study_time;
       case "`total_complete_course`":
          return total_complete_course;
       case "`user_id`":
          return user_id;
       case "`rank`":
          return rank;
       case "`total_study_day`":
          return total_study_day;
       case "`project_id`":
          return project_id;
       }

       // Reached for any name that is not one of the six columns.
       throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table\'s column");
    }
}
