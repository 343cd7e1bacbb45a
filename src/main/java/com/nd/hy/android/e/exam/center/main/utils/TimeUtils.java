/*
 * Converts between "yyyy-MM-dd'T'HH:mm:ss" strings, Dates and epoch milliseconds, and formats
 * second counts for countdown displays. Parsing of those strings goes through one lazily created
 * SimpleDateFormat kept in a static field, shared by dateToHhmmString, isoToDate and
 * isoToDateString. Output formatters are created per call. Failures are caught and give an empty
 * string, the current time or 0, depending on the method.
 */
package com.nd.hy.android.e.exam.center.main.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.e.exam.center.main.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期处理工具类
 */
public class TimeUtils {

    public static final String sdfYMDHM = "yyyy-MM-dd HH:mm";
    public static final String sdfHM = "HH:mm";
    private static SimpleDateFormat simpleDateFormat;

    public static String dateToHhmmString(String date){
        // Any failure, including a null or malformed input, returns "" instead of throwing.
        String string="";
        try {
             Date date1=getIsoFormat().parse(date);
             string=new SimpleDateFormat(sdfHM).format(date1);
        }
        catch (Exception e){

        }
        return string;
    }

    public static String dateToString(Date date, String sdf){
        if(date!=null){
            return new SimpleDateFormat(sdf).format(date);
        }
        else{
            return "";
        }
    }

    public static String formatCompetitionTime(long time) {
        int second = (int) (time % 60); // 秒
        int minute = (int) ((time / 60) % 60) ; // 分
        int hour = (int) ((time / 3600));    // 时
        int day = (int) ((time / 3600)/24); //天
        // hour here is the total hour count, not wrapped at 24, but any full day returns only the
        // day count: 3725 gives "01 : 02 : 05", while 90000 gives "1".
        if (day>0){
            return String.valueOf(day);
        }else  {
            return String.format("%02d : %02d : %02d", hour, minute, second);
        }
    }

    /*
   * 将时间转换为时间戳
   * time:yyyy-MM-dd'T'HH:mm:ss
   */
    public static long formatLong(String time){
        long timeStamp = 0;
        // Empty or null input and parse errors both give 0.
        if (!TextUtils.isEmpty(time)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                timeStamp = sdf.parse(time).getTime();
            } catch(ParseException e) {
                e.printStackTrace();
            }
        }
        return timeStamp;
    }

    /**
     * 格式化显示时间
     */
        public static String formatRemain(Context context, long remainSeconds) {
            // Negative counts are clamped to zero, so they end in the seconds-only template with
            // 0.
            if (remainSeconds < 0) {
                remainSeconds = 0;
            }  
            int second = (int) (remainSeconds % 60); // 秒
            int minute = (int) ((remainSeconds / 60) % 60) ; // 分
            int hour = (int) ((remainSeconds / 3600) % 24);    // 时
            int day = (int) ((remainSeconds / 3600)/24); //天

             // At most two units are shown: 90061 seconds passes day 1 and hour 1, 3725 passes
             // hour 1 and minute 2, and 45 uses the seconds-only template.
             if (day>0){
                 return String.format(context.getString(R.string.hyeec_quiz_remain_time_with_day), day, hour);
             }
             else if(hour>0){
                 return String.format(context.getString(R.string.hyeec_quiz_remain_time_no_day), hour, minute);
             }
             else if(minute>0){
                 return String.format(context.getString(R.string.hyeec_quiz_remain_time_no_hour), minute, second);
             }
             else {
                 return String.format(context.getString(R.string.hyeec_quiz_second),second);
             }  

    }

    private static SimpleDateFormat getIsoFormat() {
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        }
        return simpleDateFormat;
    }

    public static Date isoToDate(String date)  {
        Date date1;
        try{
            date1=getIsoFormat().parse(date);
        }
        catch (Exception e){
            // Unlike the string helpers, a null or unparseable input yields the current time
            // rather than an empty result.
            date1=new Date();
        }
        return date1;
    }

    public static String isoToDateString(String date) {
        String string="";
        try {
            Date date1=getIsoFormat().parse(date);
            string=new SimpleDateFormat(sdfYMDHM).format(date1);
        }
        catch (Exception e){

        }
        return string;
     }

    /**
     * Takes epoch milliseconds and formats them in the default time zone as "yyyy-MM-dd HH:mm".
     */
    public static String isoToDateString(long date) {
        String string="";
        try {
            Date date1=new Date(date);
            string=new SimpleDateFormat(sdfYMDHM).format(date1);
        }
        catch (Exception e){

        }
        return string;
    }

    /**
     * Full date and time to the second; the quoted space is a literal separator.
     */
    public static String getTimeStr(long loginTime) {
        Date date=new Date(loginTime);
        return new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss").format(date);
    }
}
