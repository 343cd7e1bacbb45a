/*
 * Builds a date-and-time picker from five numeric wheels inflated from a layout, and turns the
 * selected wheel positions into an epoch-millisecond timestamp. init only inflates the layout and
 * prepares the 31-day and 30-day month lists. initDateTimePicker must then be called to bind the
 * wheels, set their ranges and starting positions, and attach change listeners, because the other
 * methods read the wheel fields it assigns. Every wheel change goes through onChange, which
 * rebuilds the time string, parses it, reports it to the optional OnTimeChange callback and
 * refreshes the text label. Year and month changes first rebuild the day wheel's range.
 */
package com.nd.android.weiboui.widget.vote.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.social.wheelview.wheel.WheelView;
import com.nd.social.wheelview.wheel.adapter.NumericWheelAdapter;
import com.nd.social.wheelview.wheel.listener.OnWheelChangedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

public class WheelMain extends LinearLayout {
    /**
     * When true, the hour and minute wheels are shown and their values go into the time string;
     * when false, they are hidden and only the date part is built.
     */
    private boolean hasSelectTime = true;
    private WheelView wv_year;
    private WheelView wv_month;
    private WheelView wv_day;
    private WheelView wv_hours;
    private WheelView wv_mins;
    private TextView timeText;
    private OnTimeChange onTimeChange;
    /**
     * Month numbers that have 31 days, kept as strings so a month int can be looked up with
     * String.valueOf.
     */
    private List<String> list_big;
    /**
     * Month numbers that have 30 days; a month in neither list is treated as February.
     */
    private List<String> list_little;
    private Context context;

    /**
     * Shared by every instance: the year wheel spans START_YEAR to END_YEAR and item index plus
     * START_YEAR gives the year, so the setters must run before initDateTimePicker for the adapter
     * and the index math to agree.
     */
    private static int START_YEAR =1990, END_YEAR = 2100;

    public WheelMain(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public WheelMain(Context context) {
        super(context);
        init(context);
    }
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.weibo_vote_time_picker_view, this);
        timeText = (TextView) findViewById(R.id.time_text);
        String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
        String[] months_little = {"4", "6", "9", "11"};

        list_big = Arrays.asList(months_big);
        list_little = Arrays.asList(months_little);
    }

    // 根据当前的年、月，调整WhellView控件的Adapter
    private void changeDate(int year, int month) {
        // Expects a 1-based month; the day wheel's adapter is replaced with one sized for that
        // month.
        if (list_big.contains(String.valueOf(month))) {
            wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 31,context.getString(R.string.weibo_format_day)));
        } else if (list_little.contains(String.valueOf(month))) {
            wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 30,context.getString(R.string.weibo_format_day)));
        } else {
            // Leap rule example: February 2000 gets 29 days (divisible by 400), 1900 gets 28
            // (divisible by 100 but not 400), and 2024 gets 29.
            int maxDay = 28; //2月 平年
            // 闰年：2月29天
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                maxDay = 29;
            }
            wv_day.setViewAdapter(new NumericWheelAdapter(context, 1,maxDay, context.getString(R.string.weibo_format_day)));
            // Only the February branch checks the current selection against the new range; when
            // the selected day index lies past maxDay, the selection moves to item 1.
            if (wv_day.getCurrentItem() + 1 > maxDay) {
                wv_day.setCurrentItem(1);
            }
        }
    }

    /**
     * Builds the string that getTime parses by shifting wheel indices back to real values (year
     * index + START_YEAR, month and day index + 1). Example: year item 34, month item 2, day item
     * 14, hour 9 and minute 5 with START_YEAR 1990 give "2024-3-15 09:05:00".
     */
    private String getTimeStr() {
        StringBuffer sb = new StringBuffer();
        if (!hasSelectTime) {
            sb.append((wv_year.getCurrentItem() + START_YEAR)).append("-")
                    .append((wv_month.getCurrentItem() + 1)).append("-")
                    .append((wv_day.getCurrentItem() + 1));
        } else {
            int hourInt =wv_hours.getCurrentItem();
            int minInt =wv_mins.getCurrentItem();
            String hour = Integer.toString(hourInt);
            String min = Integer.toString(minInt);
            // Hour and minute are zero-padded to two digits; the zero case and the under-ten case
            // both yield "0" followed by the digit.
            if (hourInt == 0) {
                hour = "00";
            } else if (hourInt < 10) {
                hour = "0" + hourInt;
            }
            if (minInt == 0) {
                min = "00";
            } else if (minInt < 10) {
                min = "0" + minInt;
            }
            sb.append((wv_year.getCurrentItem() + START_YEAR)).append("-")
                    .append((wv_month.getCurrentItem() + 1)).append("-")
                    .append((wv_day.getCurrentItem() + 1)).append(" ")
                    .append(hour).append(":").append(min).append(":")
                    .append("00");
        }
        return sb.toString();
    }

    public String getDateTime() {
        // Formats getTime's result with the same pattern, so seconds are dropped and month and day
        // come out zero-padded.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(getTime());
    }

    /**
     * DateFormat.parse reads from the start of the string and ignores trailing text, so the ":00"
     * seconds from getTimeStr go unchecked; if parsing fails, the stack trace is printed and 0 is
     * returned.
     */
    public long getTime() {
        long time = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            time = format.parse(getTimeStr()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Starts the time wheels at 00:00.
     */
    public void initDateTimePicker(int year, int month, int day) {
        initDateTimePicker(year, month, day, 0, 0);
    }

    /**
     * year is the real year, month is a zero-based index (0 for January) and day is 1-based,
     * matching how each wheel maps item to value; h and m are 0-23 and 0-59.
     */
    public void initDateTimePicker(int year, int month, int day, int h, int m) {
        wv_year = (WheelView) findViewById(R.id.year);
        wv_year.setViewAdapter(new NumericWheelAdapter(context, START_YEAR, END_YEAR));
        wv_year.setCyclic(true);// 可循环滚动
        // The item index is the year minus START_YEAR; for example, 2024 with START_YEAR 1990
        // selects item 34.
        wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

        wv_month = (WheelView) findViewById(R.id.month);
        wv_month.setViewAdapter(new NumericWheelAdapter(context, 1, 12, context.getString(R.string.weibo_format_month)));
        wv_month.setCyclic(true);
        wv_month.setCurrentItem(month);

        wv_day = (WheelView) findViewById(R.id.day);
        wv_day.setCyclic(true);
        // The day range is chosen the same way as in changeDate, with month + 1 turning the
        // zero-based index into a month number.
        if (list_big.contains(String.valueOf(month + 1))) {
            wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 31,context.getString(R.string.weibo_format_day)));
        } else if (list_little.contains(String.valueOf(month + 1))) {
            wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 30,context.getString(R.string.weibo_format_day)));
        } else {
            // 闰年
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 29,context.getString(R.string.weibo_format_day)));
            else
                wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 28,context.getString(R.string.weibo_format_day)));
        }
        wv_day.setCurrentItem(day - 1);

        wv_hours = (WheelView) findViewById(R.id.hour);
        wv_mins = (WheelView) findViewById(R.id.min);
        if (hasSelectTime) {
            wv_hours.setVisibility(View.VISIBLE);
            wv_mins.setVisibility(View.VISIBLE);
            wv_hours.setViewAdapter(new NumericWheelAdapter(context, 0, 23));
            wv_hours.setCyclic(true);
            wv_hours.setCurrentItem(h);

            wv_mins.setViewAdapter(new NumericWheelAdapter(context, 0, 59));
            wv_mins.setCyclic(true);
            wv_mins.setCurrentItem(m);
        } else {
            wv_hours.setVisibility(View.GONE);
            wv_mins.setVisibility(View.GONE);
        }

        // 添加"年"监听
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Converts the new item index back to a year, then recomputes the days using the
                // month wheel's current value.
                int year_num = newValue + START_YEAR;
                // 判断大小月及是否闰年,用来确定"日"的数据
                changeDate(year_num, wv_month.getCurrentItem() + 1);
                onChange();
            }
        };
        // 添加"月"监听
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Converts the new index to a 1-based month before recomputing the days for the
                // current year.
                int month_num = newValue + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                changeDate(wv_year.getCurrentItem() + START_YEAR, month_num);
                onChange();
            }
        };
        OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                onChange();
            }
        };
        OnWheelChangedListener wheelListener_hours = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                onChange();
            }
        };
        OnWheelChangedListener wheelListener_mins = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                onChange();
            }
        };
        // Listeners are attached only after every initial position is set, so the setup above does
        // not trigger onChange.
        wv_year.addChangingListener(wheelListener_year);
        wv_month.addChangingListener(wheelListener_month);
        wv_day.addChangingListener(wheelListener_day);
        wv_hours.addChangingListener(wheelListener_hours);
        wv_mins.addChangingListener(wheelListener_mins);

        // 根据当前的日期更新显示
        timeText.setText(getDateTime());
    }

    /**
     * Reached from every wheel listener; the callback is optional, while the label is always
     * refreshed from the same parsed timestamp.
     */
    private void onChange() {
        long ts = getTime();
        if (onTimeChange != null) {
            onTimeChange.onChange(ts);
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        timeText.setText(format.format(ts));
    }

    public void setOnTimeChange(OnTimeChange onTimeChange) {
        this.onTimeChange = onTimeChange;
    }

    public interface OnTimeChange {
        public void onChange(long ts);
    }
    /**
     * The new bound affects pickers initialised afterwards and also the index-to-year conversion
     * that existing pickers do in getTimeStr.
     */
    public static void setSTART_YEAR(int sTART_YEAR) {
        START_YEAR = sTART_YEAR;
    }

    public static int getSTART_YEAR() {
        return START_YEAR;
    }

    public static void setEND_YEAR(int eND_YEAR) {
        END_YEAR = eND_YEAR;
    }
    public static int getEND_YEAR() {
        return END_YEAR;
    }

}
