/*
 * Holds one typed DBFlow property per StudyLog column. StudyLog_Adapter uses these for
 * ContentValues keys and for its id condition. getProperty and PROPERTY_CONVERTER resolve a column
 * name to the matching property. id and userId are LongProperty, userCourseHours is FloatProperty,
 * the String columns are plain Property<String>, and the rest are IntProperty.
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

public final class StudyLog_Table {
    public static final LongProperty id = new LongProperty(StudyLog.class, "id");

    public static final Property<String> logId = new Property<String>(StudyLog.class, "logId");

    public static final IntProperty projectId = new IntProperty(StudyLog.class, "projectId");

    public static final Property<String> taskId = new Property<String>(StudyLog.class, "taskId");

    public static final LongProperty userId = new LongProperty(StudyLog.class, "userId");

    public static final Property<String> studyDate = new Property<String>(StudyLog.class, "studyDate");

    public static final IntProperty studyDuration = new IntProperty(StudyLog.class, "studyDuration");

    public static final FloatProperty userCourseHours = new FloatProperty(StudyLog.class, "userCourseHours");

    public static final IntProperty dailyTaskIsFinish = new IntProperty(StudyLog.class, "dailyTaskIsFinish");

    public static final IntProperty hasStudyTask = new IntProperty(StudyLog.class, "hasStudyTask");

    public static final IntProperty isWeekFinished = new IntProperty(StudyLog.class, "isWeekFinished");

    public StudyLog_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a new array on each call with id first, in the same column order as the adapter's
     * compiled insert and creation queries.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id, logId, projectId, taskId, userId, studyDate, studyDuration, userCourseHours, dailyTaskIsFinish, hasStudyTask, isWeekFinished};
    }

    /**
     * Runs the name through quoteIfNeeded first, so both `logId` and its backtick-quoted form
     * match the cases below. Matching is exact and case-sensitive. Any name that is not one of the
     * eleven columns throws IllegalArgumentException.
     */
    public static BaseProperty getProperty(String name) {
        String propertyName = QueryBuilder.quoteIfNeeded(name);
        switch (propertyName) {
            case "`id`": {
                return id;
            }
            case "`logId`": {
                return logId;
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
            case "`studyDate`": {
                return studyDate;
            }
            case "`studyDuration`": {
                return studyDuration;
            }
            case "`userCourseHours`": {
                return userCourseHours;
            }
            case "`dailyTaskIsFinish`": {
                return dailyTaskIsFinish;
            }
            case "`hasStudyTask`": {
                return hasStudyTask;
            }
            case "`isWeekFinished`": {
                return isWeekFinished;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    /**
     * Adapts getProperty to BaseContentProvider's converter interface, so provider queries resolve
     * column names the same way and fail with the same exception.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public IProperty fromName(String name) {
            return StudyLog_Table.getProperty(name);
        }
    };
}
