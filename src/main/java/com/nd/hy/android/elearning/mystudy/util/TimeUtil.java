/*
 * Turns timestamps in the "yyyy-MM-dd'T'HH:mm:ss" form into display strings. Parsing never fails
 * toward the caller: text that cannot be parsed is replaced by the current time, so
 * formatDataToYmd and transData always return a formatted date. The one exception is empty input
 * to formatDataToYmd, which gives "".
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

	/**
	 * Created on first use by getIsoFormat and reused by every later parse.
	 */
	private static SimpleDateFormat simpleDateFormat;

	/**
	 * 数据格式化输出
	 */
	public static String formatDataToYmd(String str) {
		// Null or empty input gives "", while non-empty text that fails to parse gives the current
		// day.
		String result = "";
		if (!TextUtils.isEmpty(str)) {
			Date date = isoToDate(str);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			result = format.format(date);
		}
		return result;
	}

	private static SimpleDateFormat getIsoFormat() {
		if (simpleDateFormat == null) {
			simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		}
		return simpleDateFormat;
	}

	public static Date isoToDate(final String iso8601string) {
		Date date = null;

		try {
			// The pattern has no zone, so the text is read in the default time zone. parse(String)
			// reads from the start and ignores trailing text, so a string with milliseconds and an
			// offset after the seconds still parses using only the leading part.
			date = getIsoFormat().parse(iso8601string);
		} catch (Exception e) {
			// Any failure, including null input, yields the current time instead of an exception.
			date = new Date();
		}

		return date;
	}

	 public static String transData(String isoString) {
	 SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	 return df.format(isoToDate(isoString));
	}

}
