/*
 * Picks a year and month: it inflates the same layout as the date picker and hides its day wheel.
 * configWheelView fills the year and month wheels while this view's listener is detached.
 * onChanged maps the two selections onto a Calendar and reports the year and 0-based month to the
 * listener.
 */
package com.nd.cloud.base.view.datetime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.cloud.base.R;
import com.nd.cloud.base.adapter.WheelNumberAdapter;
import com.nd.cloud.base.util.BaseUtil;
import com.nd.cloud.base.view.wheel.OnWheelChangedListener;
import com.nd.cloud.base.view.wheel.WheelView;

import java.util.Calendar;

public class MonthView extends FrameLayout implements OnWheelChangedListener
{
    private WheelView mWvYear;
    private WheelView mWvMonth;

    private OnMonthSelectListener mOnDateSelectListener;

    /**
     * Scratch calendar rebuilt by onChanged; its starting month also picks the month wheel's
     * initial item.
     */
    private Calendar mCalendar = Calendar.getInstance();

    /**
     * First year shown; with mYearCount of 75 and current year Y the wheel covers Y - 65 through Y
     * + 9.
     */
    private int mBeginYear = mCalendar.get(Calendar.YEAR) - 65;

    private int mYearCount = 75;

    public MonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MonthView (Context context) {
        super(context);
        init(context);
    }

    /**
     * month is 0-based as in Calendar.MONTH.
     */
    public interface OnMonthSelectListener
    {
        public void onMonthSelected (int year, int month);
    }

    private int getColor (int res)
    {
        return getResources().getColor(res);
    }

    void addChangingListener ()
    {
        mWvYear.addChangingListener(this);
        mWvMonth.addChangingListener(this);
    }

    void configMonthView ()
    {
        WheelView wv = mWvMonth;
        // Months are shown from 1, while the item index is the 0-based Calendar month.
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
        // Listeners are detached while the wheels are rebuilt, so change callbacks from the setup
        // itself never reach onChanged.
        removeChangingListener();

        configYearView();
        configMonthView();

        addChangingListener();
    }

    void configYearView ()
    {
        WheelView wv = mWvYear;
        // Item index i shows mBeginYear + i, which onChanged and setCurrentMonth use to map years.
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
        // The layout is shared with the date picker, so its day wheel is hidden here and never
        // configured or listened to.
        View day = findViewById(R.id.wv_day);
        day.setVisibility(View.GONE);

        configWheelView();
    }

    @Override
    public void onChanged (WheelView wheel, int oldValue, int newValue)
    {
        Calendar calendar = mCalendar;
        // avoid rolling into the next month when today's day doesn't exist in the chosen month
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Year index i maps to mBeginYear + i and month index straight to the Calendar month.
        calendar.set(Calendar.YEAR, mBeginYear + mWvYear.getCurrentItem());
        calendar.set(Calendar.MONTH, mWvMonth.getCurrentItem());

        if (mOnDateSelectListener != null)
        {
            // Values are read back through calendar.get, so the listener sees the calendar's
            // resolved year and month.
            mOnDateSelectListener
                    .onMonthSelected(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
        }
    }

    void removeChangingListener ()
    {
        mWvYear.removeChangingListener(this);
        mWvMonth.removeChangingListener(this);
    }

    public void setCurrentMonth (int year, int month)
    {
        // No range checks: year must lie inside the configured range and month is 0-based.
        mWvYear.setCurrentItem(year - mBeginYear);
        mWvMonth.setCurrentItem(month);
    }

    public void setOnMonthSelectedListener (OnMonthSelectListener listener)
    {
        // A non-null listener triggers onChanged with a null wheel, reporting the current
        // selection right away.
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
        // Both ends count, e.g. begin B and end B + 4 give 5 years; configWheelView then rebuilds
        // both wheels and resets their selections.
        mBeginYear = beginYear;
        mYearCount = endYear - beginYear + 1;
        configWheelView();
    }
}
