/*
 * Holds one progress reply for packing or unpacking: a text message and a numeric progress value,
 * mapped to the JSON keys message and process.
 */
package com.nd.smartcan.content.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class PackProcess {

	@JsonProperty("message")
	private String mMessage;// 进度服务返回的消息
	private static final String KEY_MESSAGE = "message";
	@JsonProperty("process")
	private double mProcess;// 打包或解包的进度
	private static final String KEY_PROCESS = "process";

	/** 默认 */
	public PackProcess() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JsonProperty("message")
	public String getMessage() {
		return mMessage;
	}

	@JsonProperty("process")
	public double getProcess() {
		return mProcess;
	}

	@JsonProperty("message")
	public void setMessage(String message) {
		mMessage = message;
	}

	@JsonProperty("process")
	public void setProcess(double process) {
		mProcess = process;
	}
}
