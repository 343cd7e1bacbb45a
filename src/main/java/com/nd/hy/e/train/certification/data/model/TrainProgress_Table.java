/*
 * Declares one typed query property per column of the TrainProgress table and resolves column
 * names to them. The static block creates the nineteen properties. getAllColumnProperties returns
 * them in the fixed order the adapter binds by. getProperty and PROPERTY_CONVERTER map a name,
 * quoted or not, back to its property. All state is static and final, set once when the class is
 * initialized.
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

public final class TrainProgress_Table {
    /**
     * The property type decides the value type used in query conditions: DoubleProperty for the
     * hour columns, IntProperty for integer columns, Property<String> for text.
     */
    public static final DoubleProperty courseHour;
    public static final DoubleProperty demandCourseHour;
    public static final DoubleProperty demandOptionHour;
    public static final DoubleProperty demandRequireHour;
    public static final DoubleProperty finishDemandCourseHour;
    public static final DoubleProperty finishOptionHour;
    public static final DoubleProperty finishRequireHour;
    public static final Property<String> lastStudyCourseId;
    public static final Property<String> lastStudyCourseName;
    public static final Property<String> lastStudyDate;
    /**
     * Converts a field name to its property through getProperty, so an unknown name throws
     * IllegalArgumentException rather than returning null. It reads the static fields only when
     * fromName is called, so being initialized before the static block runs does not matter.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            @SuppressWarnings("unused")
            Object dummy;
            if (Boolean.FALSE) {
                dummy = Hack.class;
                System.out.println(dummy);
            }

        }
        public IProperty fromName(String fieldName) {
            return getProperty(fieldName);
        }
    };
    public static final DoubleProperty optionHour;
    public static final IntProperty registStatus;
    public static final DoubleProperty requireHour;
    public static final IntProperty studyTime;
    public static final Property<String> targetId;
    public static final IntProperty targetType;
    public static final Property<String> trainId;

    public static final IntProperty userTrainStudyStatus;

    public static final Property<String> beginStudyDate;

    static {
        // Each property is tied to TrainProgress.class and an unquoted column name; these names
        // must match the ones loadFromCursor in the adapter looks up.
        trainId = new Property<>(TrainProgress.class, "trainId");
        registStatus = new IntProperty(TrainProgress.class, "registStatus");
        requireHour = new DoubleProperty(TrainProgress.class, "requireHour");
        optionHour = new DoubleProperty(TrainProgress.class, "optionHour");
        courseHour = new DoubleProperty(TrainProgress.class, "courseHour");
        demandRequireHour = new DoubleProperty(TrainProgress.class, "demandRequireHour");
        demandOptionHour = new DoubleProperty(TrainProgress.class, "demandOptionHour");
        demandCourseHour = new DoubleProperty(TrainProgress.class, "demandCourseHour");
        finishRequireHour = new DoubleProperty(TrainProgress.class, "finishRequireHour");
        finishOptionHour = new DoubleProperty(TrainProgress.class, "finishOptionHour");
        finishDemandCourseHour = new DoubleProperty(TrainProgress.class, "finishDemandCourseHour");
        lastStudyCourseId = new Property<>(TrainProgress.class, "lastStudyCourseId");
        lastStudyCourseName = new Property<>(TrainProgress.class, "lastStudyCourseName");
        targetId = new Property<>(TrainProgress.class, "targetId");
        targetType = new IntProperty(TrainProgress.class, "targetType");
        studyTime = new IntProperty(TrainProgress.class, "studyTime");
        lastStudyDate = new Property<>(TrainProgress.class, "lastStudyDate");

        beginStudyDate = new Property<>(TrainProgress.class, "beginStudyDate");
        userTrainStudyStatus = new IntProperty(TrainProgress.class, "userTrainStudyStatus");
    }

    public TrainProgress_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a new array on each call, so callers may change it without affecting others. Index 0
     * here matches parameter start+1 in TrainProgress_Adapter.bindToInsertStatement, and so on
     * through userTrainStudyStatus at start+19. Reordering this list without changing the binder
     * would write values into the wrong columns.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{trainId, registStatus, requireHour, optionHour, courseHour, demandRequireHour, demandOptionHour, demandCourseHour, finishRequireHour, finishOptionHour, finishDemandCourseHour, lastStudyCourseId, lastStudyCourseName, targetId, targetType, studyTime, lastStudyDate,beginStudyDate, userTrainStudyStatus};
    }

    /**
     * Quotes the name first with QueryBuilder.quoteIfNeeded, so both trainId and `trainId` reach
     * the `trainId` case. Matching is exact and case-sensitive, as with any string switch:
     * TrainID, or a column of another table, falls to default.
     */
    public static BaseProperty getProperty(String columnName) {
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`trainId`":
                return trainId;
            case "`registStatus`":
                return registStatus;
            case "`requireHour`":
                return requireHour;
            case "`optionHour`":
                return optionHour;
            case "`courseHour`":
                return courseHour;
            case "`demandRequireHour`":
                return demandRequireHour;
            case "`demandOptionHour`":
                return demandOptionHour;
            case "`demandCourseHour`":
                return demandCourseHour;
            case "`finishRequireHour`":
                return finishRequireHour;
            case "`finishOptionHour`":
                return finishOptionHour;
            case "`finishDemandCourseHour`":
                return finishDemandCourseHour;
            case "`lastStudyCourseId`":
                return lastStudyCourseId;
            case "`lastStudyCourseName`":
                return lastStudyCourseName;
            case "`targetId`":
                return targetId;
            case "`targetType`":
                return targetType;
            case "`studyTime`":
                return studyTime;
            case "`lastStudyDate`":
                return lastStudyDate;
            case "`beginStudyDate`":
                return beginStudyDate;

            case "`userTrainStudyStatus`":
                return userTrainStudyStatus;
            // Unknown names throw instead of returning null, so a wrong column name fails at this
            // call rather than later inside a query.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
