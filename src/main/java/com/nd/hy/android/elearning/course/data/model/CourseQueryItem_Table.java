/*
 * Declares one typed column descriptor per column of course_query_list, used to build queries and
 * ContentValues keys for CourseQueryItem. getProperty turns a column name, quoted or not, into its
 * descriptor, and PROPERTY_CONVERTER exposes the same lookup through DBFlow's content-provider
 * converter interface. The static fields are set once, in the static initializer, when the class
 * loads.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class CourseQueryItem_Table {
    /**
     * Each fromName call goes through getProperty, so an unknown column name throws rather than
     * returning null.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER;
    public static final Property<String> _id;
    public static final Property<String> create_time;
    public static final Property<String> description;
    public static final Property<String> pic_id;
    public static final Property<String> pic_url;
    public static final Property<String> title;
    public static final IntProperty total;
    public static final IntProperty total_time;
    public static final Property<String> user_suit;
    public static final Property<String> video_id;
    public static final Property<String> video_url;

    static {
        PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public IProperty fromName(String columnName) {
                return CourseQueryItem_Table.getProperty(columnName);
            }

        };
        // Each descriptor is bound to CourseQueryItem.class and a column name; only total_time and
        // total are IntProperty, which matches the two INTEGER columns in the table's CREATE text.
        _id = new Property<String>(CourseQueryItem.class, "_id");
        title = new Property(CourseQueryItem.class, "title");
        pic_id = new Property(CourseQueryItem.class, "pic_id");
        pic_url = new Property(CourseQueryItem.class, "pic_url");
        video_id = new Property(CourseQueryItem.class, "video_id");
        video_url = new Property(CourseQueryItem.class, "video_url");
        user_suit = new Property(CourseQueryItem.class, "user_suit");
        description = new Property(CourseQueryItem.class, "description");
        total_time = new IntProperty(CourseQueryItem.class, "total_time");
        create_time = new Property(CourseQueryItem.class, "create_time");
        total = new IntProperty(CourseQueryItem.class, "total");
    }

    public CourseQueryItem_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a new array on every call, so callers may change it; its order matches the INSERT
     * column list in the adapter.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{_id, title, pic_id, pic_url, video_id, video_url, user_suit, description, total_time, create_time, total};
    }

    public static BaseProperty getProperty(String columnName) {
        // quoteIfNeeded adds backticks to a bare name, so "total" and "`total`" both reach the
        // `total` case and return the same descriptor.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`_id`":
                return _id;
            case "`title`":
                return title;
            case "`pic_id`":
                return pic_id;
            case "`pic_url`":
                return pic_url;
            case "`video_id`":
                return video_id;
            case "`video_url`":
                return video_url;
            case "`user_suit`":
                return user_suit;
            case "`description`":
                return description;
            case "`total_time`":
                return total_time;
            case "`create_time`":
                return create_time;
            case "`total`":
                return total;
            default:
                // Any name that is not one of the eleven columns, such as "`score`", ends up here.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
