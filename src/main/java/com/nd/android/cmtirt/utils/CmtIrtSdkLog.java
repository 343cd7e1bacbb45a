/*
 * Times backend calls against a caller-supplied start timestamp and writes a warning under tag
 * CMTIRTSDK only when the elapsed time reaches MIN_TIME. MIN_TIME and the date formatter are
 * static, so they are shared by every caller.
 */
package com.nd.android.cmtirt.utils;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.smartcan.commons.util.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *   后端接口耗时不少于MIN_TIME（默认1秒）时记录日志，日志tag为CMTIRTSDK，格式：[开始时间] : ${接口地址} : 耗时:毫秒数
 */
public class CmtIrtSdkLog {
	private static final String TAG = "CMTIRTSDK";
	/**
	 * "hh" is the 12-hour field with no AM/PM marker, so 13:05:00 prints as 01:05:00.
	 */
	private static final String TIME_FORMAT = "yyyy-MM-dd hh:mm:ss";
	private static final String LOG_FORMAT = "[%1s] : %2s : 耗时:%3s";
	public static long MIN_TIME = 1000;
	/**
	 * A single formatter instance is shared by every log call.
	 */
	public static SimpleDateFormat sdf =new SimpleDateFormat(TIME_FORMAT);
	
	private static String formatTime(long millis) {
		try {
			return sdf.format(new Date(millis));
		} catch (Exception e) {
			e.printStackTrace();
			// If formatting fails, an empty start time is printed rather than dropping the log
			// line.
			return "";
		}
	}
	
	public static void setMinTime(long time) {
		MIN_TIME = time;
	}
	
	public static void writeLog(String txt, long start) {
		try {
			long end = System.currentTimeMillis();
			long time = end - start;
			// With MIN_TIME 1000, a call started 1500 ms ago is logged as "1500", and one started
			// 999 ms ago is skipped.
			if (time >= MIN_TIME) {
				// The "${CmtIrtUrl}" placeholder is swapped for the configured base URL only when
				// a line is actually written.
				txt = txt.replace("${CmtIrtUrl}", CmtIrtConfigManager.INSTANCE.getCmtIrtUrl());
				Logger.w(TAG, String.format(LOG_FORMAT, formatTime(start), txt, String.valueOf(time)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
