/*
 * Parses a JSON string into two text fields, "addname" and "address", when the object is built.
 * The setters let callers overwrite either value afterwards.
 */
package com.nd.android.weibo.bean.microblog.attach;

import android.text.TextUtils;

import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoExtInfo extends MicroblogBaseType {

	private static final long serialVersionUID = 1L;

	private String mAddName;
	private String mAddress;

	/**
	 * A null or empty string leaves both fields null, and so does text that is not valid JSON. A
	 * valid object that lacks a key gives an empty string for that field, because optString falls
	 * back to "".
	 */
	public GeoExtInfo(final String strJson) {
		if (!TextUtils.isEmpty(strJson)) {
			try {
				JSONObject json = new JSONObject(strJson);
				mAddName = json.optString("addname");
				mAddress = json.optString("address");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getAddName() {
		return mAddName;
	}

	public String getAddress() {
		return mAddress;
	}

	public void setAddName(final String addName) {
		this.mAddName = addName;
	}

	public void setAddress(final String address) {
		this.mAddress = address;
	}

}
