/*
 * Holds the server's reply to a flower send: a prompt message, a birthday flag, a nested
 * growth-system status and the daily receive limit. Jackson fills each of these from the
 * snake_case key on its field. Success or failure is two levels down, through
 * getGamification().getStatus(). Status is a static nested class, so Jackson can create it without
 * an outer FlowerSendResult instance.
 */
package com.nd.android.backpacksystem.sdk.bean.flower;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 热心者发送鲜花返回结果
 *
 */
public class FlowerSendResult implements Serializable {

	private static final long serialVersionUID = -1963302983509753131L;
	@JsonProperty(value = "return_message")
	private String message;
	@JsonProperty(value = "is_birth")
	private boolean isBirth;
	@JsonProperty(value = "gamification")
	private Status gamification;
	@JsonProperty(value = "day_receive_limit")
	private int dayReceiveLimit;

	public FlowerSendResult() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取每日接收上限
	 *
	 * @return
	 */
	public int getDayReceiveLimit() {
		// Stored as returned; an absent key also leaves zero, so zero here cannot tell a missing
		// limit from a limit of zero.
		return dayReceiveLimit;
	}

	/**
	 * 获取: 成长体系结果
	 *
	 * @return
	 */
	public Status getGamification() {
		// Null when the reply has no gamification key, so check it before calling getStatus().
		return gamification;
	}

	/**
	 * 获取：返回文字提示
	 *
	 * @return
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * 用户是否生日
	 *
	 * @return
	 */
	public boolean isBirth() {
		return isBirth;
	}

	/**
	 * 设置用户是否生日
	 *
	 * @param isBirth
	 */
	public void setBirth(boolean isBirth) {
		// The setter is named setBirth, not setIsBirth, and pairs with the isBirth() getter as one
		// boolean property.
		this.isBirth = isBirth;
	}

	/**
	 * 设置每日接收上限
	 *
	 * @param dayReceiveLimit
	 */
	public void setDayReceiveLimit(int dayReceiveLimit) {
		this.dayReceiveLimit = dayReceiveLimit;
	}

	/**
	 * 设置成长体系
	 *
	 * @param gamification
	 */
	public void setGamification(Status gamification) {
		this.gamification = gamification;
	}

	/**
	 * 设置提示消息
	 *
	 * @param message
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * 成长体系
	 */
	public static class Status implements Serializable {
		private static final long serialVersionUID = -1963302983509753131L;

		@JsonProperty(value = "status")
		private int status;//大于等于1   表示赠送失败   0表示成功

		public Status() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		/**
		 * 获取状态
		 * @return
		 */
		public int getStatus() {
			return status;
		}

		/**
		 * 设置状态
		 * @param status
		 */
		public void setStatus(int status) {
			this.status = status;
		}
	}
}
