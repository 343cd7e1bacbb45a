/*
 * Two-field bean for a self-pickup notice: Jackson fills content and content_body as plain
 * strings. The class does no parsing of either, so any structure inside content_body is left to
 * the caller.
 */
package com.nd.android.storesdk.bean.selftakes;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 自提通知
 * 
 */
public class SelfTakesNotice implements Serializable {
	private static final long serialVersionUID = -215452964666584689L;

	/**
	 * 消息内容
	 */
	@JsonProperty("content")
	private String content;

	/**
	 * 消息内容体
	 */
	@JsonProperty("content_body")
	private String contentBody;

	public SelfTakesNotice() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getContent() {
		return content;
	}

	public String getContentBody() {
		return contentBody;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContentBody(String contentBody) {
		this.contentBody = contentBody;
	}
}
