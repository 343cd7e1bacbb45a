/*
 * Jackson bean for a session creation result, mapping the JSON keys session_id, session_key and
 * op_count to fields through matching annotated getters and setters. NON_NULL leaves out a null
 * session id or key when the bean is written back to JSON.
 */
package com.nd.smartcan.accountclient.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 会话创建结果<br>
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SessionResult {
	/** 会话标识 */
	@JsonProperty("session_id")
	private String sessionId;
	/** 会话密钥 */
	@JsonProperty("session_key")
	private String sessionKey;
	/** 有效期内最大操作次数 */
	@JsonProperty("op_count")
	private int opCount;
	
	public SessionResult() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	/** 获取会话标识 */
	@JsonProperty("session_id")
	public String getSessionId() {
		return sessionId;
	}
	/** 获取会话密钥 */
	@JsonProperty("session_key")
	public String getSessionKey() {
		return sessionKey;
	}
	/** 获取有效期内最大操作次数 */
	@JsonProperty("op_count")
	public int getOpCount() {
		return opCount;
	}
	@JsonProperty("session_id")
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	@JsonProperty("session_key")
	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}
	/**
	 * opCount is a primitive int, so it stays 0 when op_count is absent and is always written out.
	 */
	@JsonProperty("op_count")
	public void setOpCount(int opCount) {
		this.opCount = opCount;
	}
	
}
