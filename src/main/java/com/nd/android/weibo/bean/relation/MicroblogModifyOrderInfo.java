/*
 * Extends the group body with an "order" value, so one object carries id, gname and order
 * together.
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 好友分组修改优先级
 * 
 */
public class MicroblogModifyOrderInfo extends MicroblogModifyGroupInfo {

	private static final long serialVersionUID = 5607117804420986093L;

	/**
	 * This boxed Integer stays null until setOrder is called or Jackson fills it from the JSON.
	 */
	@JsonProperty("order")
	private Integer order;

	public MicroblogModifyOrderInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(final int order) {
		this.order = order;
	}
}
