/*
 * Converts a Gregorian date to a lunar year, month, day and leap flag. It counts days from a fixed
 * start, subtracts whole lunar years and then lunar months, and reads each length from the
 * per-year bit table; lunarToTextDay then turns that four-element result into Chinese day text.
 * Every helper indexes the table at year - 1900, so each works only for years the table covers.
 */
package com.nd.pbl.pblcomponent.sign.util;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Chinese lunar dates for 1900..2099.
 */
public class LunarCalendar {
    /**
     * Per lunar year from 1900: bits 4..15 big (30 day) months 1..12 from bit 15 down, bits 0..3
     * the leap month (0 = none), bit 16 a big leap month.
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x06e95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x0a2e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252};
    /**
     * DAY_TENS is picked by day / 10 and NUMBERS by day % 10, which is why NUMBERS holds the ten
     * sign at index 0.
     */
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] NUMBERS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};

    public LunarCalendar() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static int leapMonth(int year) {
        return LUNAR_INFO[year - 1900] & 0xf;
    }

    private static int leapDays(int year) {
        return leapMonth(year) == 0 ? 0 : ((LUNAR_INFO[year - 1900] & 0x10000) != 0 ? 30 : 29);
    }

    /**
     * Month 1 tests 0x10000 >> 1 = 0x8000 and month 12 tests 0x10, so months 1..12 map onto bits
     * 15 down to 4.
     */
    private static int monthDays(int year, int month) {
        return (LUNAR_INFO[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    /**
     * Starts from 12 months of 29 days (348). It adds one day for each set bit from 0x8000 down to
     * 0x10, which are the twelve big-month flags, then adds the leap month's days.
     */
    private static int yearDays(int year) {
        int sum = 348;
        for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
            sum += (LUNAR_INFO[year - 1900] & bit) != 0 ? 1 : 0;
        }
        return sum + leapDays(year);
    }

    /**
     * @param month 1..12
     * @return {lunar year, lunar month 1..12, lunar day 1..30, 1 when a leap month else 0}
     */
    public static int[] solarToLunar(int year, int month, int day) {
        // Both calendars are cleared and set in UTC, so each sits at midnight UTC with no
        // daylight-saving shift and the difference divides into whole days.
        Calendar base = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        base.clear();
        base.set(1900, Calendar.JANUARY, 31);
        Calendar date = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        date.clear();
        date.set(year, month - 1, day);
        // offset counts days since 1900-01-31, which the loops treat as day 1 of month 1 of lunar
        // year 1900. For example, 1900-02-01 gives offset 1 and so day 2.
        int offset = (int) ((date.getTimeInMillis() - base.getTimeInMillis()) / 86400000L);
        int lunarYear = 1900;
        // The year stops advancing at 2099, the table's last year, so the index into LUNAR_INFO
        // stays in range.
        while (lunarYear < 2099 && offset >= yearDays(lunarYear)) {
            offset -= yearDays(lunarYear++);
        }
        int leap = leapMonth(lunarYear);
        int lunarMonth = 1;
        boolean isLeap = false;
        // After regular month leap, the loop visits the leap month, with isLeap true and leapDays
        // as its length, before moving on. With leap 4 the order is 1, 2, 3, 4, leap 4, 5. The
        // loop stops at the first month longer than what is left of offset.
        while (lunarMonth <= 12) {
            int days = isLeap ? leapDays(lunarYear) : monthDays(lunarYear, lunarMonth);
            if (offset < days) {
                break;
            }
            offset -= days;
            if (!isLeap && lunarMonth == leap) {
                isLeap = true;
            } else {
                isLeap = false;
                lunarMonth++;
            }
        }
        // What remains of offset is the zero-based day in the month found, hence the + 1.
        return new int[]{lunarYear, lunarMonth, offset + 1, isLeap ? 1 : 0};
    }

    /**
     * Day text such as 初五 or 廿三; the first day of a month shows the month, e.g. 正月 or 闰四月.
     */
    public static String lunarToTextDay(int[] lunar) {
        int day = lunar[2];
        if (day == 1) {
            // lunar[1] - 1 indexes MONTHS, so month 11 gives MONTHS[10] and the text 冬月.
            return (lunar[3] == 1 ? "闰" : "") + MONTHS[lunar[1] - 1] + "月";
        }
        // Days 10 and 20 are spelled out because the general rule below would give 十十 and 廿十.
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        // For example, day 15 gives DAY_TENS[1] + NUMBERS[5], which is 十五.
        return DAY_TENS[day / 10] + NUMBERS[day % 10];
    }
}
