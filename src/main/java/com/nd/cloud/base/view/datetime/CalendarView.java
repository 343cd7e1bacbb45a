/*
 * Shows one month's dates in a GridView inflated from a layout, one cell per date. setYearAndMonth
 * moves the shared outer Calendar to the 1st of a chosen month and installs a fresh
 * CalendarAdapter. That adapter derives each cell's date from the outer Calendar plus the cell
 * position. dispatchTouchEvent watches for a vertical swipe past the touch slop and flips mExpand,
 * which switches getCount between one row of seven cells and whole rows spanning the month. Cell
 * views come from a CalendarCellGetter, falling back to a built-in one that shows the day number.
 */
package com.nd.cloud.base.view.datetime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.cloud.base.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarView extends LinearLayout
{
    private GridView mGvCalendar;
    private CalendarAdapter mCalendarAdapter;
    /**
     * Outer calendar read by the adapter on every getCount and getItem; init fixes its time at
     * 12:00 and setYearAndMonth moves it to the 1st of the chosen month.
     */
    private Calendar mCalendar;
    /**
     * False means collapsed to a single row; only dispatchTouchEvent changes it, and it then asks
     * the adapter to redraw.
     */
    private boolean mExpand;
    private CalendarCellGetter mCalendarCellGetter;
    private float mDownX;
    private float mDownY;
    /**
     * Pixels a vertical drag must exceed before it counts as a swipe; read from ViewConfiguration
     * in init.
     */
    private int mScaledTouchSlop;

    /**
     * Days per week: the grid's row width and the rounding unit in getCount.
     */
    private final static int NUM_OF_COLUMN = 7;

    public CalendarView (Context context)
    {
        super(context);
        mCalendar = Calendar.getInstance();
        init(context);
    }

    public CalendarView (Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mCalendar = Calendar.getInstance();
        init(context);
    }

    public CalendarView (Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mCalendar = Calendar.getInstance();
        init(context);
    }

    /**
     * Supplies the view for one grid cell; cell is the recycled view or null, and the returned
     * view is shown at that position.
     */
    public interface CalendarCellGetter
    {
        public View getCalendarCell (View cell, Date date, boolean isCurrentMonth);
    }

    /**
     * Used whenever mCalendarCellGetter is null: reuses the recycled view as a TextView, or
     * creates a centered one, and sets its text to the two-digit day of month.
     */
    private CalendarCellGetter mDefaultCalendarCellGetter = new CalendarCellGetter()
    {

        @Override
        public View getCalendarCell (View view, Date date, boolean isCurrentMonth)
        {
            TextView cell = (TextView) view;
            if (cell == null)
            {
                cell = new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
            }
            cell.setText(DATE_FORMAT.format(date));
            return cell;
        }
    };

    /**
     * The default getter reads this only while binding a cell, by which time every field
     * initializer has run.
     */
    private final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd", Locale.getDefault());

    private CalendarCellGetter getCalendarCellGetter ()
    {
        return mCalendarCellGetter == null ? mDefaultCalendarCellGetter : mCalendarCellGetter;
    }

    @Override
    public boolean dispatchTouchEvent (MotionEvent event)
    {
        boolean result = false;
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN)
        {
            mDownX = event.getX();
            mDownY = event.getY();
        }
        else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE)
        {
            float moveX = event.getX();
            float moveY = event.getY();
            // Counts only when the drag is more vertical than horizontal and its vertical distance
            // passes the slop; with slop 16, a move 5 px sideways and 20 px down qualifies.
            if (Math.abs(moveX - mDownX) < Math.abs(moveY - mDownY) &&
                Math.abs(moveY - mDownY) > mScaledTouchSlop)
            {
                // A downward drag while collapsed expands; otherwise, if already expanded, the
                // grid collapses; notifyDataSetChanged makes the grid re-query getCount.
                if (moveY > mDownY && !mExpand)
                {
                    mExpand = true;
                    if (mCalendarAdapter != null)
                        mCalendarAdapter.notifyDataSetChanged();
                }
                else if (mExpand)
                {
                    mExpand = false;
                    if (mCalendarAdapter != null)
                        mCalendarAdapter.notifyDataSetChanged();
                }
                // NaN makes the slop test fail until the next ACTION_DOWN, so one gesture acts once.
                mDownX = Float.NaN;
                mDownY = Float.NaN;
                // The same event is rewritten to ACTION_CANCEL and passed down so children drop
                // the gesture in progress, and false is returned so the gesture is not reported as
                // consumed.
                event.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(event);
                return false;
            }
        }
        result = super.dispatchTouchEvent(event);
        return result;
    }

    void init (Context context)
    {
        ViewConfiguration viewConfiguration = ViewConfiguration.get (context);
        mScaledTouchSlop = viewConfiguration.getScaledTouchSlop();
        // getItem copies this time of day into every cell date, so all dates handed out are at
        // 12:00.
        mCalendar.set(Calendar.HOUR_OF_DAY, 12);
        mCalendar.set(Calendar.MINUTE, 0);
        LayoutInflater.from(context).inflate(R.layout.co_base_view_calendar, this, true);
        setOrientation(VERTICAL);
        mGvCalendar = (GridView) findViewById(R.id.gv_calendar);
        // mCalendarAdapter is still null here, so the grid has no adapter until setYearAndMonth
        // installs one.
        mGvCalendar.setAdapter(mCalendarAdapter);
    }

    void setYearAndMonth (int year, int month)
    {
        // Day goes to 1 first so the result stays in the new month: with the day still 31, setting
        // MONTH to February would resolve to early March. Month is the 0-based Calendar month.
        mCalendar.set(Calendar.DATE, 1);
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, month);
        mCalendar.getActualMaximum(Calendar.WEEK_OF_MONTH);
        // A new adapter is built on every call and captures the cell getter that
        // getCalendarCellGetter returns at that moment.
        mCalendarAdapter = new CalendarAdapter(getCalendarCellGetter());
        mGvCalendar.setAdapter(mCalendarAdapter);
        mCalendarAdapter.notifyDataSetChanged();
    }

    /**
     * Maps grid positions to dates of the month held by the outer mCalendar, using its own
     * Calendar and Date as scratch objects reused on every call.
     */
    private class CalendarAdapter extends BaseAdapter
    {
        private CalendarCellGetter mCalendarCellGetter;
        private Calendar mCalendar = Calendar.getInstance();
        private Date mDate = new Date();

        CalendarAdapter (
                         CalendarCellGetter calendarCellGetter)
        {
            super();
            mCalendarCellGetter = calendarCellGetter;
        }

        /**
         * Worked numbers when expanded: a 31-day month gives (31 + 7) / 7 * 7 = 35 cells,
         * positions 0 to 34; a 28-day month gives 35 / 7 * 7 = 35 as well.
         */
        @Override
        public int getCount ()
        {
            // Collapsed shows one row of seven cells; expanded shows whole rows covering the month.
            return !mExpand ? NUM_OF_COLUMN
                    : (CalendarView.this.mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) + NUM_OF_COLUMN)
                            / NUM_OF_COLUMN * NUM_OF_COLUMN;
        }

        @Override
        public Date getItem (int position)
        {
            // Calendar is lenient by default, so position 0 gives the day before the 1st (the
            // previous month's last day) and position 1 gives the 1st. This calendar belongs to
            // the adapter and is reset from the outer mCalendar on each call.
            mCalendar.setTimeInMillis(CalendarView.this.mCalendar.getTimeInMillis());
            mCalendar.set(Calendar.DATE, position);
            // The one mDate instance is overwritten on each call, so a caller that keeps the
            // returned Date sees it change on the next getItem.
            mDate.setTime(mCalendar.getTimeInMillis());
            return mDate;
        }

        @Override
        public long getItemId (int position)
        {
            return position;
        }

        @Override
        public View getView (int position, View cell, ViewGroup parent)
        {
            // Every cell is passed isCurrentMonth as true, including position 0 and positions
            // after the month's last day.
            return mCalendarCellGetter.getCalendarCell(cell, getItem(position), true);
        }

    }
}
