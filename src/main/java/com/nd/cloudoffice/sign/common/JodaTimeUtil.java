/*
 * Date and time helpers built on Joda-Time. They extract fields from date strings, build 上午/下午
 * HH:mm labels, give localized weekday names and reformat dates between patterns. They also give
 * the first and last dates of a week, month, quarter or year as yyyy-MM-dd strings. The
 * single-field getters parse with new DateTime(String), which takes ISO-8601 text, while
 * getHHmm(String) needs "yyyy-MM-dd HH:mm:ss". The quarter bounds delegate to the month bounds.
 */
package com.nd.cloudoffice.sign.common;

import android.content.Context;

import com.nd.cloudoffice.sign.R;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class JodaTimeUtil {

    public JodaTimeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int getYear(final String datetime){
        // new DateTime(String) parses ISO-8601 text such as "2014-08-12T21:29:58"; a space between
        // date and time is rejected with IllegalArgumentException, and fields are read in the
        // default time zone.
        DateTime datetimeTmp=new DateTime(datetime);
        return datetimeTmp.getYear();
    }

    public static int getMonthOfYear(final String datetime){
        DateTime datetimeTmp=new DateTime(datetime);
        return datetimeTmp.getMonthOfYear();
    }

    public static int getDayOfMonth(final String datetime){
        DateTime datetimeTmp=new DateTime(datetime);
        return datetimeTmp.getDayOfMonth();
    }

    public static int getHour(final String datetime){
        DateTime datetimeTmp=new DateTime(datetime);
        return datetimeTmp.getHourOfDay();
    }

    public static int getMinute(final String datetime){
        DateTime datetimeTmp=new DateTime(datetime);
        return datetimeTmp.getMinuteOfHour();
    }

    public static DateTime dateToJ(final Date date){
        DateTime datetimeTmp=new DateTime(date);
        return datetimeTmp;
    }

    /**
     * Formats the current time with a Joda pattern, so "yyyy-MM-dd" gives today's date.
     */
    public static String format(final String format){
        return nowDate().toString(format);
    }
    
    /**
     * An invalid pattern or a null date is caught and gives "".
     */
    public static String date2String(final Date date,final String format){
		String datetime="";
		try {
			SimpleDateFormat f = new SimpleDateFormat(format);
			datetime = f.format(date);
		}catch(Exception e){}
		return datetime;
	}


    public static String formatDate(final String format,final DateTime datetime){
        return datetime.toString(format);
    }

    /**
     * The current instant in the default time zone, read by format and getNowtQuarter.
     */
    public static DateTime nowDate(){
        return new DateTime();
    }

    public static String getHHmm(final String datetime){
        String theTime = "";
        // Only "yyyy-MM-dd HH:mm:ss" is accepted; other text throws IllegalArgumentException. The
        // hour stays on the 24-hour clock, so "2014-08-12 21:05:00" gives "下午 21:05" and 09:07
        // gives "上午 09:07".
        DateTime dateTime = DateTime.parse(datetime, DateTimeFormat
                .forPattern("yyyy-MM-dd HH:mm:ss"));
        int hour = dateTime.getHourOfDay();
        int minute = dateTime.getMinuteOfHour();
        String realHour = "";
        String realMinute = "";
        if (hour < 12)
            theTime = "上午 ";
        else
            theTime = "下午 ";
        // Hour and minute are zero-padded to two digits.
        if (hour < 10) {
            realHour = "0" + hour;
        } else {
            realHour = "" + hour;
        }
        theTime += realHour;
        if (minute < 10) {
            realMinute = ":0" + minute;
        } else {
            realMinute = ":" + minute;
        }
        theTime += realMinute;
        return theTime;
    }
    /**
     * Builds the same label as getHHmm(String), read from a Date in the default time zone.
     */
    public static String getHHmm(final Date date){
        String theTime = "";
        DateTime datetime = new DateTime(date);
        int hour = datetime.getHourOfDay();
        int minute = datetime.getMinuteOfHour();
        String realHour = "";
        String realMinute = "";
        if (hour < 12)
            theTime = "上午 ";
        else
            theTime = "下午 ";
        if (hour < 10) {
            realHour = "0" + hour;
        } else {
            realHour = "" + hour;
        }
        theTime += realHour;
        if (minute < 10) {
            realMinute = ":0" + minute;
        } else {
            realMinute = ":" + minute;
        }
        theTime += realMinute;
        return theTime;
    }


    //获得星期
    public static String getDayOfWeek(final String datetime,Context context){
        String week="";
        DateTime dateTimeTmp=new DateTime();
        // A null or empty string means now. Joda numbers Monday as 1 and Sunday as 7, so Monday
        // maps to the week1 resource and Sunday to week0.
        DateTime dateTime=datetime==null||"".equals(datetime)?dateTimeTmp:new DateTime(datetime);
        switch (dateTime.getDayOfWeek()){
            case 1:
            	week=context.getString(R.string.Common_SignIn_week1);
            	break;
            case 2:
            	week=context.getString(R.string.Common_SignIn_week2);
                break;
            case 3:
            	week=context.getString(R.string.Common_SignIn_week3);
                break;
            case 4:
            	week=context.getString(R.string.Common_SignIn_week4);
                break;
            case 5:
            	week=context.getString(R.string.Common_SignIn_week5);
                break;
            case 6:
            	week=context.getString(R.string.Common_SignIn_week6);
                break;
            case 7:
                week=context.getString(R.string.Common_SignIn_week0);
                break;
        }
        return week;
    }
    public static String getDayOfWeek(final Date datetime,Context context){
        String week="";
        DateTime dateTimeTmp=new DateTime();
        // A null Date means now; otherwise the same Monday-1 to Sunday-7 mapping applies.
        DateTime dateTime=datetime==null||"".equals(datetime)?dateTimeTmp:new DateTime(datetime);
        switch (dateTime.getDayOfWeek()){
            case 1:
            	week=context.getString(R.string.Common_SignIn_week1);
            	break;
            case 2:
            	week=context.getString(R.string.Common_SignIn_week2);
                break;
            case 3:
            	week=context.getString(R.string.Common_SignIn_week3);
                break;
            case 4:
            	week=context.getString(R.string.Common_SignIn_week4);
                break;
            case 5:
            	week=context.getString(R.string.Common_SignIn_week5);
                break;
            case 6:
            	week=context.getString(R.string.Common_SignIn_week6);
                break;
            case 7:
                week=context.getString(R.string.Common_SignIn_week0);
                break;
        }
        return week;
    }
    
    /**
     * Null arguments give "". If parsing fails, "" is returned.
     */
    public static String stringDateFormat(String dateStr,String oldFormat,String newFormat) {
		if (dateStr == null || oldFormat == null || newFormat == null) {
			return "";
		}
		// Both patterns use SimpleDateFormat letters, so "2014-08-12 21:29:58" with "yyyy-MM-dd
		// HH:mm:ss" and "MM/dd" gives "08/12". An invalid pattern throws IllegalArgumentException
		// here, before the try.
		SimpleDateFormat sdf = new SimpleDateFormat(oldFormat);
		SimpleDateFormat sdf2 = new SimpleDateFormat(newFormat);

		Date date = null;
		try {
			date = sdf.parse(dateStr);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return sdf2.format(date);
	}

    public static String getCurrentWeekEndtTime(int year,int weekOfYear){
        // Takes today's date moved into the given year, then sets the ISO week number and day 7,
        // so the result is that week's Sunday as yyyy-MM-dd.
        LocalDate dateTime=new LocalDate().withYear(year).withWeekOfWeekyear(weekOfYear).withDayOfWeek(7);
        return dateTime.toString();
    }

    public static String getCurrentWeekStartTime(int year,int weekOfYear){
        // Day 1 is Monday. ISO weeks follow the weekyear, which can begin in the previous
        // December; ISO week 1 of 2015, for example, starts on 2014-12-29.
        LocalDate dateTime=new LocalDate().withYear(year).withWeekOfWeekyear(weekOfYear).withDayOfWeek(1);
        return dateTime.toString();
    }

    public static String getCurrentYearEndtTime(int year){
        // The maximum day of the year lands on December 31 in leap and common years alike, e.g.
        // "2016-12-31".
        LocalDate dateTime=new LocalDate().withYear(year).dayOfYear().withMaximumValue();
        return dateTime.toString();
    }

    public static String getCurrentYearStartTime(int year){
        LocalDate dateTime=new LocalDate().withYear(year).withDayOfYear(1);
        return dateTime.toString();
    }

    //季
    public static String getCurrentQuarterEndtTime(int year,int monthOfQuarter){
        String dateTime="";
        // Quarter q ends with month 3q, so quarter 2 of 2016 gives "2016-06-30"; any value outside
        // 1 to 4 returns "".
        if (monthOfQuarter==1)
            dateTime= getCurrentMonthEndtTime(year, 3);
        else if (monthOfQuarter==2)
            dateTime=getCurrentMonthEndtTime(year,6);
        else if (monthOfQuarter==3)
            dateTime=getCurrentMonthEndtTime(year,9);
        else if (monthOfQuarter==4)
            dateTime=getCurrentMonthEndtTime(year,12);
        return dateTime;
    }

    public static String getCurrentQuarterStartTime(int year,int monthOfQuarter){
        String dateTime="";
        // Quarter q starts with month 3q-2, so quarter 3 of 2016 gives "2016-07-01"; any value
        // outside 1 to 4 returns "".
        if (monthOfQuarter==1)
            dateTime= getCurrentMonthStartTime(year, 1);
        else if (monthOfQuarter==2)
            dateTime= getCurrentMonthStartTime(year,4);
        else if (monthOfQuarter==3)
            dateTime= getCurrentMonthStartTime(year,7);
        else if (monthOfQuarter==4)
            dateTime= getCurrentMonthStartTime(year,10);
        return dateTime;
    }

    public static String getCurrentMonthEndtTime(int year,int monthOfYear){
        LocalDate datetime=new LocalDate();
        datetime.withYear(year).withMonthOfYear(monthOfYear).getDayOfMonth();
        // The maximum day of the month follows the month's length, so February 2016 gives
        // "2016-02-29" and February 2015 gives "2015-02-28".
        LocalDate dateTime=datetime.withYear(year).withMonthOfYear(monthOfYear).dayOfMonth().withMaximumValue();
        return dateTime.toString();
    }

    public static String getCurrentMonthStartTime(int year,int monthOfYear){
        // Returns the first of the month, so (2016, 4) gives "2016-04-01".
        LocalDate dateTime=new LocalDate().withYear(year).withMonthOfYear(monthOfYear).withDayOfMonth(1);
        return dateTime.toString();
    }

    /**
     * Maps the current month to its quarter: 1–3 gives 1, 4–6 gives 2, 7–9 gives 3 and 10–12 gives
     * 4. An August date therefore gives 3, a value the quarter start and end helpers accept.
     */
    public static int getNowtQuarter(){
        int month=nowDate().getMonthOfYear();
        int value=1;
        if (month>=1&&month<=3)
            value=1;
        else if (month>=4&&month<=6)
            value=2;
        else if (month>=7&&month<=9)
            value=3;
        else if (month>=10&&month<=12)
            value=4;
        return value;
    }

}
