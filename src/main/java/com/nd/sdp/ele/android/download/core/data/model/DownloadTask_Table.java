/*
 * Declares the typed column properties of the `DownloadTask` table and resolves column names to
 * them. The adapter and the container use these properties for cursor keys and for the `_id`
 * condition. getAllColumnProperties lists the columns in the same order as the full-row INSERT.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * 下载任务
 */
public final class DownloadTask_Table {

    /**
     * Lets a content-provider layer turn a column name into a property by delegating to
     * getProperty.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public IProperty fromName(String columnName) {
            return DownloadTask_Table.getProperty(columnName);
        }
    };
    public static final LongProperty _id = new LongProperty(DownloadTask.class, "_id");
    public static final Property<String> title = new Property<>(DownloadTask.class, "title");
    public static final Property<String> description = new Property<>(DownloadTask.class, "description");
    public static final LongProperty fileSize = new LongProperty(DownloadTask.class, "fileSize");
    public static final IntProperty progress = new IntProperty(DownloadTask.class, "progress");
    /**
     * Typed as the enum, while the adapters write it as the constant's name in text form.
     */
    public static final Property<DownloadStatus> status = new Property<>(DownloadTask.class, "status");
    public static final Property<String> error = new Property<>(DownloadTask.class, "error");
    public static final Property<String> extraData = new Property<>(DownloadTask.class, "extraData");

    public DownloadTask_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{_id, title, description, fileSize, progress, status, error, extraData};
    }
    /**
     * Quotes the name first, so "title" and "`title`" match the same case. Any other name,
     * including a column of another table, throws IllegalArgumentException.
     */
    public static BaseProperty getProperty(String columnName) {
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`_id`": {
                return _id;
            }
            case "`title`": {
                return title;
            }
            case "`description`": {
                return description;
            }
            case "`fileSize`": {
                return fileSize;
            }
            case "`progress`": {
                return progress;
            }
            case "`status`": {
                return status;
            }
            case "`error`": {
                return error;
            }
            case "`extraData`": {
                return extraData;
            }
        }
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
}
