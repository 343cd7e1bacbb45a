/*
 * Declares one typed column property for each DbDataBean column. The adapter and container use
 * these as ContentValues keys and in primary-key conditions. getProperty resolves a column name to
 * its property, and PROPERTY_CONVERTER exposes that same lookup through the content provider
 * converter interface. getAllColumnProperties returns the properties in the table's column order.
 */
package com.nd.hy.androd.cache.log.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class DbDataBean_Table {
    /**
     * Each property's class matches the field type: IntProperty for id and logType, LongProperty
     * for logTime, and Property<String> for the text columns.
     */
    public static final IntProperty id =
            new IntProperty(DbDataBean.class, "id");

    public static final Property<String> uid =
            new Property<String>(DbDataBean.class, "uid");

    public static final IntProperty logType =
            new IntProperty(DbDataBean.class, "logType");

    public static final Property<String> logContent =
            new Property<String>(DbDataBean.class, "logContent");

    public static final Property<String> deviceStateMessage =
            new Property<String>(DbDataBean.class, "deviceStateMessage");

    public static final LongProperty logTime =
            new LongProperty(DbDataBean.class, "logTime");

    public static BaseProperty getProperty(String columnName) {
        // The name passes through quoteIfNeeded before it is compared with the backtick-quoted
        // case labels. A string switch compares case-sensitively, so "logtime" matches nothing and
        // reaches the IllegalArgumentException.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`uid`":
                return uid;
            case "`logType`":
                return logType;
            case "`logContent`":
                return logContent;
            case "`deviceStateMessage`":
                return deviceStateMessage;
            case "`logTime`":
                return logTime;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String propertyName) {
            return DbDataBean_Table.getProperty(propertyName);
        }
    };

    public static final IProperty[] getAllColumnProperties() {
        // A new array is built on each call. Its order (id, uid, logType, logContent,
        // deviceStateMessage, logTime) matches the column order in the creation and insert
        // queries.
        return new IProperty[]{id, uid, logType, logContent, deviceStateMessage, logTime};
    }
}
