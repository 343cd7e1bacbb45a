/*
 * Names the users a flower send targets, as a list of Long ids under the JSON key uids, plus a
 * list of Long values under items. Both lists are stored and returned as the same objects, not
 * copies, so changes a caller makes after setting them show up here.
 */
package com.nd.android.backpacksystem.sdk.bean.flower;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 送花目标用户及道具
 *
 */
public class SendTargetUsers implements Serializable {

	@JsonProperty(value = "uids")
	private List<Long> users;
	@JsonProperty(value = "items")
	private List<Long> items;

	public SendTargetUsers() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取接收者道具信息数组
	 *
	 * @return
	 */
	public List<Long> getItems() {
		return items;
	}

	/**
	 * 获取发送目标用户的ID
	 *
	 * @return
	 */
	public List<Long> getUsers() {
		// May be null when the key was never set, since the field has no default list.
		return users;
	}

	/**
	 * 设置接收者道具信息数组
	 *
	 * @param items
	 */
	public void setItems(List<Long> items) {
		this.items = items;
	}

	/**
	 * 设置发送目标用户的ID
	 *
	 * @param users
	 */
	public void setUsers(List<Long> users) {
		this.users = users;
	}
}
