/*
 * Turns the gap between two "yyyy-MM-dd HH:mm:ss" timestamps into a relative Chinese label using a
 * Joda-Time Interval and Period. It also has a main method for trying out SimpleDateFormat.
 */
package com.nd.cloudoffice.sign.common;

import com.nd.sdp.imapp.fix.Hack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;

public class DateUtils {

	public DateUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static void main(String[] args) throws ParseException {
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");// 设置日期格式

		System.out.println(df.format("2014-08-12 21:29:58"));
		
		
		Date time = df.parse("2014-08-12 21:29:58");
		DateTime startTime = new DateTime(time);
	}
	

	/**
	 * Builds a relative label ("刚刚", "N分钟前", "N小时前", "昨天 HH:mm" or a date), prints it and
	 * returns it; on a parse failure it prints the stack trace and returns "".
	 */
	public static String releaseTime(String startTime,String endTime) {
		String beforTime = "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			Date d3 = format.parse(startTime);
		    Date d4 = format.parse(endTime);
			DateTime from = new DateTime(d3);
			
			DateTime to = new DateTime(d4);

			// Interval requires from to be no later than to; a later start throws
			// IllegalArgumentException, which the ParseException catch does not cover.
			Interval interval = new Interval(from, to);
			// toPeriod splits the gap into years, months, weeks, days, hours, minutes and seconds,
			// so days stays below 7 and weeks must be checked on its own.
			Period period = interval.toPeriod();

			int years = period.getYears();
			int months = period.getMonths();
			int days = period.getDays();
			int hours = period.getHours();
			int mints = period.getMinutes();
			int seconds = period.getSeconds();
			
			beforTime = "";
			
			// For example, from 2014-08-12 21:29:58 to 2014-08-13 01:40:00 gives 4 hours 10
			// minutes; since hours is above 3 and day 12 is below 13, the label is "昨天 21:29".
			if (years == 0 && months == 0 && period.getWeeks() == 0) {
				if (days == 0) {
					if (hours == 0) {
						if (mints == 0) {
							beforTime = "刚刚";
						} else {
							beforTime = mints+"分钟前";
						}
					} else if (hours <= 3) {
						beforTime = hours+"小时前";
					} else {
						// For 4 to 23 hours the label is 昨天 only when the start's day number is
						// below the end's; otherwise it stays in hours.
						if( from.getDayOfMonth() < to.getDayOfMonth()){
							beforTime = "昨天 "+ from.toString("HH:mm");
						} else {
							beforTime = hours+"小时前";
						}
						
					}

				} else {
					// A gap of one to six whole days shows the start's month, day and time.
					beforTime = from.toString("MM-dd HH:mm");
				}
			} else {
				// A gap of a week or more shows the full date only when the years differ.
				if( from.getYear() < to.getYear()){
					beforTime = from.toString("yyyy-MM-dd");
				} else {
					beforTime = from.toString("MM-dd HH:mm");
				}
				
			}
			System.out.println("时间相差："+period.getYears()+" 年 "+period.getMonths()+" 月 "+days+" 天 "+period.getHours()+" 小时 "+period.getMinutes()+" 分钟"+period.getSeconds()+" 秒");
			System.out.println("text："+beforTime);
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return beforTime;
	}
}
