/*
 * Converts between millisecond timestamps in the default time zone and localized labels for five
 * report period types, coded 0 day, 1 week, 2 month, 3 quarter and 5 year, and parses those labels
 * back into the timestamp where each period starts. Formatting goes through getTextFromTimeStramp
 * and parsing through getYearStartTimeStrampFromText, both dispatching on the same codes, and any
 * other code yields an empty string or 0. Weeks are numbered inside a month: a partial leading or
 * trailing calendar week counts for the month only by the weekday tests in ifMonthContainfirstWeek
 * and ifMonthContainlastWeek, so getWeekNum, getWeekText, getWeek and getWeekCountOfMonth shift
 * Calendar's WEEK_OF_MONTH by those tests. The getWeekArray methods build lists of month-week
 * labels from these counts. The class has no fields and each method builds its own Calendar, so
 * calls share no state.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;

import com.nd.android.weiboui.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateUtils {
	public DateUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static int getCurrentDay() {
		long currentTime = System.currentTimeMillis();
		return getDay(currentTime);
	}

	public static int getCurrentMonth() {
		long currentTime = System.currentTimeMillis();
		return getMonth(currentTime);
	}

	public static int getCurrentQuarter() {
		long currentTime = System.currentTimeMillis();
		return getQuarter(currentTime);
	}

	public static long getCurrentTime() {
		Calendar cal = Calendar.getInstance();
		return cal.getTime().getTime();
	}

	public static int getCurrentYear() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		int thisYear = calendar.get(Calendar.YEAR);
		return thisYear;
	}

	/**
	 * 获取当年一月一日（当前时刻）的时间戳
	 * 
	 * @return 返回时间戳
	 */
	public static long getCurrentYearStartTime() {
		// Only month and day are reset, so hour, minute, second and millisecond keep the current
		// clock values; the result is January 1 at the present time of day, not midnight.
		long currentTime = System.currentTimeMillis();
		Calendar cal = java.util.Calendar.getInstance();
		cal.setTimeInMillis(currentTime);
		cal.set(java.util.Calendar.MONTH, 0);
		cal.set(java.util.Calendar.DAY_OF_MONTH, 1);
		return cal.getTimeInMillis();
	}

	/**
	 * Day of month (1–31) in the default time zone; the clear() call does not affect the result
	 * because setTimeInMillis recomputes every field.
	 */
	public static int getDay(long timeStramp) {
		Calendar cal = java.util.Calendar.getInstance();
		cal.clear();
		cal.setTimeInMillis(timeStramp);
		return cal.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Parses a day label from the last match of number, non-digits, number, non-digits, number,
	 * non-digits, taken as year, month and day; "2016/3/5 " gives 2016, 3 and 5, so the result is
	 * local midnight of March 5, 2016. Text with no non-digit after the third number does not
	 * match and all three stay 0.
	 */
	public static long getDay(String dayText) {
		// 1.数据处理
		int year = 0;
		int month = 0;
		int day = 0;
		Pattern pattern = Pattern.compile("(\\d+)\\D+(\\d+)\\D+(\\d+)\\D+");
		Matcher matcher = pattern.matcher(dayText);
		while (matcher.find()) {
			String yearString = matcher.group(1);
			year = Integer.valueOf(yearString);
			String monthString = matcher.group(2);
			month = Integer.valueOf(monthString);
			String dayString = matcher.group(3);
			day = Integer.valueOf(dayString);
		}
		// With no match this becomes getDayTimeStramp(0, 0, 0), which the lenient calendar
		// normalises instead of throwing.
		return getDayTimeStramp(year, month, day);
	}

	/**
	 * Same pattern as getDay(String), returning only the third number of the last match, or 0 when
	 * nothing matches.
	 */
	public static int getDayNumFromText(String dayText) {
		// 1.数据处理
		int dayResult = 0;
		Pattern pattern = Pattern.compile("(\\d+)\\D+(\\d+)\\D+(\\d+)\\D+");
		Matcher matcher = pattern.matcher(dayText);
		while (matcher.find()) {
			String dayString = matcher.group(3);
			dayResult = Integer.valueOf(dayString);
		}
		return dayResult;
	}

	/**
	 * Label for type 0: year, 1-based month and day of month are the three format arguments of the
	 * resource string.
	 */
	public static String getDayText(Context context, long timeStramp) {
		Calendar cal = java.util.Calendar.getInstance();
		cal.clear();
		cal.setTimeInMillis(timeStramp);
		return context.getString(R.string.weibo_format_wholetext_day,
				cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
				cal.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * Local midnight of the given date, since clear() zeroes the time fields; month is 1-based
	 * here, so month 3 becomes Calendar.MONTH 2 (March). Out-of-range values roll over leniently,
	 * e.g. day 0 means the last day of the previous month.
	 */
	public static long getDayTimeStramp(int year, int month, int day) {
		Calendar cal = java.util.Calendar.getInstance();
		cal.clear();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DAY_OF_MONTH, day);
		return cal.getTimeInMillis();
	}

	public static Date getLastDay() {
		Calendar calendar = Calendar.getInstance();
		// One day before now, with the time of day kept.
		calendar.add(Calendar.DATE, -1);
		return calendar.getTime();
	}

	public static Date getLastMonthFirstDay() {
		Calendar cal_1 = Calendar.getInstance();// 获取当前日期
		// The month is stepped back before the day is set, so March 31 first becomes the last day
		// of February and then its 1st; the time of day is kept.
		cal_1.add(Calendar.MONTH, -1);
		cal_1.set(Calendar.DAY_OF_MONTH, 1);// 设置为1号,当前日期既为本月第一天
		return cal_1.getTime();
	}

	public static Date getLastMonthLastDay() {
		Calendar cal_1 = Calendar.getInstance();// 获取当前日期
		// Moving to the 1st of the current month and then back one day gives the last day of the
		// previous month whatever its length.
		cal_1.set(Calendar.DAY_OF_MONTH, 1);
		cal_1.add(Calendar.DAY_OF_MONTH, -1);
		return cal_1.getTime();
	}

	public static String getLastMonthText(Context context) {
		Date date = new Date();
		Calendar cal = java.util.Calendar.getInstance();
		cal.setTime(date);
		// MONTH minus one is normalised leniently, so in January the value -1 becomes December of
		// the previous year; the label is then formatted as type 2.
		cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) - 1);
		return getTextFromTimeStramp(context, cal.getTimeInMillis(), 2);
	}

	public static String getLastQuarterText(Context context) {
		Date date = new Date();
		Calendar cal = java.util.Calendar.getInstance();
		cal.setTime(date);
		// Three months back, formatted as a quarter; from January to March the negative month
		// wraps into the previous year, e.g. February (1) gives -2, which is November and so
		// quarter 4 of last year.
		cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) - 3);
		return getTextFromTimeStramp(context, cal.getTimeInMillis(), 3);
	}

	/**
	 * Label for the period before the current one, using the same type codes as
	 * getTextFromTimeStramp; code 4 or any other unknown code returns an empty string.
	 */
	public static String getLastTimeTextByType(Context context, int reportTimeBy) {
		String currentTimeText = "";
		switch (reportTimeBy) {
		case 0:
			currentTimeText = getYestodayText(context);
			break;
		case 1:
			currentTimeText = getLastWeekText(context);
			break;
		case 2:
			currentTimeText = getLastMonthText(context);
			break;
		case 3:
			currentTimeText = getLastQuarterText(context);
			break;
		case 5:
			currentTimeText = getLastYearText(context);
			break;
		default:
			break;
		}
		return currentTimeText;
	}

	public static String getLastWeekText(Context context) {
		Date date = new Date();
		Calendar cal = java.util.Calendar.getInstance();
		cal.setTime(date);
		// WEEK_OF_MONTH minus one steps back a week; in a month's first week the value 0 is
		// normalised into the previous month. Formatting goes through getWeekText, so partial
		// weeks follow the month-ownership rules.
		cal.set(Calendar.WEEK_OF_MONTH, cal.get(Calendar.WEEK_OF_MONTH) - 1);
		return getTextFromTimeStramp(context, cal.getTimeInMillis(), 1);
	}

	public static long getLastWeekTimeStramp() {
		Calendar cal = java.util.Calendar.getInstance();
		cal.clear();
		cal.setTimeInMillis(System.currentTimeMillis());
		// Same one-week step as getLastWeekText, returned as milliseconds with the current time of
		// day.
		cal.set(Calendar.WEEK_OF_MONTH, cal.get(Calendar.WEEK_OF_MONTH) - 1);
		return cal.getTimeInMillis();
	}

	public static int getLastYear() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		int lastYear = calendar.get(Calendar.YEAR) - 1;
		return lastYear;
	}

	public static String getLastYearText(Context context) {
		Date date = new Date();
		Calendar cal = java.util.Calendar.getInstance();
		cal.setTime(date);
		// Previous year formatted as a type 5 label.
		cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) - 1);
		return getTextFromTimeStramp(context, cal.getTimeInMillis(), 5);
	}

	/**
	 * Get month of date
	 * 
	 * @param timeStramp
	 * @return
	 */
	public static int getMonth(long timeStramp) {
		Calendar cal = java.util.Calendar.getInstance();
		cal.clear();
		cal.setTimeInMillis(timeStramp);
		// Calendar.MONTH is 0-based, so the +1 returns 1–12.
		return cal.get(Calendar.MONTH) + 1;
	}

	/**
	 * Parses a month label from the last match of number, non-digits, number, non-digits;
	 * "2016/3/" gives year 2016 and month 3, and getMonthTimeStramp turns that into local midnight
	 * of March 1, 2016. In "2016/3/5 " only the first two numbers match, because the remaining "5
	 * " has no second number.
	 */
	public static long getMonth(String monthText) {
		// 1.数据处理
		int year = 0;
		int month = 0;
		Pattern pattern = Pattern.compile("(\\d+)\\D+(\\d+)\\D+");
		Matcher matcher = pattern.matcher(monthText);
		while (matcher.find()) {
			String yearString = matcher.group(1);
			year = Integer.valueOf(yearString);
			String monthString = matcher.group(2);
			month = Integer.valueOf(monthString);
		}
		return getMonthTimeStramp(year, month);
	}

	/**
	 * Uses the three-number pattern and returns its second number, so it expects a day or week
	 * label; a two-number month label yields 0.
	 */
	public static int getMonthNumFromText(String monthText) {
		// 1.数据处理
		int monthResult = 0;
		Pattern pattern = Pattern.compile("(\\d+)\\D+(\\d+)\\D+(\\d+)\\D+");
		Matcher matcher = pattern.matcher(monthText);
		while (matcher.find()) {
			String monthString = matcher.group(2);
			monthResult = Integer.valueOf(monthString);
		}
		return monthResult;
	}

	/**
	 * Label for type 2 with year and 1-based month.
	 */
	public static String getMonthText(Context context, long timeStramp) {
		Calendar cal = java.util.Calendar.getInstance();
		cal.clear();
		cal.setTimeInMillis(timeStramp);
		int month = cal.get(Calendar.MONTH) + 1;
		return context.getString(R.string.weibo_format_wholetext_month,
				cal.get(Calendar.YEAR), month);
	}

	/**
	 * DAY_OF_MONTH stays unset after clear(), so the calendar resolves to the 1st of the month at
	 * local midnight.
	 */
	public static long getMonthTimeStramp(int year, int month) {
		Calendar cal = java.util.Calendar.getInstance();
		cal.clear();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		return cal.getTimeInMillis();
	}

	// 获取上周的周一
	public static Date getPreviousWeekMonday() {
		Calendar calendar = Calendar.getInstance();
		// With Monday as first day of week, going back seven days and then setting MONDAY picks
		// the Monday of the previous Monday–Sunday week, keeping the current time of day.
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		calendar.add(Calendar.DATE, -7);
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		return calendar.getTime();
	}

	// 获取上周的周日
	public static Date getPreviousWeekSunday() {
		Calendar calendar = Calendar.getInstance();
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		calendar.add(Calendar.DATE, -7);
		// SUNDAY is the last day of a Monday-first week, so this lands on the Sunday ending the
		// previous week.
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		return calendar.getTime();
	}

	/**
	 * 获取指定日期属于第几季度
	 * 
	 * @param timeStramp
	 * @return
	 */
	public static int getQuarter(long timeStramp) {
		int quarter = 0;
		Calendar cal = java.util.Calendar.getInstance();
		cal.setTimeInMillis(timeStramp);
		// Groups Calendar.MONTH values 0–11 three at a time into quarters 1–4.
		switch (cal.get(Calendar.MONTH)) {
		case 0:
		case 1:
		case 2:
			quarter = 1;
			break;
		case 3:
		case 4:
		case 5:
			quarter = 2;
			break;
		case 6:
		case 7:
		case 8:
			quarter = 3;
			break;
		case 9:
		case 10:
		case 11:
			quarter = 4;
			break;
		default:
			break;
		}
		return quarter;
	}

	/**
	 * Parses a quarter label from the last two-number match; "2016 Q2 " gives year 2016 and
	 * quarter 2, and getQuarterTimeStramp returns local midnight of April 1, 2016.
	 */
	public static long getQuarter(String quarterText) {
		// 1.数据处理
		int year = 0;
		int quarter = 0;
		Pattern pattern = Pattern.compile("(\\d+)\\D+(\\d+)\\D+");
		Matcher matcher = pattern.matcher(quarterText);
		while (matcher.find()) {
			String yearString = matcher.group(1);
			year = Integer.valueOf(yearString);
			String quarterString = matcher.group(2);
			quarter = Integer.valueOf(quarterString);
		}
		return getQuarterTimeStramp(year, quarter);
	}

	public static String getQuarterText(Context context, long timestramp) {
		Calendar cal = java.util.Calendar.getInstance();
		cal.clear();
		cal.setTimeInMillis(timestramp);
		// Integer division maps MONTH 0–11 to quarters 1–4: MONTH 7 (August) gives 7 / 3 + 1 = 3.
		int quarter = cal.get(Calendar.MONTH) / 3 + 1;
		return context.getString(R.string.weibo_format_wholetext_quarter,
				cal.get(Calendar.YEAR), quarter);
	}

	public static long getQuarterTimeStramp(int year, int quarter) {
		Calendar cal = java.util.Calendar.getInstance();
		cal.clear();
		cal.set(Calendar.YEAR, year);
		// The first month of the quarter is (quarter - 1) * 3, so quarter 3 gives MONTH 6 (July);
		// the unset day resolves to the 1st.
		cal.set(Calendar.MONTH, (quarter - 1) * 3);
		return cal.getTimeInMillis();
	}

	/**
	 * Returns the second number of the last two-number match, or 0 without a match.
	 */
	public static int getQuraterNumFromText(String quraterText) {
		// 1.数据处理
		int quarterResult = 0;
		Pattern pattern = Pattern.compile("(\\d+)\\D+(\\d+)\\D+");
		Matcher matcher = pattern.matcher(quraterText);
		while (matcher.find()) {
			String quraterString = matcher.group(2);
			quarterResult = Integer.valueOf(quraterString);
		}
		return quarterResult;
	}

	public static String getTextFromTimeStramp(Context context,
			long timestramp, int reportTimeType) {
		String resultString = "";
		// Dispatches to the label builder for the type; code 4 and other unknown codes leave the
		// empty string.
		switch (reportTimeType) {
		case 0:
			resultString = getDayText(context, timestramp);
			break;
		case 1:
			resultString = getWeekText(context, timestramp);
			break;
		case 2:
			resultString = getMonthText(context, timestramp);
			break;
		case 3:
			resultString = getQuarterText(context, timestramp);
			break;
		case 5:
			resultString = getYearText(context, timestramp);
			break;
		default:
			break;
		}
		return resultString;
	}

	/**
	 * Parses a week label into year, month and the month's own week number, then converts that
	 * back to the start of a calendar week of the month.
	 */
	public static long getWeek(String weekText) {
		// 1.数据处理
		int year = 0;
		int month = 0;
		int week = 0;
		Pattern pattern = Pattern.compile("(\\d+)\\D+(\\d+)\\D+(\\d+)\\D+");
		Matcher matcher = pattern.matcher(weekText);
		while (matcher.find()) {
			String yearString = matcher.group(1);
			year = Integer.valueOf(yearString);
			String monthString = matcher.group(2);
			month = Integer.valueOf(monthString);
			String weekString = matcher.group(3);
			week = Integer.valueOf(weekString);
		}
		// When the month does not own its leading partial week, Calendar's WEEK_OF_MONTH runs one
		// ahead of the label, so label week 1 is calendar week 2.
		long timestramp = 0;
		if (ifMonthContainfirstWeek(year, month))// 若当月不包含第一周，则周数加1
			timestramp = getWeekTimeStramp(year, month, week);
		else {
			timestramp = getWeekTimeStramp(year, month, week + 1);
		}
		return timestramp;
	}

	/**
	 * Lists every month-week label of the given year, January through December, with as many weeks
	 * per month as getWeekCountOfMonth reports.
	 */
	public static List<String> getWeekArray(Context context, int year) {
		List<String> weekArray = new ArrayList<String>();
		Calendar cal = java.util.Calendar.getInstance();
		// cal is not cleared, so the current time of day remains while the date moves to January 1
		// of the year. The month is then stepped forward once per iteration.
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, Calendar.JANUARY);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		int weekCountOfMonth = getWeekCountOfMonth(cal.getTime());
		for (int month = 1; month <= 12; month++) {
			for (int weekCount = 1; weekCount <= weekCountOfMonth; weekCount++) {
				weekArray
						.add(context.getString(R.string.weibo_format_month_week,
								month, weekCount));
			}
			// The day is the 1st, so incrementing the month cannot overflow past the next month;
			// after December the calendar moves to January of the next year, where the loop ends.
			cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1);
			weekCountOfMonth = getWeekCountOfMonth(cal.getTime());
		}
		return weekArray;
	}

	/**
	 * Labels the weeks from beginTime's week through endTime's week by month number only, so the
	 * years of both timestamps are ignored and an end month before the start month gives an empty
	 * list.
	 */
	public static List<String> getWeekArray(Context context, long beginTime,
			long endTime) {
		Calendar calBeginTime = java.util.Calendar.getInstance();
		calBeginTime.setTimeInMillis(beginTime);
		int beginDayOfWeek = getWeekNum(beginTime);
		int weekCountOfMonth = getWeekCountOfMonth(new Date(beginTime));
		Calendar calEndTime = java.util.Calendar.getInstance();
		calEndTime.setTimeInMillis(endTime);
		int endDayOfWeek = getWeekNum(endTime);
		List<String> weekArray = new ArrayList<String>();
		int startMonth = calBeginTime.get(Calendar.MONTH) + 1;
		int endMonth = calEndTime.get(Calendar.MONTH) + 1;
		for (int month = startMonth; month <= endMonth; month++) {
			if (month == startMonth) {
				// When both timestamps fall in the same month the range stops at endTime's week
				// instead of the month's full count.
				for (int weekCount = beginDayOfWeek; weekCount <= (month == endMonth ? endDayOfWeek : weekCountOfMonth); weekCount++) {
					weekArray
							.add(context
									.getString(
											R.string.weibo_format_month_week,
											month, weekCount));
				}
			} else if (month == endMonth) {
				for (int weekCount = 1; weekCount <= endDayOfWeek; weekCount++) {
					weekArray
							.add(context
									.getString(
											R.string.weibo_format_month_week,
											month, weekCount));
				}
			} else {
				for (int weekCount = 1; weekCount <= weekCountOfMonth; weekCount++) {
					weekArray
							.add(context
									.getString(
											R.string.weibo_format_month_week,
											month, weekCount));
				}
			}
			// Resetting to the 1st before advancing keeps a start day such as January 31 from
			// rolling past February into March, which would skip a month's week count.
			calBeginTime.set(Calendar.DAY_OF_MONTH, 1);
			calBeginTime.set(Calendar.MONTH, calBeginTime.get(Calendar.MONTH) + 1);
			weekCountOfMonth = getWeekCountOfMonth(calBeginTime.getTime());
		}
		return weekArray;
	}

	/**
	 * 从指定时间开始获取周数据
	 * 
	 * @param context
	 * @param beginTime
	 * @param toDecember
	 *            true 从指定时间到当年十二月的选项,false 从当年一月到指定时间的选项
	 * @return
	 */
	public static List<String> getWeekArray(Context context, long beginTime,
			boolean toDecember) {
		Calendar calBeginTime = java.util.Calendar.getInstance();
		calBeginTime.setTimeInMillis(beginTime);
		int startMonth = calBeginTime.get(Calendar.MONTH) + 1;
		int beginDayOfWeek = getWeekNum(beginTime);
		Logger.i("DateUtils",
				"weekNum\u7684\u503c\u4e3a\uff1a" + beginDayOfWeek);
		int weekCountOfMonth;
		List<String> weekArray = new ArrayList<String>();
		// When toDecember is true, the list runs from beginTime's week to December. When it is
		// false, it runs from January through beginTime's week.
		if (toDecember) {
			weekCountOfMonth = getWeekCountOfMonth(new Date(beginTime));
			for (int month = startMonth; month <= 12; month++) {
				int startDayOfWeek = 1;
				if (month == startMonth) {
					startDayOfWeek = beginDayOfWeek;
				}
				for (int weekCount = startDayOfWeek; weekCount <= weekCountOfMonth; weekCount++) {
					weekArray.add(context.getString(
							R.string.weibo_format_month_week, month, weekCount));
				}
				// Reset to the 1st, as in the two-timestamp overload, so advancing the month
				// cannot overflow.
				calBeginTime.set(Calendar.DAY_OF_MONTH, 1);
				calBeginTime.set(Calendar.MONTH, calBeginTime.get(Calendar.MONTH) + 1);
				weekCountOfMonth = getWeekCountOfMonth(calBeginTime.getTime());
			}
		} else {
			// 从当年一月一日开始
			Calendar calEndTime = java.util.Calendar.getInstance();
			// Week counts here come from months of the current year, starting at January 1 with
			// the current time of day, whatever the year of beginTime.
			calEndTime.setTimeInMillis(getCurrentYearStartTime());
			weekCountOfMonth = getWeekCountOfMonth(calEndTime.getTime());
			for (int month = 1; month <= startMonth; month++) {
				if (month != startMonth) {
					for (int weekCount = 1; weekCount <= weekCountOfMonth; weekCount++) {
						weekArray
								.add(context
										.getString(
												R.string.weibo_format_month_week,
												month, weekCount));
					}
				} else {
					// The last month stops at beginTime's own week number instead of the full week
					// count.
					for (int weekCount = 1; weekCount <= beginDayOfWeek; weekCount++) {
						weekArray
								.add(context
										.getString(
												R.string.weibo_format_month_week,
												month, weekCount));
					}
				}
				calEndTime.set(Calendar.MONTH, calEndTime.get(Calendar.MONTH) + 1);
				weekCountOfMonth = getWeekCountOfMonth(calEndTime.getTime());
			}
		}
		return weekArray;
	}

	/**
	 * Like the toDecember branch but ending at the current month: getCurrentMonth() is re-read on
	 * each pass and every listed month, the current one included, gets its full week count. Only
	 * month numbers are compared, so a beginTime in a later month of an earlier year gives an
	 * empty list.
	 */
	public static List<String> getWeekArrayToNow(Context context, long beginTime) {
		Calendar calBeginTime = java.util.Calendar.getInstance();
		calBeginTime.setTimeInMillis(beginTime);
		int startMonth = calBeginTime.get(Calendar.MONTH) + 1;
		int beginDayOfWeek = getWeekNum(beginTime);
		Logger.i("DateUtils",
				"weekNum\u7684\u503c\u4e3a\uff1a" + beginDayOfWeek);

		List<String> weekArray = new ArrayList<String>();
		int weekCountOfMonth = getWeekCountOfMonth(new Date(beginTime));
		for (int month = startMonth; month <= getCurrentMonth(); month++) {
			int startDayOfWeek = 1;
			if (month == startMonth) {
				startDayOfWeek = beginDayOfWeek;
			}
			for (int weekCount = startDayOfWeek; weekCount <= weekCountOfMonth; weekCount++) {
				weekArray.add(context.getString(
						R.string.weibo_format_month_week, month, weekCount));
			}
			calBeginTime.set(Calendar.DAY_OF_MONTH, 1);
			calBeginTime.set(Calendar.MONTH, calBeginTime.get(Calendar.MONTH) + 1);
			weekCountOfMonth = getWeekCountOfMonth(calBeginTime.getTime());
		}
		return weekArray;
	}

	/**
	 * 返回指定日期所在月份的周数
	 * 
	 * @param date
	 * @return
	 */
	public static int getWeekCountOfMonth(Date date) {
		// Counts owned weeks from the WEEK_OF_YEAR of the month's first day and of the day seven
		// days before its last day, then adds the owned partial weeks at the ends. If the first
		// day falls in week 10 and the earlier day in week 13, the result is 3 with neither end
		// owned, 4 with one and 5 with both. Week numbers follow the default locale's week rules.
		int weekCount = 0;
		Date monthFirstDay = DateUtil.getFirstDateOfMonth(date);
		Date monthLastDay = DateUtil.getLastDateOfMonth(date);
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.setTime(date);
		cal.setTime(monthFirstDay);
		int firstWeek = cal.get(Calendar.WEEK_OF_YEAR);
		// Date.setDate shifts the Date returned by DateUtil back seven days in place, and cal is
		// then left on that shifted day for the checks below.
		monthLastDay.setDate(monthLastDay.getDate() - 7);
		cal.setTime(monthLastDay);
		int lastWeek = cal.get(Calendar.WEEK_OF_YEAR);

		boolean firstWeekContainsThisMonth = false;
		// Moves to the 1st of the shifted day's month; the test accepts DAY_OF_WEEK 1–5, Sunday
		// through Thursday.
		cal.set(Calendar.DATE, 1);
		// 若1日在周四及以前，则第一周包含在本月中
		if (cal.get(Calendar.DAY_OF_WEEK) - 1 < 5)
			firstWeekContainsThisMonth = true;

		boolean lastWeekContainsThisMonth = false;
		// Moves to the month's last day; only DAY_OF_WEEK 5–7, Thursday to Saturday, passes this
		// test.
		cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE));
		// 若月末在周四及以后，则最后一周包含在本月中
		if ((cal.get(Calendar.DAY_OF_WEEK) - 1) > 3)
			lastWeekContainsThisMonth = true;
		// 均不包含两头周，则减去两头周
		if (!firstWeekContainsThisMonth && !lastWeekContainsThisMonth)
			weekCount = lastWeek - firstWeek;
		else // 仅一头周，则减去
		if (!firstWeekContainsThisMonth || !lastWeekContainsThisMonth)
			weekCount = lastWeek - firstWeek + 1;
		else
			// 两头周都包含本月中，则为本月总周数
			weekCount = lastWeek - firstWeek + 2;

		return weekCount;
	}

	// 获取日期所在星期的第一天
	public static Date getWeekFirstDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		// Stepping a Sunday back to Saturday before setting MONDAY returns the Monday six days
		// earlier whether the calendar's week begins on Sunday or Monday; other days get the
		// Monday of their Monday–Sunday week, time of day kept.
		calendar.setTime(date);
		// 如果是星期天，则需要减一天
		if (Calendar.SUNDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
			calendar.add(Calendar.DAY_OF_MONTH, -1);
		}
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		return calendar.getTime();
	}

	// 获取日期所在星期的最后一天
	public static Date getWeekLastDay(Date date) {
		Date startDate = getWeekFirstDay(date);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(startDate);
		// Six days after that Monday is the Sunday closing the same week, with the time of day
		// kept.
		calendar.add(Calendar.DAY_OF_MONTH, 6);
		return calendar.getTime();
	}

	/**
	 * Converts WEEK_OF_MONTH into the month's own week number: one is subtracted when the month
	 * lacks its leading partial week, and one more when the date lies in the month's last calendar
	 * week and the month lacks that trailing week. For a month whose 1st is a Friday, a date in
	 * calendar week 3 that is not the last week gives 3 - 1 = 2.
	 */
	public static int getWeekNum(long timeStramp) {
		int weekCount = 0;
		Calendar cal = java.util.Calendar.getInstance();
		cal.clear();
		cal.setTimeInMillis(timeStramp);
		int actualWeeked = cal.getActualMaximum(Calendar.WEEK_OF_MONTH);
		boolean isLastWeek = false;
		if (actualWeeked == cal.get(Calendar.WEEK_OF_MONTH))
			isLastWeek = true;
		// 判断当前选择的月份是否包含第一周
		boolean firstWeekContainsThisMonth = ifMonthContainfirstWeek(
				cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1);
		boolean lastWeekContainsThisMonth = ifMonthContainlastWeek(
				cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1);
		// 未包含该周，则减去
		if (!firstWeekContainsThisMonth)
			weekCount++;
		if (!lastWeekContainsThisMonth && isLastWeek) {
			weekCount++;
		}
		return cal.get(Calendar.WEEK_OF_MONTH) - weekCount;
	}

	/**
	 * Returns the third number of the last three-number match, or 0 without a match.
	 */
	public static int getWeekNumFromText(String weekText) {
		int weekResult = 0;
		Pattern pattern = Pattern.compile("(\\d+)\\D+(\\d+)\\D+(\\d+)\\D+");
		Matcher matcher = pattern.matcher(weekText);
		while (matcher.find()) {
			String weekString = matcher.group(3);
			weekResult = Integer.valueOf(weekString);
		}
		return weekResult;
	}

	/**
	 * Label for type 1 as year, month and the month's own week number.
	 */
	public static String getWeekText(Context context, long timeStramp) {
		Calendar cal = java.util.Calendar.getInstance();
		cal.clear();
		cal.setTimeInMillis(timeStramp);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		// A day in a trailing partial week that the month does not own is labelled as week 1 of
		// the following month, with December followed by January of the next year.
		if (inLastWeek(timeStramp)) {
			if (!ifMonthContainlastWeek(year, month)) {
				return context.getString(
						R.string.weibo_format_wholetext_week,
						month == 12 ? year + 1 : year, month % 12 + 1, 1);
			} else {
				// When the month owns its trailing week, that last week's number is the month's
				// total from getWeekCountOfMonth.
				return context
						.getString(
								R.string.weibo_format_wholetext_week,
								cal.get(Calendar.YEAR),
								cal.get(Calendar.MONTH) + 1,
								getWeekCountOfMonth(new Date(timeStramp)));
			}
		}
		// Without an owned leading week, calendar week 2 is labelled week 1, and so on.
		if (!ifMonthContainfirstWeek(year, month)) {
			return context.getString(R.string.weibo_format_wholetext_week,
					cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
					cal.get(Calendar.WEEK_OF_MONTH) - 1);
		}
		return context.getString(R.string.weibo_format_wholetext_week,
				cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
				cal.get(Calendar.WEEK_OF_MONTH));
	}

	/**
	 * 获取指定周开始的时间戳
	 * 
	 * @param year
	 * @param month
	 * @param week
	 * @return
	 */
	public static long getWeekTimeStramp(int year, int month, int week) {
		Calendar cal = java.util.Calendar.getInstance();
		cal.clear();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.WEEK_OF_MONTH, week);
		// Reading DAY_OF_MONTH forces YEAR, MONTH and WEEK_OF_MONTH to resolve to a date; with
		// DAY_OF_WEEK unset the calendar uses its first day of week, so under a Sunday-first week
		// the added day gives that week's Monday at local midnight.
		cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + 1); // 手动加一天
		return cal.getTimeInMillis();
	}

	public static int getYear() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		int thisYear = calendar.get(Calendar.YEAR);
		return thisYear;
	}

	public static int getYear(long timeStramp) {
		Calendar cal = java.util.Calendar.getInstance();
		cal.setTimeInMillis(timeStramp);
		return cal.get(Calendar.YEAR);
	}

	/**
	 * Parses a year label by dropping its last character, e.g. "2016Y" gives 2016, and returns
	 * local midnight of January 1 of that year.
	 */
	public static long getYear(String yearText) {
		return getYearTimeStramp(getYearNumFromText(yearText));
	}

	public static int getYearNumFromText(String yearText) {
		// An empty string makes substring(0, -1) throw StringIndexOutOfBoundsException, and a
		// non-numeric remainder throws NumberFormatException.
		return Integer.valueOf(yearText.substring(0, yearText.length() - 1));
	}

	/**
	 * Takes the year from a label of the given type: the first number of the last three-number
	 * match for day and week, of the last two-number match for month and quarter, all but the last
	 * character for year; unknown types give 0.
	 */
	public static int getYearNumFromText(String timeText, int reportTimeBy) {
		int resultDate = 0;
		switch (reportTimeBy) {
		case 0:
			Pattern pattern0 = Pattern
					.compile("(\\d+)\\D+(\\d+)\\D+(\\d+)\\D+");
			Matcher matcher0 = pattern0.matcher(timeText);
			while (matcher0.find()) {
				String yearString = matcher0.group(1);
				resultDate = Integer.valueOf(yearString);
			}
			break;
		case 1:
			Pattern pattern = Pattern
					.compile("(\\d+)\\D+(\\d+)\\D+(\\d+)\\D+");
			Matcher matcher = pattern.matcher(timeText);
			while (matcher.find()) {
				String yearString = matcher.group(1);
				resultDate = Integer.valueOf(yearString);
			}
			break;
		case 2:
		case 3:
			Pattern pattern1 = Pattern.compile("(\\d+)\\D+(\\d+)\\D+");
			Matcher matcher1 = pattern1.matcher(timeText);
			while (matcher1.find()) {
				String yearString = matcher1.group(1);
				resultDate = Integer.valueOf(yearString);
			}
			break;
		case 5:
			resultDate = Integer.valueOf(timeText.substring(0,
					timeText.length() - 1));
			break;
		default:
			break;
		}
		return resultDate;
	}

	/**
	 * Returns the start of the period the label names, day, week, month, quarter or year according
	 * to the type; unknown types give 0.
	 */
	public static long getYearStartTimeStrampFromText(String timeText,
			int reportTimeType) {
		long resultDate = 0;
		switch (reportTimeType) {
		case 0:
			resultDate = getDay(timeText);
			break;
		case 1:
			resultDate = getWeek(timeText);
			break;
		case 2:
			resultDate = getMonth(timeText);
			break;
		case 3:
			resultDate = getQuarter(timeText);
			break;
		case 5:
			resultDate = getYear(timeText);
			break;
		default:
			break;
		}
		return resultDate;
	}

	public static String getYearText(Context context, long timeStramp) {
		Calendar cal = java.util.Calendar.getInstance();
		cal.clear();
		cal.setTimeInMillis(timeStramp);
		return context.getString(R.string.weibo_format_year,
				cal.get(Calendar.YEAR));
	}

	/**
	 * January 1 at local midnight, since MONTH and DAY_OF_MONTH stay unset after clear().
	 */
	public static long getYearTimeStramp(int year) {
		Calendar cal = java.util.Calendar.getInstance();
		cal.clear();
		cal.set(Calendar.YEAR, year);
		return cal.getTimeInMillis();
	}

	public static String getYestodayText(Context context) {
		Date date = new Date();
		Calendar cal = java.util.Calendar.getInstance();
		cal.setTime(date);
		// Today's date minus one is normalised leniently, so on the 1st the value 0 becomes the
		// last day of the previous month.
		cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DATE) - 1);
		return getTextFromTimeStramp(context, cal.getTimeInMillis(), 0);
	}

	/**
	 * 判断指定年月的第一周是否包含在当月（当月1日在周四及以前）
	 * 
	 * @param year
	 * @param month
	 * @return
	 */
	private static boolean ifMonthContainfirstWeek(int year, int month) {
		Calendar cal = java.util.Calendar.getInstance();
		cal.clear();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so a 1st on Sunday through Thursday
		// passes; a 1st on Friday gives 6 - 1 = 5 and fails.
		return cal.get(Calendar.DAY_OF_WEEK) - 1 < 5 ? true : false;
	}

	/**
	 * 判断指定年月的最后一周是否包含在当月（月末为周日或周四及以后）
	 * 
	 * @param year
	 * @param month
	 * @return
	 */
	private static boolean ifMonthContainlastWeek(int year, int month) {
		Calendar cal = java.util.Calendar.getInstance();
		cal.clear();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		// A month ending on Wednesday gives 4 - 1 = 3, which fails both tests.
		return cal.get(Calendar.DAY_OF_WEEK) == 1
				|| cal.get(Calendar.DAY_OF_WEEK) - 1 > 3 ? true : false;
	}

	/**
	 * 当前时间戳是否位于所在月份的最后一周
	 * 
	 * @param timeStamp
	 * @return
	 */
	private static boolean inLastWeek(long timeStamp) {
		Calendar cal = java.util.Calendar.getInstance();
		cal.clear();
		cal.setTimeInMillis(timeStamp);
		// getActualMaximum(WEEK_OF_MONTH) is the number of calendar weeks the month spans under
		// the default locale's week rules.
		return cal.get(Calendar.WEEK_OF_MONTH) == cal
				.getActualMaximum(Calendar.WEEK_OF_MONTH);
	}

	public static boolean isFirstDay() {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.setTimeInMillis(System.currentTimeMillis());
		// DAY_OF_YEAR is 1 only on January 1.
		return cal.get(Calendar.DAY_OF_YEAR) == 1;
	}

	public static boolean isInFirstMonth() {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.setTimeInMillis(System.currentTimeMillis());
		return cal.get(Calendar.MONTH) == Calendar.JANUARY;
	}

	/**
	 * 当前时间是否位于第一季度
	 * 
	 * @return
	 */
	public static boolean isInFirstQuarter() {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.setTimeInMillis(System.currentTimeMillis());
		// Calendar.MARCH is 2, so months 0–2 pass.
		return cal.get(Calendar.MONTH) <= Calendar.MARCH;
	}

	public static boolean isInFirstWeek() {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.setTimeInMillis(System.currentTimeMillis());
		// Requires both label week 1 as computed by getWeekNum and the month of January.
		return getWeekNum(cal.getTimeInMillis()) == 1
				&& cal.get(Calendar.MONTH) == Calendar.JANUARY;

	}

}
