/*
 * Describes each column of the RecommendsBannerItemV2 table as a DBFlow property object that
 * queries can use to name and compare columns. A static block builds the eighteen properties once.
 * It also builds a converter that turns a column name into its property by calling getProperty.
 * getAllColumnProperties hands out the full set in a fixed order, and getProperty maps a single
 * name, quoted or not, back to the same shared static objects.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class RecommendsBannerItemV2_Table {
    public static final LongProperty updateUser;
    public static final LongProperty createUser;
    public static final Property<String> createTime;
    public static final Property<String> customId;
    public static final LongProperty sortNumber;
    public static final Property<String> appUrl;
    public static final Property<String> appStoreObjectId;
    public static final Property<String> title;
    public static final Property<String> webUrl;
    public static final Property<String> updateTime;
    public static final LongProperty userId;
    public static final Property<String> webStoreObjectId;
    public static final Property<String> webStoreObjectUrl;
    public static final LongProperty did;
    public static final LongProperty status;
    public static final Property<String> appStoreObjectUrl;
    /**
     * Lets code that holds a column name only as a string resolve it to a property object. It
     * delegates to getProperty, so an unknown name throws the same IllegalArgumentException.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER;
    public static final LongProperty projectId;
    public static final Property<String> customType;

    static {
        PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public IProperty fromName(String str) {
                return RecommendsBannerItemV2_Table.getProperty(str);
            }
        };
        // Each property is bound to the RecommendsBannerItemV2 model class and its column name.
        // Both lookups below return these same static instances rather than new ones.
        did = new LongProperty(RecommendsBannerItemV2.class, "did");
        userId = new LongProperty(RecommendsBannerItemV2.class, "userId");
        webStoreObjectUrl = new Property<>(RecommendsBannerItemV2.class, "webStoreObjectUrl");
        createTime = new Property<>(RecommendsBannerItemV2.class, "createTime");
        customType = new Property<>(RecommendsBannerItemV2.class, "customType");
        webStoreObjectId = new Property<>(RecommendsBannerItemV2.class, "webStoreObjectId");
        customId = new Property<>(RecommendsBannerItemV2.class, "customId");
        title = new Property<>(RecommendsBannerItemV2.class, "title");
        updateTime = new Property<>(RecommendsBannerItemV2.class, "updateTime");
        updateUser = new LongProperty(RecommendsBannerItemV2.class, "updateUser");
        sortNumber = new LongProperty(RecommendsBannerItemV2.class, "sortNumber");
        appStoreObjectUrl = new Property<>(RecommendsBannerItemV2.class, "appStoreObjectUrl");
        projectId = new LongProperty(RecommendsBannerItemV2.class, "projectId");
        createUser = new LongProperty(RecommendsBannerItemV2.class, "createUser");
        appStoreObjectId = new Property<>(RecommendsBannerItemV2.class, "appStoreObjectId");
        status = new LongProperty(RecommendsBannerItemV2.class, "status");
        appUrl = new Property<>(RecommendsBannerItemV2.class, "appUrl");
        webUrl = new Property<>(RecommendsBannerItemV2.class, "webUrl");
    }

    public RecommendsBannerItemV2_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A new array is built on each call, so a caller can reorder or overwrite its slots without
     * touching the shared fields. The column order it reports is the order written here, not the
     * field declaration order above.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{did, userId, webStoreObjectUrl, createTime, customType, webStoreObjectId, customId, title, updateTime, updateUser, sortNumber, appStoreObjectUrl, projectId, createUser, appStoreObjectId, status, appUrl, webUrl};
    }

    public static BaseProperty getProperty(String str) {
        // The name is quoted before matching, because every case label is in backquoted form. For
        // example "title" becomes "`title`" and returns title, and a name passed as "`title`"
        // already matches the same case.
        switch (QueryBuilder.quoteIfNeeded(str)) {
            case "`did`":
                return did;
            case "`userId`":
                return userId;
            case "`webStoreObjectUrl`":
                return webStoreObjectUrl;
            case "`createTime`":
                return createTime;
            case "`customType`":
                return customType;
            case "`webStoreObjectId`":
                return webStoreObjectId;
            case "`customId`":
                return customId;
            case "`title`":
                return title;
            case "`updateTime`":
                return updateTime;
            case "`updateUser`":
                return updateUser;
            case "`sortNumber`":
                return sortNumber;
            case "`appStoreObjectUrl`":
                return appStoreObjectUrl;
            case "`projectId`":
                return projectId;
            case "`createUser`":
                return createUser;
            case "`appStoreObjectId`":
                return appStoreObjectId;
            case "`status`":
                return status;
            case "`appUrl`":
                return appUrl;
            case "`webUrl`":
                return webUrl;
            default:
                // Any name outside the eighteen columns ends here, including a column that belongs
                // only to another table, such as linkId or channel.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
