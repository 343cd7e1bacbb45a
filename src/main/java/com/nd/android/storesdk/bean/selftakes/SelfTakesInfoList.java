/*
 * Wraps one page of self-pickup points from JSON: items becomes a list of SelfTakesInfo, and count
 * is read separately from the count key. Count is whatever the server sent and is never derived
 * from items.size().
 */
package com.nd.android.storesdk.bean.selftakes;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 商铺中自提点的列表信息
 * 
 */
public class SelfTakesInfoList implements Serializable {
	private static final long serialVersionUID = -215452964666584689L;

	/**
	 * 商铺中自提点的列表
	 */
	@JsonProperty("items")
	private List<SelfTakesInfo> items;

	/**
	 * 总个数
	 */
	@JsonProperty("count")
	private int count;

	public SelfTakesInfoList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getCount() {
		return count;
	}

	public List<SelfTakesInfo> getItems() {
		return items;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setItems(List<SelfTakesInfo> items) {
		this.items = items;
	}

}
