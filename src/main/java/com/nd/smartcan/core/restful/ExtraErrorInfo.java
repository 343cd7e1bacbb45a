/*
 * Turns a server error body into five known string fields plus a map of any other top-level keys,
 * and keeps the raw text as well. toObject is the only path that fills the fields, through the
 * private setters; the public getters then read them, and getExInfo looks up the leftover keys. A
 * body that is not valid JSON still gives an instance whose fields stay empty strings while
 * getJson returns the raw text.
 */
package com.nd.smartcan.core.restful;

import android.annotation.TargetApi;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtraErrorInfo {
	private static final String TAG = "ExtraErrorInfo";
	private String mCode;
	private String mMessage;
	private String mID;
	private String mHost;
	private String mServerTime;
	/**
	 * Holds every top-level key other than code, message, request_id, host_id and server_time;
	 * stays null until the first such key is met.
	 */
	private Map<String, Object> mExInfo;
	private String mJson;
	/**
	 * Each string starts as "" rather than null, so getters on a body with none of the known keys
	 * return ""; mExInfo stays null.
	 */
	public ExtraErrorInfo() {
		mCode = "";
		mMessage = "";
		mID = "";
		mHost = "";
		mServerTime = "";
		mJson = "";
	}
	public ExtraErrorInfo(String code, String message, String id,
			String host, String serverTime, Map<String, Object> exInfo) {
		mCode = code;
		mMessage = message;
		mID = id;
		mHost = host;
		mServerTime = serverTime;
		mJson = "";
		mExInfo = exInfo;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void addExInfo(String key, Object object) {
		if (mExInfo == null)
			mExInfo = new HashMap<String, Object>();
		mExInfo.put(key, object);
	}

	private void setCode(String code) {
		mCode = code;
	}

	private void setHost(String host) {
		mHost = host;
	}

	private void setID(String id) {
		mID = id;
	}

	private void setMessage(String msg) {
		mMessage = msg;
	}

	private void setServerTime(String time) {
		mServerTime = time;
	}

	@TargetApi(9)
	public static ExtraErrorInfo toObject(String jsonStr) {
		ExtraErrorInfo instance = new ExtraErrorInfo();
		// Stored before parsing so the raw text is kept even when the JSONObject constructor
		// throws.
		instance.setJson(jsonStr);
		
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);

			String key = null;
			Iterator<String> iter = jsonObj.keys();
			while (iter.hasNext()) {
				key = iter.next(); // Get Key
				if (key.equals("code")) {
					String value = jsonObj.getString(key);
					instance.setCode(value);
				} else if (key.equals("message")) {
					String value = jsonObj.getString(key);
					instance.setMessage(value);
				} else if (key.equals("request_id")) {
					String value = jsonObj.getString(key);
					instance.setID(value);
				} else if (key.equals("host_id")) {
					String value = jsonObj.getString(key);
					instance.setHost (value);
				} else if (key.equals("server_time")) {
					String value = jsonObj.getString(key);
					instance.setServerTime(value);
				} else {
					Object value = jsonObj.get(key);
					instance.addExInfo(key, value);
				}
			}
		} catch (JSONException e) {
			LogHandler.w (TAG, "服务端返回错误信息非JSON格式:" + jsonStr);
		}
		
		return instance;
	}
	
	
	public final String getCode() {
		return mCode;
	}

	/**
	 * Returns null both when no extra key was ever seen and when this key is absent.
	 */
	public final Object getExInfo(String key) {
		if (mExInfo == null)
			return null;
		return mExInfo.get(key);
	}

	public final String getHost() {
		return mHost;
	}

	public final String getID() {
		return mID;
	}
	public String getJson() {
		return mJson;
	}

	public final String getMessage() {
		return mMessage;
	}

	public final String getServerTime() {
		return mServerTime;
	}
	public void setJson(String mJson) {
		this.mJson = mJson;
	}

}
