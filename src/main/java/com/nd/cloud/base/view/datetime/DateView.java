/*
 * Picks a date with year, month and day wheels kept in step through one Calendar. configWheelView
 * fills each wheel and selects a starting value while this view's listener is detached. onChanged
 * then turns the three selections back into a Calendar date, clamps the day to the month's length,
 * and resizes the day wheel after a year or month change. It passes year, 0-based month and day to
 * the listener.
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

public class DateView extends FrameLayout implements OnWheelChangedListener
{

    private WheelView mWvYear;
    private WheelView mWvMonth;
    private WheelView mWvDay;

    private OnDateSelectListener mOnDateSelectListener;

    /**
     * Last date built by onChanged; until the first change it is the creation time, which
     * configMonthView and configDayView use for their starting items.
     */
    private Calendar mCalendar = Calendar.getInstance();

    /**
     * First year shown; with mYearCount of 75 and current year Y the wheel covers Y - 65 through Y
     * + 9.
     */
    private int mBeginYear = mCalendar.get(Calendar.YEAR) - 65;

    private int mYearCount = 75;

    public DateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DateView (Context context) {
        super(context);
        init(context);
    }

    /**
     * month is 0-based as in Calendar.MONTH, day is 1-based.
     */
    public interface OnDateSelectListener
    {
        public void onDateSelected (int year, int month, int day);
    }

    private int getColor (int res)
    {
        return getResources().getColor(res);
    }

    void addChangingListener ()
    {
        mWvYear.addChangingListener(this);
        mWvMonth.addChangingListener(this);
        mWvDay.addChangingListener(this);
    }

    void configDayView ()
    {
        WheelView wv = mWvDay;
        // Length follows mCalendar's current month; item index is day - 1.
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

    void configMonthView ()
    {
        WheelView wv = mWvMonth;
        // Shown from 1, but the item index is the 0-based Calendar month.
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
        // Listeners are detached during the rebuild so its own change callbacks skip onChanged,
        // then reattached at the end.
        removeChangingListener();

        configYearView();
        configMonthView();
        configDayView();

        addChangingListener();
    }

    void configYearView ()
    {
        WheelView wv = mWvYear;
        // Item index i shows mBeginYear + i, the mapping onChanged and setCurrentDate rely on.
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
        LayoutInflater.from(context).inflate(R.layout.co_base_view_choice_date, this, true);
        mWvYear = (WheelView) findViewById(R.id.wv_year);
        mWvMonth = (WheelView) findViewById(R.id.wv_month);
        mWvDay = (WheelView) findViewById(R.id.wv_day);

        configWheelView();
    }

    @Override public void onChanged (WheelView wheel, int oldValue, int newValue)
    {
        Calendar calendar = mCalendar;
        // Day goes to 1 before year and month are set, so choosing April while on the 31st does
        // not resolve into May and skew getActualMaximum.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, mBeginYear + mWvYear.getCurrentItem());
        calendar.set(Calendar.MONTH, mWvMonth.getCurrentItem());
        // A day past the new month's end is clamped to the last day, e.g. the 31st becomes the
        // 30th in June.
        if (mWvDay.getCurrentItem() + 1 > calendar.getActualMaximum(Calendar.DATE))
        {
            calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        }
        else
        {
            calendar.set(Calendar.DATE, mWvDay.getCurrentItem() + 1);
        }

        // Only a year or month change alters the month's length; the day wheel then gets a new
        // adapter and a selection past the end moves to the last index.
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

        // The listener gets the calendar's clamped values, not the raw wheel indexes.
        if (mOnDateSelectListener != null)
        {
            mOnDateSelectListener
                    .onDateSelected(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                                    calendar.get(Calendar.DATE));
        }
    }

    void removeChangingListener ()
    {
        mWvYear.removeChangingListener(this);
        mWvMonth.removeChangingListener(this);
        mWvDay.removeChangingListener(this);
    }

    /**
     * No range checks: year must fall within the configured range, month is 0-based, day 1-based,
     * and the day wheel's length is left as it is.
     */
    public void setCurrentDate (int year, int month, int day)
    {
        mWvYear.setCurrentItem(year - mBeginYear);
        mWvMonth.setCurrentItem(month);
        mWvDay.setCurrentItem(day - 1);
    }

    /**
     * A non-null listener triggers onChanged with a null wheel, reporting the current selection
     * immediately without touching the day wheel's adapter.
     */
    public void setOnDateSelectedListener (OnDateSelectListener listener)
    {
        mOnDateSelectListener = listener;
        if (mOnDateSelectListener != null)
        {
            onChanged(null, -1, -1);
        }
    }

    /**
     * 设置年限制
     * @param beginYear
     * @param endYear
     */
    public void setYearRange (int beginYear, int endYear)
    {
        // Count includes both ends, e.g. begin B and end B + 4 give 5 years; configWheelView then
        // rebuilds all three wheels and resets their selections.
        mBeginYear = beginYear;
        mYearCount = endYear - beginYear + 1;
        configWheelView();
    }
}
