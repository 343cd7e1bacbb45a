/*
 * Builds a horizontal date-time picker from five numeric wheels whose current item is an offset
 * from the wheel's first value: years from 1970, months and days from 1, hours and minutes from 0.
 * A change on the year or month wheel rebuilds the day wheel to that month's length.
 * initDateTimePicker moves the wheels to a given time, and getTime reads them back as milliseconds
 * in local time.
 */
package com.nd.sdf.activityui.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.wheelview.wheel.WheelView;
import com.nd.social.wheelview.wheel.adapter.NumericWheelAdapter;
import com.nd.social.wheelview.wheel.listener.OnWheelChangedListener;

import java.util.Calendar;

/**
 * Year, month, day, hour and minute wheels side by side; the day wheel follows the length of the
 * chosen month.
 */
public class WheelMain extends LinearLayout {
    /**
     * Only years from START_YEAR to END_YEAR can be shown; initDateTimePicker clamps any other
     * year into this range.
     */
    private static final int START_YEAR = 1970;
    private static final int END_YEAR = 2100;

    private final WheelView mWvYear;
    private final WheelView mWvMonth;
    private final WheelView mWvDay;
    private final WheelView mWvHour;
    private final WheelView mWvMinute;

    public WheelMain(Context context) {
        this(context, null);
    }

    public WheelMain(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        setOrientation(HORIZONTAL);
        // The last argument is the layout weight, so the year wheel takes 3/11 of the width and
        // each other wheel 2/11.
        mWvYear = addWheel(context, new NumericWheelAdapter(context, START_YEAR, END_YEAR), 3);
        mWvMonth = addWheel(context, new NumericWheelAdapter(context, 1, 12, "%02d"), 2);
        mWvDay = addWheel(context, new NumericWheelAdapter(context, 1, 31, "%02d"), 2);
        mWvHour = addWheel(context, new NumericWheelAdapter(context, 0, 23, "%02d"), 2);
        mWvMinute = addWheel(context, new NumericWheelAdapter(context, 0, 59, "%02d"), 2);
        // One listener serves both the year and month wheels, so changing either refits the day
        // wheel; the year counts because February is longer in leap years.
        OnWheelChangedListener dayUpdater = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        mWvYear.addChangingListener(dayUpdater);
        mWvMonth.addChangingListener(dayUpdater);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, like the month wheel's item index, so the wheels start at
        // the current local time.
        initDateTimePicker(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
    }

    private WheelView addWheel(Context context, NumericWheelAdapter adapter, int weight) {
        WheelView wheel = new WheelView(context);
        wheel.setViewAdapter(adapter);
        // A width of 0 with a weight lets the LinearLayout split the row width among the wheels by
        // weight.
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return wheel;
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Month item 0 is January, which is also Calendar's month 0, so the item index goes
        // straight to Calendar.
        calendar.set(START_YEAR + mWvYear.getCurrentItem(), mWvMonth.getCurrentItem(), 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = mWvDay.getCurrentItem();
        mWvDay.setViewAdapter(new NumericWheelAdapter(getContext(), 1, maxDay, "%02d"));
        // Keeps the chosen day when the month still has it, else moves to the last day: item 30
        // (the 31st) becomes item 28 (the 29th) for February 2024.
        mWvDay.setCurrentItem(Math.min(day, maxDay - 1));
    }

    /**
     * month counts from 0 (January), as Calendar.MONTH does.
     */
    public void initDateTimePicker(int year, int month, int day, int hour, int minute) {
        // A year of 2150 becomes 2100 and 1960 becomes 1970, so the year index stays inside the
        // wheel.
        int clampedYear = Math.max(START_YEAR, Math.min(END_YEAR, year));
        mWvYear.setCurrentItem(clampedYear - START_YEAR);
        mWvMonth.setCurrentItem(month);
        // The day wheel is rebuilt for the new month before the day is set, so its range matches
        // that month.
        updateDays();
        // day counts from 1, so day 15 is item 14.
        mWvDay.setCurrentItem(day - 1);
        mWvHour.setCurrentItem(hour);
        mWvMinute.setCurrentItem(minute);
    }

    /**
     * The chosen time in milliseconds, at minute precision.
     */
    public long getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Adds the year offset back and turns the day item from 0-based to 1-based; seconds are 0,
        // and clear() left the milliseconds at 0.
        calendar.set(START_YEAR + mWvYear.getCurrentItem(), mWvMonth.getCurrentItem(),
                mWvDay.getCurrentItem() + 1, mWvHour.getCurrentItem(), mWvMinute.getCurrentItem(), 0);
        return calendar.getTimeInMillis();
    }
}
