/*
 * Top-level JSON model of the app list response and the type cached by AppListDao. It holds the
 * categories, each with its items, plus the locale, platform, role IDs, a default flag and
 * creation and update times. Fields and accessors carry Jackson annotations, and unknown keys are
 * ignored through AppBaseType.
 */
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;
import java.util.List;

public class AppList
  extends AppBaseType
{
  /**
   * Fixed so that serialized instances stay readable across builds of this class.
   */
  private static final long serialVersionUID = 1L;
  @JsonProperty("categories")
  private List<AppCategory> mCategoryList;
  @JsonProperty("created_at")
  private Date mCreatedAt;
  /**
   * Plain int, so 0 when absent.
   */
  @JsonProperty("is_default")
  private int mIsDefault;
  @JsonProperty("locale")
  private String mLocale;
  @JsonProperty("platform")
  private String mPlatform;
  /**
   * Role IDs as boxed Longs, null if the key is absent.
   */
  @JsonProperty("role_ids")
  private List<Long> mRoleIds;
  /**
   * Parsed into java.util.Date by Jackson, using whatever date handling the shared mapper is set
   * up with.
   */
  @JsonProperty("updated_at")
  private Date mUpdatedAt;
  
  public AppList()
  {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
  
  @JsonProperty("categories")
  public List<AppCategory> getCategoryList()
  {
    return this.mCategoryList;
  }
  
  @JsonProperty("created_at")
  public Date getCreatedAt()
  {
    return this.mCreatedAt;
  }
  
  @JsonProperty("default")
  public int getIsDefault()
  {
    return this.mIsDefault;
  }
  
  @JsonProperty("locale")
  public String getLocale()
  {
    return this.mLocale;
  }
  
  @JsonProperty("platform")
  public String getPlatform()
  {
    return this.mPlatform;
  }
  
  @JsonProperty("role_ids")
  public List<Long> getRoleIds()
  {
    return this.mRoleIds;
  }
  
  @JsonProperty("updated_at")
  public Date getUpdatedAt()
  {
    return this.mUpdatedAt;
  }
  
  @JsonProperty("categories")
  public void setCategoryList(List<AppCategory> categoryList)
  {
    this.mCategoryList = categoryList;
  }
  
  @JsonProperty("created_at")
  public void setCreatedAt(Date createdAt)
  {
    this.mCreatedAt = createdAt;
  }
  
  @JsonProperty("default")
  public void setIsDefault(int isDefault)
  {
    this.mIsDefault = isDefault;
  }
  
  @JsonProperty("locale")
  public void setLocale(String locale)
  {
    this.mLocale = locale;
  }
  
  @JsonProperty("platform")
  public void setPlatform(String platform)
  {
    this.mPlatform = platform;
  }
  
  @JsonProperty("role_ids")
  public void setRoleIds(List<Long> roleIds)
  {
    this.mRoleIds = roleIds;
  }
  
  @JsonProperty("updated_at")
  public void setUpdatedAt(Date updatedAt)
  {
    this.mUpdatedAt = updatedAt;
  }
}
