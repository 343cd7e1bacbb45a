/*
 * Holds the user and pickup point of the most recent self-pickup, bound from JSON by Jackson. The
 * nested self_take object becomes a SelfTakesInfo, the same element type that SelfTakesInfoList
 * uses.
 */
package com.nd.android.storesdk.bean.selftakes;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 最后一次自提的信息
 * 
 */
public class SelfTakesLastInfo implements Serializable {
	private static final long serialVersionUID = -215452964666584689L;

	/**
	 * 编号
	 */
	@JsonProperty("orders_id")
	private String ordersId;

	/**
	 * 用户ID
	 */
	@JsonProperty("user_id")
	private String userId;

	/**
	 * 用户名
	 */
	@JsonProperty("user_name")
	private String userName;

	/**
	 * 电话
	 */
	@JsonProperty("phone_no")
	private String phoneNo;

	/**
	 * 自提点的信息
	 */
	@JsonProperty("self_take")
	private SelfTakesInfo selfTake;

	public SelfTakesLastInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Bound from the plural key orders_id, unlike order_id in OrderSummary and PayInfo, so the two
	 * keys must not be swapped when mapping.
	 */
	public String getOrdersId() {
		return ordersId;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public SelfTakesInfo getSelfTake() {
		return selfTake;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setOrdersId(String ordersId) {
		this.ordersId = ordersId;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public void setSelfTake(SelfTakesInfo selfTake) {
		this.selfTake = selfTake;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
