/*
 * Declares the DBFlow column properties for the TrainInfoIntro model, one typed static property
 * per stored column, and resolves column names back to them. getAllColumnProperties returns all 33
 * in declaration order, and getProperty maps a possibly backtick-quoted name to its property.
 * PROPERTY_CONVERTER routes DBFlow's content-provider name lookups through getProperty. String
 * columns use Property<String>, counts and codes use IntProperty, hours use DoubleProperty, and
 * is_accessed uses Property<Boolean>. TrainInfoIntro's nested objects, the selected-course list,
 * trainStatus and enabled have no column here.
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

public final class TrainInfoIntro_Table {
    /**
     * Each property pairs the model class with a column name, and that name string is what
     * getProperty matches. Renaming a column means changing both the constructor argument and the
     * matching case label.
     */
    public static final Property<String> id = new Property(TrainInfoIntro.class, "id");
    public static final IntProperty projectId = new IntProperty(TrainInfoIntro.class, "projectId");
    public static final Property<String> title = new Property(TrainInfoIntro.class, "title");
    public static final Property<String> description = new Property(TrainInfoIntro.class, "description");
    public static final Property<String> coverUrl = new Property(TrainInfoIntro.class, "coverUrl");
    public static final Property<String> cover = new Property(TrainInfoIntro.class, "cover");
    public static final Property<String> attention = new Property(TrainInfoIntro.class, "attention");
    public static final IntProperty requireCourseCount = new IntProperty(TrainInfoIntro.class, "requireCourseCount");
    public static final IntProperty optionCourseCount = new IntProperty(TrainInfoIntro.class, "optionCourseCount");
    public static final IntProperty examCount = new IntProperty(TrainInfoIntro.class, "examCount");
    public static final IntProperty userCount = new IntProperty(TrainInfoIntro.class, "userCount");
    /**
     * The three hour columns and the three demand_* hour columns are DoubleProperty because the
     * model stores them as double. Fractional hours such as 1.5 therefore keep their fraction.
     */
    public static final DoubleProperty requireHour = new DoubleProperty(TrainInfoIntro.class, "requireHour");
    public static final DoubleProperty optionHour = new DoubleProperty(TrainInfoIntro.class, "optionHour");
    public static final DoubleProperty courseHour = new DoubleProperty(TrainInfoIntro.class, "courseHour");
    /**
     * Time values are text columns because the model keeps them as String rather than a date type,
     * and no parsing happens at this level.
     */
    public static final Property<String> registStartTime = new Property(TrainInfoIntro.class, "registStartTime");
    public static final Property<String> registEndTime = new Property(TrainInfoIntro.class, "registEndTime");
    public static final IntProperty studyTimeLimitType = new IntProperty(TrainInfoIntro.class, "studyTimeLimitType");
    public static final Property<String> studyStartTime = new Property(TrainInfoIntro.class, "studyStartTime");
    public static final Property<String> studyEndTime = new Property(TrainInfoIntro.class, "studyEndTime");
    public static final IntProperty studyDays = new IntProperty(TrainInfoIntro.class, "studyDays");
    public static final IntProperty registType = new IntProperty(TrainInfoIntro.class, "registType");
    public static final IntProperty registNumLimit = new IntProperty(TrainInfoIntro.class, "registNumLimit");
    public static final IntProperty registNum = new IntProperty(TrainInfoIntro.class, "registNum");
    public static final Property<String> registAttention = new Property(TrainInfoIntro.class, "registAttention");
    public static final DoubleProperty demandRequireHour = new DoubleProperty(TrainInfoIntro.class, "demandRequireHour");
    public static final DoubleProperty demandOptionHour = new DoubleProperty(TrainInfoIntro.class, "demandOptionHour");
    public static final DoubleProperty demandCourseHour = new DoubleProperty(TrainInfoIntro.class, "demandCourseHour");
    public static final Property<String> serverTime = new Property(TrainInfoIntro.class, "serverTime");
    public static final IntProperty unlockCriteria = new IntProperty(TrainInfoIntro.class, "unlockCriteria");
    public static final IntProperty selectCourseConfig = new IntProperty(TrainInfoIntro.class, "selectCourseConfig");
    public static final Property<String> selectCourseCaption = new Property(TrainInfoIntro.class, "selectCourseCaption");
    public static final IntProperty visibleConfig = new IntProperty(TrainInfoIntro.class, "visibleConfig");
    /**
     * The only column whose name follows the JSON key is_accessed instead of the field name
     * isAccessed. getProperty matches "`is_accessed`", so a lookup by "isAccessed" throws.
     */
    public static final Property<Boolean> is_accessed = new Property(TrainInfoIntro.class, "is_accessed");
    /**
     * Anonymous PropertyConverter whose fromName forwards to getProperty, so content-provider
     * lookups share its backtick handling and its exception for unknown names.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public IProperty fromName(String s) {
            return TrainInfoIntro_Table.getProperty(s);
        }
    };

    public TrainInfoIntro_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns a new array on each call, in the same order as the field declarations. With 33
     * entries, adding a column means adding it here as well as in getProperty.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id, projectId, title, description, coverUrl, cover, attention, requireCourseCount, optionCourseCount, examCount, userCount, requireHour, optionHour, courseHour, registStartTime, registEndTime, studyTimeLimitType, studyStartTime, studyEndTime, studyDays, registType, registNumLimit, registNum, registAttention, demandRequireHour, demandOptionHour, demandCourseHour, serverTime, unlockCriteria, selectCourseConfig, selectCourseCaption, visibleConfig, is_accessed};
    }

    public static BaseProperty getProperty(String columnName) {
        // quoteIfNeeded adds backticks to a bare name, so "title" and "`title`" both hit the title
        // case. TrainCourse_Table also has a `title` case, so names are unique only within one
        // table, and the right table class must be chosen before the lookup.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`projectId`":
                return projectId;
            case "`title`":
                return title;
            case "`description`":
                return description;
            case "`coverUrl`":
                return coverUrl;
            case "`cover`":
                return cover;
            case "`attention`":
                return attention;
            case "`requireCourseCount`":
                return requireCourseCount;
            case "`optionCourseCount`":
                return optionCourseCount;
            case "`examCount`":
                return examCount;
            case "`userCount`":
                return userCount;
            case "`requireHour`":
                return requireHour;
            case "`optionHour`":
                return optionHour;
            case "`courseHour`":
                return courseHour;
            case "`registStartTime`":
                return registStartTime;
            case "`registEndTime`":
                return registEndTime;
            case "`studyTimeLimitType`":
                return studyTimeLimitType;
            case "`studyStartTime`":
                return studyStartTime;
            case "`studyEndTime`":
                return studyEndTime;
            case "`studyDays`":
                return studyDays;
            case "`registType`":
                return registType;
            case "`registNumLimit`":
                return registNumLimit;
            case "`registNum`":
                return registNum;
            case "`registAttention`":
                return registAttention;
            case "`demandRequireHour`":
                return demandRequireHour;
            case "`demandOptionHour`":
                return demandOptionHour;
            case "`demandCourseHour`":
                return demandCourseHour;
            case "`serverTime`":
                return serverTime;
            case "`unlockCriteria`":
                return unlockCriteria;
            case "`selectCourseConfig`":
                return selectCourseConfig;
            case "`selectCourseCaption`":
                return selectCourseCaption;
            case "`visibleConfig`":
                return visibleConfig;
            case "`is_accessed`":
                return is_accessed;
            default:
                // Reached for any name not listed above, including differences in case or spelling
                // such as "ID" or "isAccessed".
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table\'s column");
        }
    }
}
