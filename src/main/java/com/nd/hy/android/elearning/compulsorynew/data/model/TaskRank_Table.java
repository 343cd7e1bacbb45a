/*
 * Holds one typed query property per column of the TaskRank table and resolves column names back
 * to those properties. Query code builds conditions from the static fields. getProperty maps a
 * column name, quoted or not, to the matching field. PROPERTY_CONVERTER exposes that same lookup
 * through the content-provider converter interface. Every member is static, and every field is
 * final.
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
public final class TaskRank_Table {
    
    /**
     * Each field's column is named exactly by its string here, and getProperty lists the same
     * names in backticks; renaming one without the other makes lookups of that column throw.
     */
    public static final LongProperty id = new LongProperty(TaskRank.class, "id");

    public static final IntProperty projectId = new IntProperty(TaskRank.class, "projectId");

    public static final LongProperty loginUserId = new LongProperty(TaskRank.class, "loginUserId");

    public static final IntProperty dateType = new IntProperty(TaskRank.class, "dateType");

    public static final IntProperty rankType = new IntProperty(TaskRank.class, "rankType");

    public static final Property<String> taskId = new Property<String>(TaskRank.class, "taskId");

    public static final Property<Boolean> isSelf = new Property<Boolean>(TaskRank.class, "isSelf");

    public static final Property<String> updateTime = new Property<String>(TaskRank.class, "updateTime");

    public static final LongProperty userId = new LongProperty(TaskRank.class, "userId");

    public static final Property<String> userName = new Property<String>(TaskRank.class, "userName");

    public static final Property<String> userLogoUrl = new Property<String>(TaskRank.class, "userLogoUrl");

    public static final Property<Float> studyRate = new Property<Float>(TaskRank.class, "studyRate");

    public static final FloatProperty studyMinutes = new FloatProperty(TaskRank.class, "studyMinutes");

    public static final IntProperty rankNum = new IntProperty(TaskRank.class, "rankNum");

    /**
     * Boolean.FALSE unboxes to false, so the print never runs and constructing the class has no
     * effect.
     */
    public TaskRank_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a new array on each call, in the same order as the field declarations, so a caller
     * can reorder or overwrite entries without affecting later calls.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id, projectId, loginUserId, dateType, rankType, taskId, isSelf, updateTime, userId, userName, userLogoUrl, studyRate, studyMinutes, rankNum};
    }

    /**
     * QueryBuilder.quoteIfNeeded adds backticks when they are missing, so both rankNum and
     * `rankNum` reach the same case and return the rankNum property. Matching is exact and
     * case-sensitive, so a name such as RankNum, or any column not listed, throws
     * IllegalArgumentException.
     */
    public final static BaseProperty getProperty(String columnName) {
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`projectId`":
                return projectId;
            case "`loginUserId`":
                return loginUserId;
            case "`dateType`":
                return dateType;
            case "`rankType`":
                return rankType;
            case "`taskId`":
                return taskId;
            case "`isSelf`":
                return isSelf;
            case "`updateTime`":
                return updateTime;
            case "`userId`":
                return userId;
            case "`userName`":
                return userName;
            case "`userLogoUrl`":
                return userLogoUrl;
            case "`studyRate`":
                return studyRate;
            case "`studyMinutes`":
                return studyMinutes;
            case "`rankNum`":
                return rankNum;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Lets a content provider turn a column name from a request into a property by delegating to
     * getProperty, so it accepts and rejects exactly the same names.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public IProperty fromName(String name) {
            return TaskRank_Table.getProperty(name);
        }
    };

}
