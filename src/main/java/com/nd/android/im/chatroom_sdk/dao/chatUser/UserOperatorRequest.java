/*
 * Body for a user operation request, serialized by Jackson as a numeric type plus an items list of
 * user ids.
 */
package com.nd.android.im.chatroom_sdk.dao.chatUser;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserOperatorRequest {

	@JsonProperty("type")
	private int mType = 0;
	@JsonProperty("items")
	private List<String> mIds = new ArrayList<String>();

	public UserOperatorRequest() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Appends to the ids already held rather than replacing them, so repeated calls accumulate ids
	 * and keep duplicates. A null list is ignored.
	 */
	public void setIds(List<String> ids) {
		if (ids != null) {
			mIds.addAll(ids);
		}
	}

	public void setType(int type) {
		mType = type;
	}
}
