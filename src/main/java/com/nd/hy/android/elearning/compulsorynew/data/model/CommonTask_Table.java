/*
 * Holds the typed column properties of the CommonTask table, used to build queries and conditions
 * and to turn a column name back into its property. getAllColumnProperties returns them in table
 * order, which CommonTask_Adapter depends on. PROPERTY_CONVERTER offers the same name lookup to
 * DBFlow's content provider support.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class CommonTask_Table {
    /**
     * id is a LongProperty to match the INTEGER key column; the four text columns use
     * Property<String>.
     */
    public static final LongProperty id = new  LongProperty(CommonTask.class, "id");

    public static final Property<String> title = new Property<String>(CommonTask.class, "title");

    public static final Property<String> content = new Property<String>(CommonTask.class, "content");

    public static final Property<String> catalogTitle = new Property<String>(CommonTask.class, "catalogTitle");

    public static final Property<String> imgUrl = new Property<String>(CommonTask.class, "imgUrl");

    public CommonTask_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns a new array on each call, ordered id, title, content, catalogTitle, imgUrl exactly
     * as in the creation query.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id,title,content,catalogTitle,imgUrl};
    }

    public static BaseProperty getProperty(String columnName) {
        // Quoting first lets both "title" and "`title`" match the backtick-quoted case labels. Any
        // other name, including one with different letter case such as "Title", throws
        // IllegalArgumentException.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`title`": {
                return title;
            }
            case "`content`": {
                return content;
            }
            case "`catalogTitle`": {
                return catalogTitle;
            }
            case "`imgUrl`": {
                return imgUrl;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    /**
     * Delegates to getProperty, so an unknown name raises the same IllegalArgumentException.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public IProperty fromName(String columnName) {
                return CommonTask_Table.getProperty(columnName);
            }
    };
}
