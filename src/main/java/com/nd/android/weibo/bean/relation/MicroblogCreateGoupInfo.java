/*
 * Jackson-mapped request body that carries a group name under "gname" and a priority under
 * "order".
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 创建好友分组
 * 
 */
public class MicroblogCreateGoupInfo extends MicroblogBaseType {

	private static final long serialVersionUID = 5607117804420986093L;

	@JsonProperty("gname")
	private String gname;

	/**
	 * Starts at 10, so a body built without calling setOrder still sends order 10.
	 */
	@JsonProperty("order")
	private int order = 10;// 优先级

	public MicroblogCreateGoupInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getGname() {
		return gname;
	}

	public int getOrder() {
		return order;
	}

	public void setGname(final String gname) {
		this.gname = gname;
	}

	public void setOrder(final int order) {
		this.order = order;
	}

}
