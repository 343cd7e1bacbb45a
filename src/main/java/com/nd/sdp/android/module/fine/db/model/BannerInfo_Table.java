/*
 * Describes the columns of the BannerInfo table for DBFlow queries. Each static constant ties
 * BannerInfo to one column name. getAllColumnProperties returns all 17 of them in declaration
 * order. getProperty maps a column name, quoted or not, back to its constant. PROPERTY_CONVERTER
 * hands that lookup to a DBFlow content provider.
 */
package com.nd.sdp.android.module.fine.db.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify
 */
public final class BannerInfo_Table {
  /**
   * Text columns use Property<String>; the name passed in is the column name that getProperty
   * matches against.
   */
  public static final Property<String> id = new Property<String>(BannerInfo.class, "id");

  public static final Property<String> webStoreObjectUrl = new Property<String>(BannerInfo.class, "webStoreObjectUrl");

  /**
   * createTime and updateTime are typed as String here, so queries compare them as text rather
   * than as dates.
   */
  public static final Property<String> createTime = new Property<String>(BannerInfo.class, "createTime");

  public static final Property<String> customType = new Property<String>(BannerInfo.class, "customType");

  public static final Property<String> webStoreObjectId = new Property<String>(BannerInfo.class, "webStoreObjectId");

  public static final Property<String> customId = new Property<String>(BannerInfo.class, "customId");

  public static final Property<String> title = new Property<String>(BannerInfo.class, "title");

  public static final Property<String> updateTime = new Property<String>(BannerInfo.class, "updateTime");

  /**
   * The numeric columns updateUser, sortNumber, projectId, createUser and status use LongProperty,
   * so their query values are longs.
   */
  public static final LongProperty updateUser = new LongProperty(BannerInfo.class, "updateUser");

  public static final LongProperty sortNumber = new LongProperty(BannerInfo.class, "sortNumber");

  public static final Property<String> appStoreObjectUrl = new Property<String>(BannerInfo.class, "appStoreObjectUrl");

  public static final LongProperty projectId = new LongProperty(BannerInfo.class, "projectId");

  public static final LongProperty createUser = new LongProperty(BannerInfo.class, "createUser");

  public static final Property<String> appStoreObjectId = new Property<String>(BannerInfo.class, "appStoreObjectId");

  public static final LongProperty status = new LongProperty(BannerInfo.class, "status");

  public static final Property<String> appUrl = new Property<String>(BannerInfo.class, "appUrl");

  public static final Property<String> webUrl = new Property<String>(BannerInfo.class, "webUrl");

  public BannerInfo_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @SuppressWarnings("unchecked")
  public static final IProperty[] getAllColumnProperties() {
    // The array lists every declared column once, in declaration order; a column added as a field
    // must also be added here and to getProperty.
    return new IProperty[]{id,webStoreObjectUrl,createTime,customType,webStoreObjectId,customId,title,updateTime,updateUser,sortNumber,appStoreObjectUrl,projectId,createUser,appStoreObjectId,status,appUrl,webUrl};
  }

  public static BaseProperty getProperty(String columnName) {
    // Normalising first lets callers pass either title or `title`: both become `title` and match
    // the same case below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    // The string switch is case-sensitive, so Title does not match title and falls through to the
    // exception.
    switch (columnName) {
      case "`id`":
        return id;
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
        // Any name outside the 17 columns, such as a column of another table, fails here rather
        // than returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * Lets a DBFlow content provider turn column names from a request into this table's properties.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String name) {
        // Delegates to getProperty, so an unknown name throws the same IllegalArgumentException.
        return BannerInfo_Table.getProperty(name);
    }
  };
}
