/*
 * Returns the text of a URL after the first occurrence of a marker, or an empty string when the
 * marker is null or absent.
 */
package com.nd.sdp.rn.common.util;

import com.nd.sdp.imapp.fix.Hack;

public class UrlUtil {
	public UrlUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取某个匹配部分后的所有部分
	 * @param matcher 匹配部分
	 * @param url 匹配字符串
	 * @return 匹配部分之后的内容，未匹配时返回空串
	 */
	public static String getResourceId(String matcher, String url){
		String ret = "";
		if (matcher != null && matcher.length() >=0) {
			int firstIndex = url.indexOf(matcher);
			// For marker "/id/" and url "a/id/42", indexOf gives 1 and substring(5) returns "42";
			// url must be non-null or indexOf throws.
			ret = firstIndex == -1 ? "" :url.substring(firstIndex+matcher.length());
		}
		
		return ret;
	}
}
