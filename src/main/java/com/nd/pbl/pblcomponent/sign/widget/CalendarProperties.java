/*
 * Holds state shared by all calendar pages and cells: the date click listener, the reference
 * today, two LRU caches of month data keyed by zipYearMonth, and a memo of status colours. Status
 * colours are found by reflection on R.color, so a colour resource named with the status as suffix
 * is enough to give that status a colour.
 */
package com.nd.pbl.pblcomponent.sign.widget;

import android.support.v4.util.LruCache;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.sign.domain.SignMonthInfo;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CalendarProperties {

    private CalendarItemView.OnDateClickListener onDateClickListener;
    private LruCache<Integer, SignMonthInfo> monthCache;
    private LruCache<Integer, SignMonthInfo> monthOldCache;
    private Map<String, Integer> dayColorCache = new HashMap<>();

    /**
     * Starts at epoch 0; cells compare their dates against this same instance, which callers
     * change through getToday.
     */
    private Calendar today = Calendar.getInstance();

    public CalendarProperties() {
        today.setTimeInMillis(0);
        // Each cache counts entries, so it keeps up to 20 months before dropping the least
        // recently used one.
        monthCache = new LruCache<>(20);
        monthOldCache = new LruCache<>(20);
    }

    public int getColor(int id) {
        // Falls back to opaque black when no application context is available.
        return AppContextUtils.getContext() != null
                ? AppContextUtils.getContext().getResources().getColor(id)
                : 0xFF000000;
    }

    public Integer getDayColor(String status) {
        Integer color = null;
        if (status == null || status.length() == 0) {
            return null;
        } else if (dayColorCache.containsKey(status)) {
            color = dayColorCache.get(status);
        } else {
            try {
                // A missing field throws and is swallowed, leaving color null. That null is cached
                // too, so each unknown status costs only one reflective lookup.
                int id = R.color.class.getField("starapp_life_sign_calendar_day_this_month_status_" + status).getInt(null);
                color = getColor(id);
            } catch (Exception ignore) {
            }
            dayColorCache.put(status, color);
        }
        return color;
    }

    public LruCache<Integer, SignMonthInfo> getMonthCache() {
        return monthCache;
    }

    public LruCache<Integer, SignMonthInfo> getMonthOldCache() {
        return monthOldCache;
    }

    public CalendarItemView.OnDateClickListener getOnDateClickListener() {
        return onDateClickListener;
    }

    public Calendar getToday() {
        return today;
    }

    public void setOnDateClickListener(CalendarItemView.OnDateClickListener onDateClickListener) {
        this.onDateClickListener = onDateClickListener;
    }
    
    protected static int zipYearMonth(int year, int month) {
        // Packs year and 1-based month into one int. Year 2000, month 3 gives 24002; unZipYear
        // gives 24002 / 12 = 2000 and unZipMonth gives 24002 % 12 + 1 = 3.
        return year * 12 + month - 1;
    }

    protected static int unZipMonth(int value) {
        return value % 12 + 1;
    }

    protected static int unZipYear(int value) {
        return value / 12;
    }
}
