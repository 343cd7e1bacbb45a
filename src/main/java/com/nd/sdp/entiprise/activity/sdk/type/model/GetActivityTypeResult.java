/*
 * Response body of the activity-type query. Jackson fills the total count and the item list,
 * turning each element into an ActivityType and ignoring unknown JSON properties.
 */
package com.nd.sdp.entiprise.activity.sdk.type.model;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 获取活动类型操作的返回结果
 */
@Keep
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetActivityTypeResult {

    /**
     * Total reported by the server, independent of how many items this page holds.
     */
    @JsonProperty("count")
    private int mCount; //总数
    /**
     * contentAs makes each list element deserialize as ActivityType.
     */
    @JsonProperty("items")
	@JsonDeserialize(contentAs = ActivityType.class)
	private ArrayList<ActivityType> mItems; //查询结果

    public GetActivityTypeResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCount() {
        return mCount;
    }

    /**
     * Null when the response has no "items" key, since the field has no initializer.
     */
    public ArrayList<ActivityType> getItems() {
		return mItems;
	}

    public void setCount(int count) {
        mCount = count;
    }

    public void setItems(ArrayList<ActivityType> items) {
		mItems = items;
	}
}
