/*
 * Maps the column names of the VideoFileUrl model to DBFlow property objects used to build typed
 * queries. Six static properties name the columns `_id`, `video_id`, `type`, `quality`,
 * `audioIndex` and `urls`. getAllColumnProperties lists all of them, and getProperty resolves a
 * single name to one of them. The content-provider converter hands its name lookups to
 * getProperty, so both paths accept the same names and fail the same way.
 */
package com.nd.hy.android.ele.platform.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class VideoFileUrl_Table {
    /**
     * Lets a DBFlow content provider turn a column name string into its property object. An
     * unknown name throws the same IllegalArgumentException as getProperty.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            // Boolean.FALSE unboxes to false, so the print never runs; the block only holds a
            // compile-time reference to Hack, and the constructor repeats the same pattern.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public IProperty fromName(String columnName) {
            return getProperty(columnName);
        }
    };

    public static final LongProperty _id = new LongProperty(VideoFileUrl.class, "_id");

    public static final Property<String> video_id = new Property<String>(VideoFileUrl.class, "video_id");

    public static final Property<Integer> type = new Property<Integer>(VideoFileUrl.class, "type");

    public static final Property<Integer> quality = new Property<Integer>(VideoFileUrl.class, "quality");

    public static final Property<Integer> audioIndex = new Property<Integer>(VideoFileUrl.class, "audioIndex");

    public static final Property<List<String>> urls = new Property<List<String>>(VideoFileUrl.class, "urls");

    public VideoFileUrl_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a new array on each call, in field declaration order. A new column has to be added
     * here and as a case in getProperty.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{_id, video_id, type, quality, audioIndex, urls};
    }

    public static BaseProperty getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so "type" and "`type`" both reach the case
        // `type`. Any other name, including a different capitalization such as "audioindex", falls
        // to the default and throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`_id`": {
                return _id;
            }
            case "`video_id`": {
                return video_id;
            }
            case "`type`": {
                return type;
            }
            case "`quality`": {
                return quality;
            }
            case "`audioIndex`": {
                return audioIndex;
            }
            case "`urls`": {
                return urls;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
