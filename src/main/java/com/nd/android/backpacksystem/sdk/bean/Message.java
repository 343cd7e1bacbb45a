/*
 * Carries two pairs of text and voice message strings returned by the server. Jackson maps each
 * JSON key onto its field, and ignoreUnknown lets keys not declared here pass without error. The
 * accessors only read and write the four fields, with no copying or checks, so any value is null
 * when its key was absent.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 消息内容，由服务器接口返回。
 */
@JsonIgnoreProperties(ignoreUnknown = true)//忽略未知的Json字段
public class Message {
	//	 	HR发的文本消息内容
	@JsonProperty(value = "thank_message")
	private String thankTextMessage;
	//	 	HR发语音消息内容(留字段，暂时不用)
	@JsonProperty(value = "thank_voice")
	private String thankVoiceMessage;
	//  	员工发的文本消息内容
	@JsonProperty(value = "receive_message")
	private String askTextMessage;
	//	 	员工发的语音消息内容(留字段，暂时不用)
	@JsonProperty(value = "receive_voice")
	private String askVoiceMessage;

	/**
	 * 默认构造方法
	 */
	public Message() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取员工发的文字消息内容
	 * @return
	 */
	public String getAskTextMessage() {
		// The value comes from the JSON key receive_message, while the thank_message and
		// thank_voice keys feed the HR-side getters; keep this mapping in mind when renaming.
		return askTextMessage;
	}

	/**
	 * 获取员工发的语音消息内容(暂时不用)
	 * @return
	 */
	public String getAskVoiceMessage() {
		// Filled from receive_voice; like the other voice field, it stays null unless the server
		// sends that key.
		return askVoiceMessage;
	}

	/**
	 * 获取HR发的文字消息内容
	 * @return
	 */
	public String getThankTextMessage() {
		return thankTextMessage;
	}

	/**
	 * 获取HR发的语音消息内容(暂时不用)
	 * @return
	 */
	public String getThankVoiceMessage() {
		return thankVoiceMessage;
	}

	/**
	 * 设置员工发的文字消息内容
	 * @param askTextMessage
	 */
	public void setAskTextMessage(String askTextMessage) {
		this.askTextMessage = askTextMessage;
	}

	/**
	 * 设置员工发的语音消息内容(暂时不用)
	 * @param askVoiceMessage
	 */
	public void setAskVoiceMessage(String askVoiceMessage) {
		this.askVoiceMessage = askVoiceMessage;
	}

	/**
	 * 设置HR发的文字消息内容
	 * @param thankTextMessage
	 */
	public void setThankTextMessage(String thankTextMessage) {
		this.thankTextMessage = thankTextMessage;
	}

	/**
	 * 设置HR发的语音消息内容(暂时不用)
	 * @param thankVoiceMessage
	 */
	public void setThankVoiceMessage(String thankVoiceMessage) {
		this.thankVoiceMessage = thankVoiceMessage;
	}

}
