/*
 * Holds one static typed descriptor per `TagInfo` column. TagInfo_Adapter uses these descriptors
 * to build WHERE conditions, ContentValues keys and the full column list. getProperty resolves a
 * column name, quoted or not, to its descriptor, and PROPERTY_CONVERTER exposes the same lookup as
 * a BaseContentProvider.PropertyConverter. TEXT columns use Property<String> and INTEGER columns
 * use LongProperty.
 */
package com.nd.sdp.android.module.fine.db.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class TagInfo_Table {
    /**
     * fromName forwards to getProperty, so an unrecognised name throws the same
     * IllegalArgumentException.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            // Never runs; keeps the hotfix class referenced
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public IProperty fromName(String columnName) {
            return TagInfo_Table.getProperty(columnName);
        }
    };
    /**
     * The fields are declared in a different order from the table columns; column order comes only
     * from getAllColumnProperties.
     */
    public static final LongProperty createUserId = new LongProperty(TagInfo.class, "createUserId");
    public static final Property<String> createTime = new Property<>(TagInfo.class, "createTime");
    public static final LongProperty customOrderBy = new LongProperty(TagInfo.class, "customOrderBy");
    public static final Property<String> customId = new Property<>(TagInfo.class, "customId");
    public static final Property<String> appStoreObjectUrl = new Property<>(TagInfo.class, "appStoreObjectUrl");
    public static final Property<String> appStoreObjectId = new Property<>(TagInfo.class, "appStoreObjectId");
    public static final LongProperty sortNumber = new LongProperty(TagInfo.class, "sortNumber");
    public static final Property<String> id = new Property<>(TagInfo.class, "id");
    public static final Property<String> title = new Property<>(TagInfo.class, "title");
    public static final Property<String> updateTime = new Property<>(TagInfo.class, "updateTime");
    public static final LongProperty status = new LongProperty(TagInfo.class, "status");
    public static final Property<String> customType = new Property<>(TagInfo.class, "customType");
    public static final Property<String> customIdType = new Property<>(TagInfo.class, "customIdType");
    public static final Property<String> customIdTitle = new Property<>(TagInfo.class, "customIdTitle");
    public static final LongProperty updateUserId = new LongProperty(TagInfo.class, "updateUserId");
    public static final LongProperty projectId = new LongProperty(TagInfo.class, "projectId");

    public TagInfo_Table() {
        // Never runs; keeps the hotfix class referenced
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The name is passed through QueryBuilder.quoteIfNeeded before the match, so a plain name such
     * as title is compared as `title`. Matching is exact and case-sensitive: "Title" falls through
     * to the default branch and throws. Any column added to the table needs a case here, or
     * lookups for it will throw.
     */
    public static BaseProperty getProperty(String columnName) {
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`createUserId`":
                return createUserId;
            case "`customOrderBy`":
                return customOrderBy;
            case "`customIdTitle`":
                return customIdTitle;
            case "`createTime`":
                return createTime;
            case "`customType`":
                return customType;
            case "`customId`":
                return customId;
            case "`title`":
                return title;
            case "`updateTime`":
                return updateTime;
            case "`updateUserId`":
                return updateUserId;
            case "`sortNumber`":
                return sortNumber;
            case "`customIdType`":
                return customIdType;
            case "`appStoreObjectUrl`":
                return appStoreObjectUrl;
            case "`projectId`":
                return projectId;
            case "`appStoreObjectId`":
                return appStoreObjectId;
            case "`status`":
                return status;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Builds a new array on each call. The order id … status must match the INSERT column list and
     * the bind positions in TagInfo_Adapter.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id, createUserId, customOrderBy, customIdTitle, createTime, customType, customId, title, updateTime, updateUserId, sortNumber, customIdType, appStoreObjectUrl, projectId, appStoreObjectId, status};
    }
}
