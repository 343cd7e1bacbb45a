/*
 * Wraps fastjson parsing and serialization with fallbacks. Empty input yields an empty list or a
 * fresh instance, parse failures are logged and turned into null, and strings pass through toJson
 * unchanged.
 */
package com.nd.module_emotion.smiley.sdk.manager.util;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * FastJson操作类
 *
 */
public final class FastJsonUtil {

	private static final String LOG_TAG = "FastJsonUtil";

	public FastJsonUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 将JSON串转化成对应的<T>列表
	 * 
	 * @param json
	 *            JSON串
	 * @param clazz
	 *            类型
	 * @return <T>列表
	 */
	public static <T> List<T> parseList(String json, Class<T> clazz) {
		// Empty or null JSON gives an empty list, but a parse error leaves result null, so callers
		// must handle both outcomes.
		List<T> result = null;
		if (TextUtils.isEmpty(json)) {
			result = new ArrayList<T>();
		} else {
			try {
				result = JSON.parseArray(json, clazz);
			} catch (Exception e) {
				Log.e(LOG_TAG, "parseList error-->", e);
			}
		}
		return result;
	}

	public static <T> T parseObj(String json, Class<T> clazz) {
		T result = null;
		try {
			if (TextUtils.isEmpty(json)) {
				// Empty input builds the object through its no-argument constructor. If the class
				// has no accessible one, the exception is logged and null is returned.
				result = clazz.newInstance();
			} else {
				result = JSON.parseObject(json, clazz);
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "parseObj error-->", e);
		}
		return result;
	}

	/**
	 * 将对象转成JSON串
	 * 
	 * @param obj
	 *            任意对象，如果为String直接返回
	 * 
	 * @return JSON字符串
	 */
	public static String toJson(Object obj) {
		String result = null;
		if (obj == null) {
			result = null;
		} else if (obj instanceof String) {
			result = obj.toString();
		} else {
			// Null list fields are written as [] and null String fields as "" instead of being
			// omitted.
			result = JSON.toJSONString(obj, SerializerFeature.WriteNullListAsEmpty,
					SerializerFeature.WriteNullStringAsEmpty);
		}
		return result;
	}


}
