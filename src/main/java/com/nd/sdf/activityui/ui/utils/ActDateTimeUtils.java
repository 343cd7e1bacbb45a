/*
 * Adds date parsing and formatting helpers for the activity UI on top of DateUtil. The parsers use
 * a fresh SimpleDateFormat with ParsePosition(0), so input that doesn't match yields null instead
 * of an exception, and any text after a matched date is ignored.
 */
package com.nd.sdf.activityui.ui.utils;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;

import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 活动时间工具类。继承开发框架工具类，添加活动UI模块特有时间格式化方法
 */
public class ActDateTimeUtils extends DateUtil {
	public ActDateTimeUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取日期对象
	 */
	public static Date getDateFromISO(String dateValue) {
		if (TextUtils.isEmpty(dateValue))
			return null;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = format.parse(dateValue, new ParsePosition(0));
		return date;
	}

	/**
	 * 获取完整时间
	 */
	public static String getFullTime(long timeInMills) {

		String date = DateFormat.format("yyyy-MM-dd k:mm:ss",
				new Date(timeInMills)).toString();
		return date;
	}

	/**
	 *计算相差小时
	 * @param duration 毫秒
	 */
	public static String getDurationHour(long duration) {
		// Converts milliseconds to hours. The pattern "##.0" needs no integer digit, so 5,400,000
		// ms gives "1.5时" and 1,800,000 ms gives ".5时".
		float i = duration / 1000f / 3600;
		DecimalFormat f = new DecimalFormat("##.0");
		return f.format(i) + "时";
	}

	public static String getTimeFromISO(String dateValue) {
		if (dateValue == null)
			return "";
		String result = "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = format.parse(dateValue, new ParsePosition(0));
		String dateStr = getDateString(date, format);
		result = dateStr;

		return result;
	}

	public static Date getDateFromString(String dateStr, String format) {
		if (TextUtils.isEmpty(dateStr))
			return null;
		SimpleDateFormat df = new SimpleDateFormat(format);
		Date date = df.parse(dateStr, new ParsePosition(0));
		return date;

	}
	
	/**
	 * 获取年份
	 */
	public static int getYear(long timeInMills){
		// Takes the first four characters of getFullTime's "yyyy-MM-dd" output, so it assumes a
		// four-digit year.
		int year = Integer.valueOf(getFullTime(timeInMills).substring(0, 4));
		return year;
	}
	
}
