/*
 * Wraps one item query response: Jackson fills count and the items list, building each element as
 * an Item, and skips any JSON key not declared here.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 道具查询结果，由服务器接口返回。
 */
@JsonIgnoreProperties(ignoreUnknown = true)//忽略未知的Json字段
public class ReturnItem {
	//道具数量
	@JsonProperty(value = "count")
	private int count;
	//道具列表
	@JsonProperty(value = "items")
	@JsonDeserialize(contentAs = Item.class)
	private List<Item> items;

	/**
	 * 默认构造方法
	 */
	public ReturnItem() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取道具数量
	 * @return
	 */
	public int getCount() {
		return count;
	}

	/**
	 * 获取道具
	 * @return
	 */
	public List<Item> getItems() {
		// Returns the stored list itself, not a copy, so a caller's edits change this object. The
		// list is null when the response had no items key, and count is read separately, never
		// checked against the list size.
		return items;
	}

	/**
	 * 设置道具数量
	 * @param count
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * 设置道具信息
	 * @param items
	 */
	public void setItems(List<Item> items) {
		this.items = items;
	}

}
