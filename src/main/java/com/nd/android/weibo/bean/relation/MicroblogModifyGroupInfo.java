/*
 * Jackson-mapped request body that names a group by "id" and gives its "gname". It does not extend
 * MicroblogBaseType, and MicroblogModifyOrderInfo builds on it by adding an order field.
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 好友分组修改
 * 
 */
public class MicroblogModifyGroupInfo {

	private static final long serialVersionUID = 5607117804420986093L;

	@JsonProperty("gname")
	private String gname;

	@JsonProperty("id")
	private String id;

	public MicroblogModifyGroupInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getGname() {
		return gname;
	}

	public String getId() {
		return id;
	}

	public void setGname(final String gname) {
		this.gname = gname;
	}

	public void setId(final String id) {
		this.id = id;
	}

}
