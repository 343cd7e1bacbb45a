/*
 * Parses timestamp strings in two layouts: one without zone into a Date, and one with milliseconds
 * and zone into epoch milliseconds. On empty or unparseable input, each prints the stack trace and
 * returns a neutral value (null or 0).
 */
package com.nd.hy.android.e.exam.center.main.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

	/**
	 * 将指定格式的字符串类型的时间，转成Date
	 * @param time
	 * @return
	 */
	public static Date format(String time) {
		Date date = null;
		if (!TextUtils.isEmpty(time)) {
			// The pattern has no zone, so the text is read in the device's default time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");  
			try {
				date = sdf.parse(time);
			}catch (ParseException e) {
				e.printStackTrace();  
			}
		}
		return date;
	}

	/*
	 * 将时间转换为时间戳
	 * time:yyyy-MM-dd'T'HH:mm:ss.SSSZ
	 */  
	public static long formatLong(String time){  
		long timeStamp = 0;  
		if (!TextUtils.isEmpty(time)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");  
            try {
                timeStamp = sdf.parse(time).getTime();
            } catch(ParseException e) {
                e.printStackTrace();  
            }  

        }
		return timeStamp;  

	}

}
