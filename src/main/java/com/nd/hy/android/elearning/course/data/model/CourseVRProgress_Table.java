/*
 * Holds a DBFlow Property for each column of course_vr_progress and resolves a column name to its
 * Property, both directly through getProperty and through PROPERTY_CONVERTER for content-provider
 * lookups. The adapters use these properties for ContentValues keys and to build the _id
 * condition.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class CourseVRProgress_Table {
    public static final Property<String> vr_id;
    /**
     * A LongProperty, so eq() on it takes the model's long id when the primary-key clause is
     * built.
     */
    public static final LongProperty _id;
    public static final Property<String> course_id;
    public static final Property<String> user_id;
    public static final Property<ProgressData> progress_data;
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER;

    static {
        vr_id = new Property(CourseVRProgress.class, "vr_id");
        _id = new LongProperty(CourseVRProgress.class, "_id");
        course_id = new Property(CourseVRProgress.class, "course_id");
        user_id = new Property(CourseVRProgress.class, "user_id");
        progress_data = new Property(CourseVRProgress.class, "progress_data");
        // Delegates to getProperty, so an unknown name throws here too.
        PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
            {
                if (Boolean.FALSE) System.out.println(Hack.class);
            }

            @Override
            public IProperty fromName(String name) {
                return getProperty(name);
            }
        };
    }

    /**
     * Returns a new array on each call, in the column order of the table's creation query.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{vr_id, _id, course_id, user_id, progress_data};
    }

    public static BaseProperty getProperty(String columnName) {
        // quoteIfNeeded wraps the name in backticks unless it is already quoted, so vr_id and
        // `vr_id` both match; any other name, including another table's column, throws
        // IllegalArgumentException.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`vr_id`": {
                return vr_id;
            }
            case "`_id`": {
                return _id;
            }
            case "`course_id`": {
                return course_id;
            }
            case "`user_id`": {
                return user_id;
            }
            case "`progress_data`": {
                return progress_data;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public CourseVRProgress_Table() {
        if (Boolean.FALSE) System.out.println(Hack.class);
    }
}
