/*
 * JSON model of one named category in the app list, holding that category's app items. It is read
 * from the "categories" array of AppList, with "category_name" and "items" mapped on both fields
 * and accessors.
 */
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class AppCategory
extends AppBaseType
{
  private static final long serialVersionUID = 1L;
  @JsonProperty("items")
  private List<AppCategoryItem> mCategoryItemList;
  @JsonProperty("category_name")
  private String mCategoryName;
  
  public AppCategory()
  {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
  
  /**
   * Null when the JSON has no "items" key, so callers must check before iterating.
   */
  @JsonProperty("items")
  public List<AppCategoryItem> getCategoryItemList()
  {
    return this.mCategoryItemList;
  }
  
  @JsonProperty("category_name")
  public String getCategoryName()
  {
    return this.mCategoryName;
  }
  
  @JsonProperty("items")
  public void setCategoryItemList(List<AppCategoryItem> categoryItemList)
  {
    this.mCategoryItemList = categoryItemList;
  }
  
  @JsonProperty("category_name")
  public void setCategoryName(String categoryName)
  {
    this.mCategoryName = categoryName;
  }
}
