/*
 * Holds one typed DBFlow property per column of the StudyTaskInfo table, used to build queries and
 * to look up a column by name. Long, int and float properties match the INTEGER and REAL columns;
 * Property<String> and Property<TaskDetailInfo> cover the TEXT columns. getAllColumnProperties
 * lists them in table order, and getProperty maps a column name to its field. PROPERTY_CONVERTER
 * offers that lookup to a BaseContentProvider. StudyTaskInfo_Adapter reads the cursor keys of
 * these fields when filling ContentValues.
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

public final class StudyTaskInfo_Table {
    /**
     * Static fields initialise in textual order, so did exists before PROPERTY_CONVERTER. The
     * converter reads the other fields only when fromName is called, not during initialisation.
     */
    public static final LongProperty did = new LongProperty(StudyTaskInfo.class, "did");
    /**
     * Lets a content provider resolve a property name through getProperty, so an unknown name
     * throws IllegalArgumentException here too.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            // Never runs; only keeps a reference to Hack
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public IProperty fromName(String propertyName) {
            return StudyTaskInfo_Table.getProperty(propertyName);
        }
    };
    /**
     * The column name keeps its capital T, so name lookups must use TaskType even though the
     * adapter reads the model field taskType.
     */
    public static final IntProperty TaskType = new IntProperty(StudyTaskInfo.class, "TaskType");
    public static final IntProperty rankNum = new IntProperty(StudyTaskInfo.class, "rankNum");
    public static final Property<String> beginStudyTime = new Property<>(StudyTaskInfo.class, "beginStudyTime");
    public static final IntProperty finishCourseCount = new IntProperty(StudyTaskInfo.class, "finishCourseCount");
    public static final FloatProperty finishPercent = new FloatProperty(StudyTaskInfo.class, "finishPercent");
    public static final Property<String> finishTime = new Property<>(StudyTaskInfo.class, "finishTime");
    public static final IntProperty finsihExamCount = new IntProperty(StudyTaskInfo.class, "finsihExamCount");
    public static final Property<String> studyTaskid = new Property<>(StudyTaskInfo.class, "studyTaskid");
    public static final IntProperty isFinish = new IntProperty(StudyTaskInfo.class, "isFinish");
    public static final Property<String> lastStudyTime = new Property<>(StudyTaskInfo.class, "lastStudyTime");
    public static final IntProperty projectId = new IntProperty(StudyTaskInfo.class, "projectId");
    public static final IntProperty studyDuration = new IntProperty(StudyTaskInfo.class, "studyDuration");
    public static final IntProperty studyMinutes = new IntProperty(StudyTaskInfo.class, "studyMinutes");
    public static final Property<String> taskId = new Property<>(StudyTaskInfo.class, "taskId");
    /**
     * Typed with the model object, while the stored value is the TEXT that TaskDetailInfoConverter
     * produces in the adapter.
     */
    public static final Property<TaskDetailInfo> taskDetailInfo = new Property<>(StudyTaskInfo.class, "taskDetailInfo");
    public static final IntProperty unfinishDailyTaskCount = new IntProperty(StudyTaskInfo.class, "unfinishDailyTaskCount");
    public static final FloatProperty userCourseHours = new FloatProperty(StudyTaskInfo.class, "userCourseHours");
    public static final LongProperty userId = new LongProperty(StudyTaskInfo.class, "userId");
    public static final IntProperty type = new IntProperty(StudyTaskInfo.class, "type");
    public static final IntProperty dayOrWeekStudyDuration = new IntProperty(StudyTaskInfo.class, "dayOrWeekStudyDuration");

    public StudyTaskInfo_Table() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a new array on each call with all twenty-one properties, in the column order of the
     * creation and compiled insert queries. A caller that changes the returned array does not
     * affect later calls.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{did, TaskType, rankNum, beginStudyTime, finishCourseCount, finishPercent, finishTime, finsihExamCount, studyTaskid, isFinish, lastStudyTime, projectId, studyDuration, studyMinutes, taskId, taskDetailInfo, unfinishDailyTaskCount, userCourseHours, userId, type, dayOrWeekStudyDuration};
    }

    /**
     * Quotes the name with backticks when needed, so both did and `did` match the same case. The
     * comparison is exact and case-sensitive, so Did or tasktype fall to the default branch.
     */
    public static BaseProperty getProperty(String columnName) {
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`did`":
                return did;
            case "`TaskType`":
                return TaskType;
            case "`rankNum`":
                return rankNum;
            case "`beginStudyTime`":
                return beginStudyTime;
            case "`finishCourseCount`":
                return finishCourseCount;
            case "`finishPercent`":
                return finishPercent;
            case "`finishTime`":
                return finishTime;
            case "`finsihExamCount`":
                return finsihExamCount;
            case "`studyTaskid`":
                return studyTaskid;
            case "`isFinish`":
                return isFinish;
            case "`lastStudyTime`":
                return lastStudyTime;
            case "`projectId`":
                return projectId;
            case "`studyDuration`":
                return studyDuration;
            case "`studyMinutes`":
                return studyMinutes;
            case "`taskId`":
                return taskId;
            case "`taskDetailInfo`":
                return taskDetailInfo;
            case "`unfinishDailyTaskCount`":
                return unfinishDailyTaskCount;
            case "`userCourseHours`":
                return userCourseHours;
            case "`userId`":
                return userId;
            case "`type`":
                return type;
            case "`dayOrWeekStudyDuration`":
                return dayOrWeekStudyDuration;
            // Any name not listed, including a column of another table, throws here rather than
            // returning null.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
