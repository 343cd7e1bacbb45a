/*
 * Carries one page of activities as the server returns it, with count as the total and items as
 * the list, each item read as ActivityModule. Jackson maps only the fields that have
 * @JsonProperty, because getter and setter detection is turned off. The cache DAO also builds
 * instances by hand through the setters.
 */
package com.nd.sdp.entiprise.activity.sdk.activity.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

/**
 * ActivityModuleList
 * 
 * 
 */

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class ActivityModuleList {

    /**
     * 总数
     */
    @JsonProperty("count")
    private int count;
    
    /**
     * 数据list
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = ActivityModule.class)
    private List<ActivityModule> list;
    
    /**
     * 是否是推荐活动
     */
    private boolean isRecommond = false;
    
    /**
     * 获取item总数
     *
     * @return int
     */
    public int getCount() {
        return count;
    }
    
    /**
     * 获取item列表
     *
     * @return List<ActivityModule>
     */
    public List<ActivityModule> getList() {
        return list;
    }

    /**
     * 是否有分页数据
     * @return
     */
    public boolean hasData(){
        // Counts as having data if either the count is positive or the list has items. With count
        // 0 and three items it returns true; with count 0 and a null list it returns false.
        return count > 0 || (list!=null && list.size() > 0);
    }
    /**
     * 是否是推荐
     * @return
     */
	public boolean isRecommond() {
		return isRecommond;
	}
   /**
    * 设置总数
    *
    * @param count 总数
    */
    public void setCount(int count) {
        this.count = count;
    }
    /**
     * 设置列表数据
     *
     * @param list 列表数据
     */
    public void setList(List<ActivityModule> list) {
        this.list = list;
    }
    /**
     * 设置是否推荐数据
     * @param isRecommond
     */
	public void setRecommond(boolean isRecommond) {
		// isRecommond has no @JsonProperty and is a private field, so Jackson's default visibility
		// leaves it unmapped and this setter is the only way it changes from false.
		this.isRecommond = isRecommond;
	}
}
