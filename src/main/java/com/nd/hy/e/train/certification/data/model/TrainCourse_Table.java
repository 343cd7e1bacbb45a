/*
 * Maps each column of the TrainCourse model to a typed DBFlow property, so queries can name
 * columns as constants instead of raw strings. The ten static properties are the single source for
 * the other members. getAllColumnProperties lists them in declaration order, getProperty resolves
 * a column name back to one of them, and PROPERTY_CONVERTER exposes that same lookup through
 * DBFlow's content-provider converter interface. Text columns use Property<String>, courseType
 * uses IntProperty, and the two hour columns use DoubleProperty.
 */
package com.nd.hy.e.train.certification.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.DoubleProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class TrainCourse_Table {
    public static final Property<String> trainCourseId = new Property(TrainCourse.class, "trainCourseId");
    public static final Property<String> trainId = new Property(TrainCourse.class, "trainId");
    public static final Property<String> courseId = new Property(TrainCourse.class, "courseId");
    public static final IntProperty courseType = new IntProperty(TrainCourse.class, "courseType");
    public static final Property<String> title = new Property(TrainCourse.class, "title");
    public static final Property<String> frontCoverObjectId = new Property(TrainCourse.class, "frontCoverObjectId");
    public static final Property<String> frontCoverUrl = new Property(TrainCourse.class, "frontCoverUrl");
    public static final Property<String> summary = new Property(TrainCourse.class, "summary");
    public static final DoubleProperty hour = new DoubleProperty(TrainCourse.class, "hour");
    public static final DoubleProperty finishHour = new DoubleProperty(TrainCourse.class, "finishHour");
    /**
     * Delegates straight to getProperty, so a name that matches no column makes fromName throw the
     * same IllegalArgumentException.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public IProperty fromName(String s) {
            return TrainCourse_Table.getProperty(s);
        }
    };

    public TrainCourse_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final IProperty[] getAllColumnProperties() {
        // Builds a fresh array on each call, so a caller that reorders or overwrites entries does
        // not affect later callers.
        return new IProperty[]{trainCourseId, trainId, courseId, courseType, title, frontCoverObjectId, frontCoverUrl, summary, hour, finishHour};
    }

    public static BaseProperty getProperty(String columnName) {
        // quoteIfNeeded wraps an unquoted name in backticks, which is why every case label carries
        // them; for example "hour" and "`hour`" both reach the hour case. Matching is exact and
        // case-sensitive, so "Hour" falls to the default branch and throws.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`trainCourseId`":
                return trainCourseId;
            case "`trainId`":
                return trainId;
            case "`courseId`":
                return courseId;
            case "`courseType`":
                return courseType;
            case "`title`":
                return title;
            case "`frontCoverObjectId`":
                return frontCoverObjectId;
            case "`frontCoverUrl`":
                return frontCoverUrl;
            case "`summary`":
                return summary;
            case "`hour`":
                return hour;
            case "`finishHour`":
                return finishHour;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table\'s column");
        }
    }
}
