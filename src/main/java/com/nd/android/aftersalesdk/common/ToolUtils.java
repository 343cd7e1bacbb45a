/*
 * Builds request URLs by appending URL-encoded key=value pairs to a path template. getUrlFormat
 * drives getParamString, which calls getURLParam for each value.
 */
package com.nd.android.aftersalesdk.common;

import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.Map;

public class ToolUtils {
	public ToolUtils() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static String getParamString(Map<String, String> param) {
		StringBuilder sb = new StringBuilder();
		Iterator<Map.Entry<String, String>> iter = param.entrySet().iterator();
		boolean isFirst = true;
		while (iter.hasNext()) {
			if (isFirst) {
				isFirst = false;
			} else {
				sb.append("&");
			}

			Map.Entry<String, String> entry = iter.next();
			String value = getURLParam(entry.getValue());
			// Each key gets a '$' prefix and is not encoded, e.g. {limit=10} gives "$limit=10".
			sb.append('$').append(entry.getKey())
					.append("=").append(value);
		}
		return sb.toString();
	}

	public static String getURLParam(String param) {
		String result = "";
		try {
			// A null value yields null from Uri.encode, which append then writes as "null".
			result = Uri.encode(param, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String getUrlFormat(String template, Map<String, String> param) {
		String result = "";
		// A null or empty map returns the template unchanged; otherwise "a/my" with {limit=10}
		// becomes "a/my?$limit=10".
		if (param != null && !param.isEmpty()) {
			StringBuilder sb = new StringBuilder(template);
			if (!template.contains("?")) {
				sb.append("?");
			}
			sb.append(getParamString(param));
			result = sb.toString();
		} else {
			result = template;
		}
		return result;
	}
}
