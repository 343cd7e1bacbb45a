/*
 * Picks a date and time with five wheels for year, month, day, hour and minute, all tied to one
 * Calendar. init inflates the layout, and configWheelView fills each wheel and selects a starting
 * value while this view's change listener is detached. On any wheel change onChanged rebuilds the
 * Calendar from the selections, clamps the day to the chosen month, resizes the day wheel after a
 * year or month change, and reports the result to the listener. Wheel indexes map as year =
 * mBeginYear + index, month = index (0-based like Calendar.MONTH), day = index + 1, hour and
 * minute = index.
 */
package com.nd.cloud.base.view.datetime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.nd.cloud.base.R;
import com.nd.cloud.base.adapter.WheelNumberAdapter;
import com.nd.cloud.base.util.BaseUtil;
import com.nd.cloud.base.view.wheel.OnWheelChangedListener;
import com.nd.cloud.base.view.wheel.WheelView;

import java.util.Calendar;

public class DateTimeView extends FrameLayout implements OnWheelChangedListener
{

    private WheelView mWvYear;
    private WheelView mWvMonth;
    private WheelView mWvDay;
    private WheelView mWvHour;
    private WheelView mWvMinute;

    private OnDateTimeSelectedListener mOnDateTimeSelectedListener;

    /**
     * Holds the value last built by onChanged; before any change it is the creation time, which
     * the config methods use to pick the starting month, day, hour and minute.
     */
    private Calendar mCalendar = Calendar.getInstance();

    /**
     * First entry on the year wheel. With mYearCount of 75 and a current year Y, the default range
     * runs from Y - 65 through Y + 9.
     */
    private int mBeginYear = mCalendar.get(Calendar.YEAR) - 65;

    /**
     * Number of entries on the year wheel; setYearRange recomputes it as an inclusive count.
     */
    private int mYearCount = 75;

    public DateTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DateTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DateTimeView (Context context)
    {
        super(context);
        init(context);
    }

    /**
     * Called after every change with the full selection; month is 0-based as in Calendar.MONTH,
     * day is 1-based.
     */
    public interface OnDateTimeSelectedListener
    {
        public void onDateTimeSelected (int year, int month, int day, int hour, int minute);
    }

    private int getColor (int res)
    {
        return getResources().getColor(res);
    }

    /**
     * Attaches this view to all five wheels; configWheelView pairs it with removeChangingListener
     * around the rebuild.
     */
    void addChangingListener ()
    {
        mWvYear.addChangingListener(this);
        mWvMonth.addChangingListener(this);
        mWvDay.addChangingListener(this);
        mWvHour.addChangingListener(this);
        mWvMinute.addChangingListener(this);
    }

    /**
     * The day wheel's length comes from mCalendar's current month, so onChanged replaces this
     * adapter whenever year or month changes; item index is day - 1.
     */
    void configDayView ()
    {
        WheelView wv = mWvDay;
        wv.setViewAdapter(new WheelNumberAdapter(getContext(), 1,
                                                 mCalendar.getActualMaximum(Calendar.DATE)));
        wv.setTextColor(
                        getColor(R.color.co_base_wheel_current),
                        getColor(R.color.co_base_wheel_second));
        wv.setTextColor(new int[]
        { getColor(R.color.co_base_wheel_current),
                getColor(R.color.co_base_wheel_second),
                getColor(R.color.co_base_wheel_third) });
        wv.setTextSize(20, 14);
        wv.setCurrentItem(mCalendar.get(Calendar.DATE) - 1);
    }

    void configHourView ()
    {
        WheelView wv = mWvHour;
        // Items start at 0, so the item index equals HOUR_OF_DAY with no offset.
        wv.setViewAdapter(new WheelNumberAdapter(getContext(), 0, 24));
        wv.setTextColor(
                        getColor(R.color.co_base_wheel_current),
                        getColor(R.color.co_base_wheel_second));
        wv.setTextColor(new int[]
        { getColor(R.color.co_base_wheel_current),
                getColor(R.color.co_base_wheel_second),
                getColor(R.color.co_base_wheel_third) });
        wv.setTextSize(20, 14);
        wv.setCurrentItem(mCalendar.get(Calendar.HOUR_OF_DAY));
    }

    void configMinuteView ()
    {
        WheelView wv = mWvMinute;
        // Items start at 0, so the item index equals MINUTE with no offset.
        wv.setViewAdapter(new WheelNumberAdapter(getContext(), 0, 60));
        wv.setTextColor(
                        getColor(R.color.co_base_wheel_current),
                        getColor(R.color.co_base_wheel_second));
        wv.setTextColor(new int[]
        { getColor(R.color.co_base_wheel_current),
                getColor(R.color.co_base_wheel_second),
                getColor(R.color.co_base_wheel_third) });
        wv.setTextSize(20, 14);
        wv.setCurrentItem(mCalendar.get(Calendar.MINUTE));
    }

    void configMonthView ()
    {
        WheelView wv = mWvMonth;
        // Months are shown from 1, but the item index is the 0-based Calendar month, so January is
        // index 0.
        wv.setViewAdapter(new WheelNumberAdapter(getContext(), 1, 12));
        wv.setTextColor(
                        getColor(R.color.co_base_wheel_current),
                        getColor(R.color.co_base_wheel_second));
        wv.setTextColor(new int[]
        { getColor(R.color.co_base_wheel_current),
                getColor(R.color.co_base_wheel_second),
                getColor(R.color.co_base_wheel_third) });
        wv.setTextSize(20, 14);
        wv.setCurrentItem(mCalendar.get(Calendar.MONTH));
    }

    void configWheelView ()
    {
        // Listeners come off before the rebuild and go back on afterwards, so change callbacks
        // raised by the setup itself never reach onChanged.
        removeChangingListener();

        configYearView();
        configMonthView();
        configDayView();
        configHourView();
        configMinuteView();

        addChangingListener();
    }

    void configYearView ()
    {
        WheelView wv = mWvYear;
        // Item index i shows year mBeginYear + i, the same mapping onChanged and
        // setCurrentDateTime use.
        wv.setViewAdapter(new WheelNumberAdapter(getContext(), mBeginYear, mYearCount));
        wv.setTextColor(
                        getColor(R.color.co_base_wheel_current),
                        getColor(R.color.co_base_wheel_second));
        wv.setTextColor(new int[]
        { getColor(R.color.co_base_wheel_current),
                getColor(R.color.co_base_wheel_second),
                getColor(R.color.co_base_wheel_third) });
        wv.setTextSize(20, 14);
        wv.setCurrentItem(BaseUtil.yearDiffNow(mBeginYear));
    }

    void init (Context context)
    {
        // All five wheels must be found before configWheelView, which configures every one of them
        // and attaches listeners.
        LayoutInflater.from(context).inflate(R.layout.co_base_view_choice_datetime, this, true);
        mWvYear = (WheelView) findViewById(R.id.wv_year);
        mWvMonth = (WheelView) findViewById(R.id.wv_month);
        mWvDay = (WheelView) findViewById(R.id.wv_day);
        mWvHour = (WheelView) findViewById(R.id.wv_hour);
        mWvMinute = (WheelView) findViewById(R.id.wv_minute);

        configWheelView();
    }

    @Override public void onChanged (WheelView wheel, int oldValue, int newValue)
    {
        Calendar calendar = mCalendar;
        // Day goes to 1 before year and month so the month cannot roll over: with the calendar on
        // the 31st, choosing April would resolve to 1 May and getActualMaximum below would measure
        // May.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, mBeginYear + mWvYear.getCurrentItem());
        calendar.set(Calendar.MONTH, mWvMonth.getCurrentItem());
        // Clamps a day past the month's end: index 30 (the 31st) in a 30-day month gives day 30,
        // and the 30th in a 29-day February gives the 29th.
        if (mWvDay.getCurrentItem() + 1 > calendar.getActualMaximum(Calendar.DATE))
        {
            calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        }
        else
        {
            calendar.set(Calendar.DATE, mWvDay.getCurrentItem() + 1);
        }
        calendar.set(Calendar.HOUR_OF_DAY, mWvHour.getCurrentItem());
        calendar.set(Calendar.MINUTE, mWvMinute.getCurrentItem());

        // Only a year or month change can alter the month's length, so only then is the day wheel
        // rebuilt; a selection past the new end, such as index 30 when February has 28 days, moves
        // to index 27.
        if (wheel == mWvYear
            || wheel == mWvMonth)
        {
            WheelNumberAdapter adapter = new WheelNumberAdapter(getContext(), 1,
                                                                calendar.getActualMaximum(Calendar.DATE));
            mWvDay.setViewAdapter(adapter);
            if (mWvDay.getCurrentItem() >= calendar.getActualMaximum(Calendar.DATE))
            {
                mWvDay.setCurrentItem(calendar.getActualMaximum(Calendar.DATE) - 1);
            }
        }

        // Values are read from the calendar after clamping rather than straight from the wheels.
        if (mOnDateTimeSelectedListener != null)
        {
            mOnDateTimeSelectedListener
                    .onDateTimeSelected(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                                        calendar.get(Calendar.DATE),
                                        calendar.get(Calendar.HOUR_OF_DAY),
                                        calendar.get(Calendar.MINUTE));
        }
    }

    void removeChangingListener ()
    {
        mWvYear.removeChangingListener(this);
        mWvMonth.removeChangingListener(this);
        mWvDay.removeChangingListener(this);
        mWvHour.removeChangingListener(this);
        mWvMinute.removeChangingListener(this);
    }

    /**
     * Indexes are set directly with no range checks: year must lie inside the configured range,
     * month is 0-based, day is 1-based, and the day wheel keeps its current length.
     */
    public void setCurrentDateTime (int year, int month, int day, int hour, int minute)
    {
        mWvYear.setCurrentItem(year - mBeginYear);
        mWvMonth.setCurrentItem(month);
        mWvDay.setCurrentItem(day - 1);
        mWvHour.setCurrentItem(hour);
        mWvMinute.setCurrentItem(minute);
    }

    /**
     * A non-null listener triggers onChanged with a null wheel, which reports the current
     * selection at once without rebuilding the day wheel.
     */
    public void setOnTimeSelectedListener (OnDateTimeSelectedListener listener)
    {
        mOnDateTimeSelectedListener = listener;
        if (mOnDateTimeSelectedListener != null)
        {
            onChanged(null, -1, -1);
        }
    }

    /**
     * Both ends are inclusive: begin B and end B + 10 give 11 years. All five wheels are then
     * rebuilt, so selections return to mCalendar's values and the year wheel's default item.
     */
    public void setYearRange (int beginYear, int endYear)
    {
        mBeginYear = beginYear;
        mYearCount = endYear - beginYear + 1;
        configWheelView();
    }
}
