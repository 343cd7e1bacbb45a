/*
 * Provides time helpers for chat: correcting a local timestamp to server time from data kept on
 * the logged-in user, and formatting a duration as HH:mm:ss. It also works out whether, and by how
 * many weeks, months or years, two times are apart, and builds display labels such as today's
 * time, yesterday, a weekday or a date. Label text comes from string resources through
 * IMGlobalVariable's context. Every comparison with now reads System.currentTimeMillis, so results
 * follow the device clock.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.os.SystemClock;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {
	/**
	 * Its values 0, 1 and 2 are what getTimeDivider stores in the first slot of its result.
	 */
	public enum TIME_DIVIDER{
		TIME_DIVIDER_WEEK(0),
		TIME_DIVIDER_MONTH(1),
		TIME_DIVIDER_YEAR(2);
		private int mValue = 0;
		private TIME_DIVIDER(int value){
			this.mValue = value;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		public int getValue(){
			return mValue;
		}
	};

	/**
	 * One day, 86,400,000 ms, used as the upper bound of getHHmmssString and as the unit of the
	 * week checks.
	 */
	private static long DAY_MILLIS = (long)24*60*60*1000;
	public TimeUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 时间转为服务器时间
	 * @param time 负数时原样返回
	 */
	public static long adjustLocalTimeToServerTime(long time) {
		if( time < 0 ){
			return time;
		}
		CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
		long timeDiff = 0;
		if (currentUser == null || currentUser.getMacToken() == null
		    || currentUser.getMacToken().getCurrentTime() == null) {
			// Without a logged-in user or a token time the result is 0, not the input time.
			return 0;
		}
		timeDiff = currentUser.getLoginTime();
		// 通过登录时算出的时间差修正
		time += currentUser.getMacToken().getCurrentTime().getTime() -System.currentTimeMillis() + SystemClock.elapsedRealtime() - timeDiff;
		return time;
	}
	
	/**
	 * Returns 0 when no user is logged in, as adjustLocalTimeToServerTime does.
	 */
	public static long getCurServerTime() {
		return adjustLocalTimeToServerTime(System.currentTimeMillis());
	}
	
	/**
	 * 将毫秒数按UTC格式化为HH:mm:ss
	 * @param time
	 * @return 时间不在0到一天之间时返回默认字符串
	 */
	public static String getHHmmssString(long time, String defaultString) {

		String hhmmssTime = defaultString ;

		// The UTC zone keeps the value a plain duration: 3,723,000 ms formats as "01:02:03", and
		// anything from one day upward returns defaultString.
		if( time >=0 && time < DAY_MILLIS ) {
			SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
			TimeZone timeZone = TimeZone.getTimeZone("UTC");
			format.setTimeZone(timeZone);
			String timeString = format.format(new Date(time));
			hhmmssTime = timeString;
		}

		return hhmmssTime;
	}

	/**
	 * 获取两个时间之间的时间分割，出错或无分割时返回null
	 */
	public static int[] getTimeDivider(long startTime, long endTime){
		// Returns {type, count}, with type taken from TIME_DIVIDER, or null when end comes before
		// start or no boundary lies between them.
		long diff = endTime - startTime;
		if(diff < 0){
			// 出错，返回null
			return null;
		}
		int[] result = new int[2];
		Calendar startCalend = Calendar.getInstance();
		startCalend.setTimeInMillis(startTime);
		Calendar curCalend = Calendar.getInstance();
		curCalend.setTimeInMillis(endTime);
		int startYear = startCalend.get(Calendar.YEAR);
		int curYear = curCalend.get(Calendar.YEAR);
		int startMonth = startCalend.get(Calendar.MONTH);
		int curMonth = curCalend.get(Calendar.MONTH);
		// Minus one makes Sunday 0 and Saturday 6.
		int startDayOfWeek = startCalend.get(Calendar.DAY_OF_WEEK) - 1;
		int curDayOfWeek = curCalend.get(Calendar.DAY_OF_WEEK) - 1;
		// Checks run from year to month to week; months are only compared within the same year,
		// since a later year is caught first.
		if(curYear > startYear){
			// 年份之差
			result[0] = TIME_DIVIDER.TIME_DIVIDER_YEAR.getValue();
			result[1] = curYear - startYear;
		} else if (curMonth > startMonth){
			// 月份之差
			result[0] = TIME_DIVIDER.TIME_DIVIDER_MONTH.getValue();
			result[1] = curMonth - startMonth;
		} else if(diff < DAY_MILLIS * 7){
			// Same weekday within seven days: more than one day apart gives {0,1}, one week; a
			// single day or less gives null.
			if(curDayOfWeek == startDayOfWeek){
				// 跨周,但差不到一周, 按照一周之差对待
				if(diff > DAY_MILLIS) {
					result[0] = TIME_DIVIDER.TIME_DIVIDER_WEEK.getValue();
					result[1] = 1;
				} else {
					result = null;
				}
			} else {
				// 星期几不同
				if (curDayOfWeek == 0){
					// 结束时间为周日，不做分割
					result = null;
				}else {
					// Weeks here run Monday to Sunday: an end on Sunday never splits, while a
					// start later in the week than the end, or on Sunday, does. Start Friday 5 and
					// end Tuesday 2 give {0,1}; start Monday 1 and end Wednesday 3 give null.
					if(startDayOfWeek > curDayOfWeek || startDayOfWeek == 0){
						// 和上周相比，有一周之差
						result[0] = TIME_DIVIDER.TIME_DIVIDER_WEEK.getValue();
						result[1] = 1;
					} else {
						result = null;
					}
				}

			}
		} else {
			// 有超过一周之差的周
			int weeks = curCalend.get(Calendar.WEEK_OF_YEAR) - startCalend.get(Calendar.WEEK_OF_YEAR);
			// WEEK_OF_YEAR follows the default locale's week rules; one week is added when the
			// start falls on a Sunday.
			if(startDayOfWeek == 0){
				weeks += 1;
			}
			result[0] = TIME_DIVIDER.TIME_DIVIDER_WEEK.getValue();
			result[1] = weeks;
		}
		return result;
	}

	/**
	 * Formats in the default time zone and locale.
	 */
	public static String getTimeString(long time){
		Date date = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(date);
	}

	/**
	 * @param time       事件时间
	 * @param isClassDay 是否在昨天、星期等日期描述后附加钟点时间
	 * @return
	 */
	public static String getVTLastTime(long time, boolean isClassDay){
		return getVTLastTime(new Date(time), isClassDay);
    }
	
	/*
	 * 效果参见上面注释
	 * @param isClassDay 是否在昨天、星期等日期描述后附加钟点时间
	 */
	public static String getVTLastTime(Date time, boolean isClassDay) {
		StringBuilder builder = new StringBuilder();
		long curMillis = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(time);
		Calendar curCal = Calendar.getInstance();
		curCal.setTimeInMillis(curMillis);
		final Context ctx = IMGlobalVariable.getContext();
		String hhColonmm = "";
		// Without a context there are no string resources, so the date's raw GMT text is returned.
		if(ctx == null) {
			return calendar.getTime().toGMTString();
		}
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		hhColonmm = ctx.getString(R.string.im_chat_hhmm, hour, minute);
		String space = "";

		if (isClassDay){
            // With isClassDay, every label except today's gets the hh:mm text appended after a
            // space; today's label is that text alone.
            space = " " + hhColonmm;
        }
		if(!isInSpecifiedDay(calendar, 0)){
            if(isInSpecifiedDay(calendar, -1)){
                // 昨天
                builder.append(ctx.getString(R.string.im_chat_yesterday)).append(space);
                return builder.toString();
            } else if(isInWeek(calendar)){
                // 星期
                builder.append(getWeekDescription(calendar.get(Calendar.DAY_OF_WEEK) -1)).append(space);
                return builder.toString();
            } else {
                // mm-dd-HH:mm
            	if (calendar.get(Calendar.YEAR)==curCal.get(Calendar.YEAR)){
					// MONTH is zero-based, hence +1; dates in another year also show the year.
					builder.append(ctx.getString(R.string.im_chat_mmdd, calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DATE)));
				}else
					builder.append(ctx.getString(R.string.im_chat_yymmdd, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DATE)));

                builder.append(space);
                return builder.toString();
            }
        }
        return hhColonmm;
	}
	
	/**
	 * Expects IMGlobalVariable's context to be set, unlike getVTLastTime, which checks it for
	 * null.
	 */
	public static String getWeekDescription(int dayOfWeek){
		Context context = IMGlobalVariable.getContext();
		switch (dayOfWeek){
		case 1:
			return context.getString(R.string.im_chat_monday);
		case 2:
			return context.getString(R.string.im_chat_tuesday);
		case 3:
			return context.getString(R.string.im_chat_wednesday);
		case 4:
			return context.getString(R.string.im_chat_thursday);
		case 5:
			return context.getString(R.string.im_chat_friday);
		case 6:
			return context.getString(R.string.im_chat_saturday);
		case 7:
			return context.getString(R.string.im_chat_sunday);
		default:
			return context.getString(R.string.im_chat_sunday);
		}
	}
	/**
	 * spacing shifts the window by days: 0 covers today and -1 yesterday, from 00:00:00 to
	 * 23:59:59 in the default time zone, with the end excluded.
	 */
	private static boolean isInSpecifiedDay(Calendar calendar, int spacing){
		boolean result = false;
		long curMills = System.currentTimeMillis();
        Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(curMills);
        startCal.set(Calendar.HOUR_OF_DAY, 0);
        startCal.set(Calendar.MINUTE, 0);
        startCal.set(Calendar.SECOND, 0);
        startCal.add(Calendar.DAY_OF_YEAR,  spacing);
        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(curMills);
        endCal.set(Calendar.HOUR_OF_DAY, 23);
        endCal.set(Calendar.MINUTE, 59);
        endCal.set(Calendar.SECOND,  59);
        endCal.add(Calendar.DAY_OF_YEAR,  spacing);

        if(calendar.getTimeInMillis() >= startCal.getTimeInMillis()
                && calendar.getTimeInMillis() < endCal.getTimeInMillis()) {
            result = true;
        }
        return result;
	}
	/**
	 * Counts the last 7 × 24 hours from now rather than the calendar week; a time later than now
	 * also passes.
	 */
	private static boolean isInWeek(Calendar calendar){
		long curMills = System.currentTimeMillis();
		if(curMills - calendar.getTimeInMillis() < DAY_MILLIS * 7){
			return true;
		}else {
			return false;
		}
	}


}
