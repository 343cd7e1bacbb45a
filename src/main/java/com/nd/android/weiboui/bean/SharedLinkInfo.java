/*
 * Describes a shared web link (content text, target URL, source name, image id, input text and
 * component URL) and converts it to and from org.json objects using the PARAM_ keys.
 * getValueByJson and toJSONObject use the same six keys, so an object written by one can be read
 * by the other; when writing, the input text comes in as a parameter. The static helpers look for
 * a "share" object inside a post's addition JSON, either to detect a share or to pull out its
 * input text.
 */
package com.nd.android.weiboui.bean;

import android.text.TextUtils;

import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedLinkInfo extends MicroblogBaseType {
	/**
	 * 分享内容
	 */
	public String sharedContent;

	/**
	 * 网页地址,点击内容跳转
	 */
	public String webUrl;

	/**
	 * 显示的来源的名字
	 */
	public String shareFrom;

	/**
	 * 内容的图片
	 */
	public String imageDentryId;

	/**
	 * 解析分享信息串用到的字段
	 */
	public static final String PARAM_INPUT_CONTENT = "input_content";
	public static final String PARAM_FROM = "from";
	public static final String PARAM_CONTENT = "content";
	public static final String PARAM_WEB_URL = "url";
	public static final String PARAM_ICON = "icon";

	/**
	 * 分享组件的url
	 */
	public static final String PARAM_CMP_URL = "cmp_url";

	public String inputContent;

	public String originSharedContent;

	public String componentUrl;

	/**
	 * 用来表现该类分享的service
	 */
	public static final String PARAM_SHARE = "share";

	public SharedLinkInfo() {
		// 仅引用 Hack 类，条件恒为假
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void getValueByJson(JSONObject object) {
		// A null object leaves every field unchanged; a missing key sets its field to the empty
		// string, because optString returns "" by default.
		if (object != null) {
			// 取值设置
			sharedContent = object.optString(PARAM_CONTENT);
			webUrl = object.optString(PARAM_WEB_URL);
			shareFrom = object.optString(PARAM_FROM);
			imageDentryId = object.optString(PARAM_ICON);
			inputContent = object.optString(PARAM_INPUT_CONTENT);
			componentUrl = object.optString(PARAM_CMP_URL);
		}
	}

	/**
	 * Returns the empty string when the addition has no "share" object, lacks the input key, or is
	 * not valid JSON.
	 */
	public static String getInputContent(MicroblogInfoExt tieba) {
		String inputContent = "";
		try {
			JSONObject objectJson = new JSONObject(tieba.getAddition());
			JSONObject share = objectJson.optJSONObject(SharedLinkInfo.PARAM_SHARE);
			if (share != null) {
				inputContent = share.optString(SharedLinkInfo.PARAM_INPUT_CONTENT);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return inputContent;
	}

	/**
	 * 判断是不是分享信息
	 */
	public static boolean isShareLink(MicroblogInfoExt tieba) {
		boolean isShare = false;
		// Only posts that pass checkIsNormalState and have non-empty addition text are parsed;
		// every other post returns false.
		if (UiBusinessHelper.checkIsNormalState(tieba) && !TextUtils.isEmpty(tieba.getAddition())) {
			try {
				JSONObject objectJson = new JSONObject(tieba.getAddition());
				JSONObject share = objectJson.optJSONObject(SharedLinkInfo.PARAM_SHARE);
				if (share != null) {
					isShare = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return isShare;
	}

	public JSONObject toJSONObject(String inputContent){
		JSONObject jsonobject = null;
		try {
			jsonobject = new JSONObject();
			// Android's JSONObject.put removes the key for a null value, so null fields are left
			// out of the result rather than written as null.
			jsonobject.put(PARAM_WEB_URL, webUrl);
			jsonobject.put(PARAM_CONTENT, sharedContent);
			jsonobject.put(PARAM_FROM, shareFrom);
			jsonobject.put(PARAM_ICON, imageDentryId);
			jsonobject.put(PARAM_CMP_URL, componentUrl);
			jsonobject.put(PARAM_INPUT_CONTENT, inputContent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonobject;
	}
}
