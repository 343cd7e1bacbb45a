/*
 * Declares one typed query property per column of the TaskResourceV2 table and maps column names
 * back to those properties. The adapter uses getAllColumnProperties and getProperty.
 * PROPERTY_CONVERTER offers the same name lookup to a content provider. The two properties typed
 * with nested classes describe columns that the adapter stores as TEXT through its converters.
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
public final class TaskResourceV2_Table {
    
    /**
     * Column names here must match both the getProperty cases and the adapter's SQL strings, and
     * lastLearnCourceVo is spelled this way in all of them.
     */
    public static final LongProperty id = new LongProperty(TaskResourceV2.class, "id");

    public static final IntProperty projectId = new IntProperty(TaskResourceV2.class, "projectId");

    public static final Property<String> taskId = new Property<String>(TaskResourceV2.class, "taskId");

    public static final LongProperty userId = new LongProperty(TaskResourceV2.class, "userId");

    public static final Property<String> resourceId = new Property<String>(TaskResourceV2.class, "resourceId");

    public static final Property<String> title = new Property<String>(TaskResourceV2.class, "title");

    public static final Property<String> logoUrl = new Property<String>(TaskResourceV2.class, "logoUrl");

    public static final FloatProperty passHour = new FloatProperty(TaskResourceV2.class, "passHour");

    public static final FloatProperty userHour = new FloatProperty(TaskResourceV2.class, "userHour");

    public static final Property<String> channel = new Property<String>(TaskResourceV2.class, "channel");

    public static final IntProperty status = new IntProperty(TaskResourceV2.class, "status");

    public static final FloatProperty studyTime = new FloatProperty(TaskResourceV2.class, "studyTime");

    /**
     * Typed with the nested object class, while the stored column is TEXT written by the adapter's
     * converter.
     */
    public static final Property<TaskResourceV2.LastLearnResourceVo> lastLearnResourceVo = new Property<TaskResourceV2.LastLearnResourceVo>(TaskResourceV2.class, "lastLearnResourceVo");

    public static final Property<TaskResourceV2.LastLearnCourseVo> lastLearnCourceVo = new Property<TaskResourceV2.LastLearnCourseVo>(TaskResourceV2.class, "lastLearnCourceVo");

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; every member is static.
     */
    public TaskResourceV2_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns a new array on each call, ordered like the adapter's compiled insert columns: id
     * first and lastLearnCourceVo last.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id, projectId, taskId, userId, resourceId, title, logoUrl, passHour, userHour, channel, status, studyTime, lastLearnResourceVo, lastLearnCourceVo};
    }

    /**
     * quoteIfNeeded adds backticks when they are missing, so getProperty("status") and
     * getProperty("`status`") both return status. Matching is exact and case-sensitive, so a name
     * such as Status, or any column not listed, throws IllegalArgumentException.
     */
    public final static BaseProperty getProperty(String columnName) {
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`projectId`":
                return projectId;
            case "`taskId`":
                return taskId;
            case "`userId`":
                return userId;
            case "`resourceId`":
                return resourceId;
            case "`title`":
                return title;
            case "`logoUrl`":
                return logoUrl;
            case "`passHour`":
                return passHour;
            case "`userHour`":
                return userHour;
            case "`channel`":
                return channel;
            case "`status`":
                return status;
            case "`studyTime`":
                return studyTime;
            case "`lastLearnResourceVo`":
                return lastLearnResourceVo;
            case "`lastLearnCourceVo`":
                return lastLearnCourceVo;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Content-provider hook that delegates to getProperty, so it accepts and rejects exactly the
     * same column names.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public IProperty fromName(String name) {
            return TaskResourceV2_Table.getProperty(name);
        }
    };

}
