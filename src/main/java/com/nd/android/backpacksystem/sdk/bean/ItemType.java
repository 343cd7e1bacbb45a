/*
 * Holds one item type returned by the server. Jackson fills each field from the snake_case JSON
 * key in its @JsonProperty, and the getters and setters pass values through unchanged, except the
 * receive-message array, which is copied on the way in and out. The class has no
 * @JsonIgnoreProperties, so with Jackson's default settings a response holding a key not mapped
 * here fails to deserialize. No numeric code is range-checked, so any int or long from the server
 * is kept as is.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 道具类型信息，由服务器接口返回。
 */
public class ItemType {
	//类型。1个免费鲜花(服务器增加) 2个道具
	@JsonProperty(value = "item_type_id")
	private int typeId;
	//道具类型标题。如“ 时尚鲜花”
	@JsonProperty(value = "title")
	private String title;
	//道具类型注释。如“漂亮的鲜花”
	@JsonProperty(value = "note")
	private String note;
	//道具类型的图标路径。
	@JsonProperty(value = "icon_path")
	private String iconPath;
	//	 道具是否有使用期限。0 没有使用期限 1 有使用期限，过期的时候消耗掉 2 有使用期限，过期的时候不消耗掉。
	@JsonProperty(value = "expire_enable")
	private int expireEnable;
	//时间戳，精确到秒。有使用期限的时候用到
	@JsonProperty(value = "expire_seconds")
	private long expireSeconds;
	//使用接口的URL，当点击送花按钮的时候调用
	@JsonProperty(value = "use_action_url")
	private String useActionUrl;
	//是否需要包含。扩展。目前为0。
	@JsonProperty(value = "need_join")
	private int needJoin;
	//	 接收方的响应消息
	@JsonProperty(value = "receive_msg")
	@JsonDeserialize(contentAs = String.class)
	private String[] receiveMsg;
	//	 发送鲜花的文本内容。如“送你一枝花……”--- 暂时不用
	@JsonProperty(value = "send_msg")
	private String sendMsg;
	//道具所属的分页ID
	@JsonProperty(value = "item_group_id")
	private int itemGroupId;
	// 更新时间
	@JsonProperty(value = "update_time")
	private long updateTime;
	/**
	 * Filled from the JSON key usebtn_show_flag; the int is stored and returned unchanged, with no
	 * range check.
	 */
	@JsonProperty(value = "usebtn_show_flag")
	private int useButtonShowFlag;
	/**
	 * Filled from the JSON key sendbtn_show_flag; like the field above, any int is accepted.
	 */
	@JsonProperty(value = "sendbtn_show_flag")
	private int sendButtonShowFlag;

	/**
	 * 默认构造方法
	 */
	public ItemType() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取道具类型ID
	 *
	 * @return
	 */
	public int getTypeId() {
		return typeId;
	}

	/**
	 * 获取道具类型标题
	 *
	 * @return
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 获取道具类型注释
	 *
	 * @return
	 */
	public String getNote() {
		return note;
	}

	/**
	 * 获取道具类型的图标路径
	 *
	 * @return
	 */
	public String getIconPath() {
		return iconPath;
	}

	/**
	 * 获取是否有使用期限标志
	 *
	 * @return
	 */
	public int getExpireEnable() {
		// The field comment defines only 0, 1 and 2, but nothing rejects other values, so a caller
		// switching on this should handle an unknown code.
		return expireEnable;
	}

	/**
	 * 获取道具使用结束的时间戳，精确到秒
	 *
	 * @return
	 */
	public long getExpireSeconds() {
		// The value is in seconds, so multiply by 1000 before comparing it with
		// System.currentTimeMillis(); a value of 90 stands for 90 000 ms.
		return expireSeconds;
	}

	/**
	 * 获取道具使用接口的URL
	 *
	 * @return
	 */
	public String getUseActionUrl() {
		return useActionUrl;
	}

	public int getNeedJoin() {
		return needJoin;
	}

	/**
	 * 获取接收方响应消息的副本
	 *
	 * @return
	 */
	public String[] getReceiveMsg() {
		// Returns a shallow copy, so a caller writing into the returned array cannot change the
		// stored messages; the String elements are immutable, so sharing them exposes nothing. A
		// null field stays null rather than becoming an empty array.
		return receiveMsg == null ? null : receiveMsg.clone();
	}

	public String getSendMsg() {
		return sendMsg;
	}

	public int getItemGroupId() {
		return itemGroupId;
	}

	/**
	 * 获取道具类型表的更新时间
	 *
	 * @return
	 */
	public long getUpdateTime() {
		return updateTime;
	}

	public int getUseButtonShowFlag() {
		return useButtonShowFlag;
	}

	public int getSendButtonShowFlag() {
		return sendButtonShowFlag;
	}

	/**
	 * 设置道具使用是否有期限
	 *
	 * @param expireEnable
	 */
	public void setExpireEnable(int expireEnable) {
		this.expireEnable = expireEnable;
	}

	/**
	 * 设置道具使用超时的时间戳
	 *
	 * @param expireSeconds
	 */
	public void setExpireSeconds(long expireSeconds) {
		this.expireSeconds = expireSeconds;
	}

	/**
	 * 设置图标路径
	 *
	 * @param iconPath
	 */
	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	/**
	 * 设置道具所属的分页ID
	 *
	 * @param itemGroupId
	 */
	public void setItemGroupId(int itemGroupId) {
		this.itemGroupId = itemGroupId;
	}

	/**
	 * 设置是否需要加入。暂时不用
	 *
	 * @param needJoin
	 */
	public void setNeedJoin(int needJoin) {
		this.needJoin = needJoin;
	}

	/**
	 * 设置道具的说明
	 *
	 * @param note
	 */
	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * 设置接收方响应消息，保存其副本
	 *
	 * @param receiveMsg
	 */
	public void setReceiveMsg(String[] receiveMsg) {
		// Stores a copy, so later writes to the caller's array do not reach this object; passing
		// null keeps the field null.
		this.receiveMsg = receiveMsg == null ? null : receiveMsg.clone();
	}

	public void setSendButtonShowFlag(int sendButtonShowFlag) {
		this.sendButtonShowFlag = sendButtonShowFlag;
	}

	public void setSendMsg(String sendMsg) {
		this.sendMsg = sendMsg;
	}

	/**
	 * 设置道具名称
	 *
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 设置道具类型ID
	 *
	 * @param typeId
	 */
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	/**
	 * 设置更新时间
	 *
	 * @param updateTime
	 */
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * 设置道具使用ＵＲＬ
	 *
	 * @param useActionUrl
	 */
	public void setUseActionUrl(String useActionUrl) {
		this.useActionUrl = useActionUrl;
	}

	public void setUseButtonShowFlag(int useButtonShowFlag) {
		this.useButtonShowFlag = useButtonShowFlag;
	}

}
