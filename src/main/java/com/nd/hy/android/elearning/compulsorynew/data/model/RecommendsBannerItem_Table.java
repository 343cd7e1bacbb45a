/*
 * Holds one DBFlow property object per column of the RecommendsBannerItem table, twelve in all.
 * RecommendsBannerItem_Adapter uses them for ContentValues keys, the primary key condition and its
 * column list. A static block creates them once, together with a converter that resolves a column
 * name through getProperty. Numeric columns use LongProperty or IntProperty to match the model's
 * long or int values, and text columns use Property<String>.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class RecommendsBannerItem_Table {
    public static final Property<String> appUrl;
    public static final Property<String> channel;
    public static final LongProperty did;
    public static final IntProperty linkId;
    public static final Property<String> logoUrl;
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER;
    public static final Property<String> recommendId;
    public static final Property<String> title;
    public static final LongProperty userId;
    public static final IntProperty appStoreObjectId;
    public static final Property<String> webLogoUrl;
    public static final Property<String> webUrl;
    public static final IntProperty webStoreObjectId;

    static {
        // Delegates to getProperty, so it accepts the same names and throws the same exception.
        PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public IProperty fromName(String str) {
                return RecommendsBannerItem_Table.getProperty(str);
            }
        };
        did = new LongProperty(RecommendsBannerItem.class, "did");
        userId = new LongProperty(RecommendsBannerItem.class, "userId");
        title = new Property<>(RecommendsBannerItem.class, "title");
        linkId = new IntProperty(RecommendsBannerItem.class, "linkId");
        channel = new Property<>(RecommendsBannerItem.class, "channel");
        logoUrl = new Property<>(RecommendsBannerItem.class, "logoUrl");
        recommendId = new Property<>(RecommendsBannerItem.class, "recommendId");
        webStoreObjectId = new IntProperty(RecommendsBannerItem.class, "webStoreObjectId");
        webUrl = new Property<>(RecommendsBannerItem.class, "webUrl");
        webLogoUrl = new Property<>(RecommendsBannerItem.class, "webLogoUrl");
        appUrl = new Property<>(RecommendsBannerItem.class, "appUrl");
        appStoreObjectId = new IntProperty(RecommendsBannerItem.class, "appStoreObjectId");
    }

    public RecommendsBannerItem_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The order matches the column order of the adapter's compiled insert query, with did first.
     * The array is new on each call.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{did, userId, title, linkId, channel, logoUrl, recommendId, webStoreObjectId, webUrl, webLogoUrl, appUrl, appStoreObjectId};
    }

    public static BaseProperty getProperty(String str) {
        // Quotes the name before matching, so "linkId" and "`linkId`" both return linkId.
        switch (QueryBuilder.quoteIfNeeded(str)) {
            case "`did`":
                return did;
            case "`userId`":
                return userId;
            case "`title`":
                return title;
            case "`linkId`":
                return linkId;
            case "`channel`":
                return channel;
            case "`logoUrl`":
                return logoUrl;
            case "`recommendId`":
                return recommendId;
            case "`webStoreObjectId`":
                return webStoreObjectId;
            case "`webUrl`":
                return webUrl;
            case "`webLogoUrl`":
                return webLogoUrl;
            case "`appUrl`":
                return appUrl;
            case "`appStoreObjectId`":
                return appStoreObjectId;
            // Any other name throws, including columns that exist only in the V2 table, such as
            // status or sortNumber.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
