/*
 * Lets the user pick a date and time on five number wheels (year, month, day, hour, minute) and
 * returns it to the caller on confirm. onCreate looks up the views, attaches the confirm handler,
 * then fills each wheel with its range and today's values. mCalendar is shared state: it seeds the
 * month, day, hour and minute wheels, and onChanged later rewrites it to keep the day wheel within
 * the chosen month's length. A confirm click reads the wheel indexes back into a new Calendar and
 * puts it in the result Intent as a Date and as text.
 */
package com.nd.cloud.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.cloud.base.R;
import com.nd.cloud.base.adapter.WheelNumberAdapter;
import com.nd.cloud.base.util.BaseUtil;
import com.nd.cloud.base.view.wheel.OnWheelChangedListener;
import com.nd.cloud.base.view.wheel.WheelView;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date选择页
 * 
 * <p>该页面实现Date选择页</p>
 * <p>      configWheelView 配置Wheel相关的View
 *          bindEvent 绑定事件</p>
 */
public class CoChoiceDateTimeActivity extends AbstractAppCompatActivity implements OnWheelChangedListener {

    /** 是否已经返回结果 */
    private boolean mReturnResult;

    /** 年View */
    private WheelView mWvYear;

    /** 月View */
    private WheelView mWvMonth;

    /** 日View */
    private WheelView mWvDay;

    /** 小时View */
    private WheelView mWvHour;

    /** 分钟View */
    private WheelView mWvMinute;

    /** 确认按钮 */
    private Button mBtnConfirm;

    /** 日期类 */
    private Calendar mCalendar = Calendar.getInstance();

    /** 起始年 */
    private int mBeginYear = mCalendar.get(Calendar.YEAR) - 65;

    /** 需要展示的年数 */
    private int mYearCount = 75;

    public CoChoiceDateTimeActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * (non-Javadoc): 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.co_base_activity_choice_datetime);

        // findComponent must run first, because bindEvent and configWheelView both dereference the
        // wheel and button fields it fills; in any other order they would throw
        // NullPointerException.
        findComponent();
        bindEvent();
        configWheelView();
    }

    /**
     * 获取各个View
     */
    void findComponent() {
        mWvYear = (WheelView) findViewById(R.id.wv_year);
        mWvMonth = (WheelView) findViewById(R.id.wv_month);
        mWvDay = (WheelView) findViewById(R.id.wv_day);
        mWvHour = (WheelView) findViewById(R.id.wv_hour);
        mWvMinute = (WheelView) findViewById(R.id.wv_minute);
        mBtnConfirm = (Button) findViewById(R.id.btn_right);
    }

    /**
     * 绑定事件
     */
    void bindEvent() {
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // mReturnResult keeps the result from being set twice if the button is pressed
                // again before the activity closes, while finish still runs on every click.
                if (!mReturnResult) {
                    Calendar calendar = Calendar.getInstance();
                    // Wheel indexes are turned back into values: year index plus mBeginYear, month
                    // index as is (Calendar months start at 0), day index plus 1, and hour and
                    // minute as is. Seconds and milliseconds keep the values from getInstance().
                    calendar.set(mWvYear.getCurrentItem() + mBeginYear, mWvMonth.getCurrentItem(), mWvDay.getCurrentItem() + 1, mWvHour.getCurrentItem(), mWvMinute.getCurrentItem());

                    Intent intent = new Intent();
                    // The caller receives the Date under "time" and the same moment, formatted as
                    // "yyyy-MM-dd HH:mm", under both "time_str" and "result".
                    intent.putExtra("time", calendar.getTime());
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(calendar.getTime());
                    intent.putExtra("time_str", time);
                    intent.putExtra("result", time);

                    setResult(Activity.RESULT_OK, intent);

                    mReturnResult = true;
                }

                finish();
            }

        });
    }

    /**
     * 配置相关的View
     */
    void configWheelView() {
        configYearView();
        configMonthView();
        configDayView();
        configHourView();
        configMinuteView();
    }

    /**
     * 配置年View
     */
    void configYearView() {
        // By default mBeginYear is the current year minus 65 and mYearCount is 75, so for current
        // year Y the wheel spans Y-65 to Y+9, and index i stands for mBeginYear + i, as onClick
        // shows.
        mWvYear.setViewAdapter(new WheelNumberAdapter(getApplicationContext(), mBeginYear, mYearCount));
        mWvYear.setTextColor(getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second));
        mWvYear.setTextColor(new int[] { getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second), getColor(R.color.co_base_wheel_third) });
        mWvYear.setTextSize(20, 14);
        mWvYear.setCurrentItem(BaseUtil.yearDiffNow(mBeginYear));
        // Only the year and month wheels get this listener, so onChanged reacts to those two.
        mWvYear.addChangingListener(this);
    }

    /**
     * 配置月View
     */
    void configMonthView() {
        mWvMonth.setViewAdapter(new WheelNumberAdapter(getApplicationContext(), 1, 12));
        mWvMonth.setTextColor(getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second));
        mWvMonth.setTextColor(new int[] { getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second), getColor(R.color.co_base_wheel_third) });
        mWvMonth.setTextSize(20, 14);
        // Calendar.MONTH is zero-based, so January is index 0 and matches the 1..12 labels with
        // one offset.
        mWvMonth.setCurrentItem(mCalendar.get(Calendar.MONTH));
        mWvMonth.addChangingListener(this);
    }

    /**
     * 配置日View
     */
    void configDayView() {
        // The day count comes from mCalendar's current month, for example 30 items in April, and
        // index d-1 stands for day d.
        mWvDay.setViewAdapter(new WheelNumberAdapter(getApplicationContext(), 1, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        mWvDay.setTextColor(getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second));
        mWvDay.setTextColor(new int[] { getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second), getColor(R.color.co_base_wheel_third) });
        mWvDay.setTextSize(20, 14);
        mWvDay.setCurrentItem(mCalendar.get(Calendar.DAY_OF_MONTH) - 1);
    }

    /**
     * 配置小时View
     */
    void configHourView() {
        mWvHour.setViewAdapter(new WheelNumberAdapter(getApplicationContext(), 0, 24));
        mWvHour.setTextColor(getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second));
        mWvHour.setTextColor(new int[] { getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second), getColor(R.color.co_base_wheel_third) });
        mWvHour.setTextSize(20, 14);

        // Hour index equals the hour of day (0 to 23), and the minute wheel below uses the same
        // rule for 0 to 59.
        mWvHour.setCurrentItem(mCalendar.get(Calendar.HOUR_OF_DAY));
    }

    /**
     * 配置分钟View 
     */
    void configMinuteView() {
        mWvMinute.setViewAdapter(new WheelNumberAdapter(getApplicationContext(), 0, 60));
        mWvMinute.setTextColor(getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second));
        mWvMinute.setTextColor(new int[] { getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second), getColor(R.color.co_base_wheel_third) });
        mWvMinute.setTextSize(20, 14);

        mWvMinute.setCurrentItem(mCalendar.get(Calendar.MINUTE));
    }

    /**
     * 当选择的值发生变化的时候，根据所选年月更新日的范围
     * @param wheel wheelView
     * @param oldValue 改变前的值
     * @param newValue 发生改变新的值 
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // This works on the shared mCalendar, so its new year, month and day remain there and are
        // what configDayView reads if setYearRange reconfigures the wheels later.
        Calendar calendar = mCalendar;
        // The day is set to 1 before the year and month change so an old day like 31 cannot roll
        // the date into the next month when the new month is shorter.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, mBeginYear + mWvYear.getCurrentItem());
        calendar.set(Calendar.MONTH, mWvMonth.getCurrentItem());
        // Example: day wheel at 31 (index 30) and month changed to February of a non-leap year;
        // the maximum is 28, so the day is clamped to 28.
        if (mWvDay.getCurrentItem() + 1 > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        } else {
            calendar.set(Calendar.DAY_OF_MONTH, mWvDay.getCurrentItem() + 1);
        }

        if (wheel == mWvYear || wheel == mWvMonth) {
            // A year or month change can alter the month length, so the day wheel is rebuilt with
            // that month's day count.
            WheelNumberAdapter adapter = new WheelNumberAdapter(this.getApplication(), 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            mWvDay.setViewAdapter(adapter);
            // With 28 days, an index of 30 is past the last item (27), so the selection moves to
            // the last day.
            if (mWvDay.getCurrentItem() >= calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                mWvDay.setCurrentItem(calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
            }
        }
    }

    /**
     * 设置年的Range
     * @param beginYear 起始年
     * @param endYear 结束年
     */
    public void setYearRange(int beginYear, int endYear) {
        // Both ends are inclusive, so endYear equal to beginYear gives one year. configWheelView
        // uses the wheel fields, so this must be called only after onCreate has run.
        mBeginYear = beginYear;
        mYearCount = endYear - beginYear + 1;

        configWheelView();
    }

}
