/*
 * Lays out a month grid of 42 day cells, seven to a row, and decides how many of its six rows the
 * month needs. setMonth moves the shared first-of-month calendar. afterMonthChange then gives the
 * cells consecutive days, starting from the configured first weekday, hides the unneeded rows and
 * asks every cell to refresh. init must be called with CalendarProperties so each cell gets them
 * along with the first-of-month calendar. Measuring and layout subtract itemPadding from each
 * cell's measured size, so grid spacing is worked out from the visible part of a cell only.
 */
package com.nd.pbl.pblcomponent.sign.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nd.pbl.pblcomponent.R;
import com.nd.sdp.star.starmodule.util.DisplayUtil;

import java.util.Calendar;

/**
 * 日历表类
 */
public class CalendarTableView extends ViewGroup {
    /**
     * Horizontal insets from dimension resources, added on top of the view's own padding in both
     * onMeasure and onLayout.
     */
    private int marginLeft;
    private int marginRight;
    /**
     * 10dp converted to pixels and handed to every cell through setUnShowPadding; the grid
     * subtracts it twice from width and once from height.
     */
    private int itemPadding;
    private CalendarProperties properties;
    /**
     * Holds epoch time 0 until setMonth is first called; the same object is passed to every cell
     * in init.
     */
    private final Calendar firstDayOfMonth = Calendar.getInstance();
    /**
     * Number of visible rows, 4 to 6; it starts at 6 because all 42 cells begin visible.
     */
    private int layoutLines = 6;

    public CalendarTableView(Context context) {
        this(context, null);
    }

    public CalendarTableView(Context context, AttributeSet attrs) {
        super(context, attrs);

        firstDayOfMonth.setTimeInMillis(0);

        initView(context);
    }

    /**
     * Rewinds from the 1st to the first weekday column, numbers every cell from there, and uses
     * the day after the last cell to pick the row count.
     */
    private void afterMonthChange() {
        Calendar itemCalendar = Calendar.getInstance();
        itemCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
        itemCalendar.setTimeInMillis(firstDayOfMonth.getTimeInMillis());

        // Adding 1 turns the resource value into a Calendar.DAY_OF_WEEK constant, where SUNDAY is
        // 1, so a resource value of 0 starts the grid on Sunday.
        int weekdayStart = getResources().getInteger(R.integer.starapp_life_sign_calendar_week_days_start) + 1;

        // With a Sunday-based week, setting DAY_OF_WEEK only moves within that week. If the 1st
        // falls before weekdayStart, going back 7 days first keeps the grid start on or before the
        // 1st: with weekdayStart 2 and the 1st on a Sunday, the grid starts on the Monday six days
        // earlier.
        if (itemCalendar.get(Calendar.DAY_OF_WEEK) < weekdayStart) {
            itemCalendar.add(Calendar.DATE, -7);
        }
        itemCalendar.set(Calendar.DAY_OF_WEEK, weekdayStart);

        // Cell i shows the day i days after the grid start; the row-count check below depends on
        // the calendar ending one day past the last cell.
        for (int i = 0; i < getChildCount(); i++) {
            CalendarItemView itemView = (CalendarItemView) getChildAt(i);
            itemView.setItemDay(itemCalendar);

            itemCalendar.add(Calendar.DATE, 1);
        }

        // itemCalendar is now 42 days after the grid start. A 31-day month that starts in the
        // first column leaves it on the 12th of the next month, so 5 rows are used; only a 28-day
        // month starting in the first column reaches the 15th and gets 4 rows.
        if (itemCalendar.get(Calendar.DATE) > 14) {
            setLayoutLines(4);
        } else if (itemCalendar.get(Calendar.DATE) > 7) {
            setLayoutLines(5);
        } else {
            setLayoutLines(6);
        }

        updateItems();
    }

    private void initView(Context context) {
        marginLeft = getResources().getDimensionPixelOffset(R.dimen.starapp_life_sign_calendar_body_margin_left);
        marginRight = getResources().getDimensionPixelOffset(R.dimen.starapp_life_sign_calendar_body_margin_right);
        itemPadding = DisplayUtil.dip2px(context, 10);

        // Always creates 6 × 7 cells with WRAP_CONTENT (-2) size; the row logic and onLayout index
        // children as row * 7 + column.
        for (int i = 0; i < 6 * 7; i++) {
            CalendarItemView itemView = new CalendarItemView(context);
            itemView.setUnShowPadding(itemPadding);
            addView(itemView, -2, -2);
        }
    }

    /**
     * The first 28 cells are never hidden, so only rows five and six are toggled; nothing happens
     * if the count is unchanged.
     */
    private void setLayoutLines(int lines) {
        if (layoutLines != lines) {
            layoutLines = lines;

            for (int i = 4 * 7; i < lines * 7; i++) {
                getChildAt(i).setVisibility(VISIBLE);
            }
            for (int i = lines * 7; i < getChildCount(); i++) {
                getChildAt(i).setVisibility(GONE);
            }

            requestLayout();
        }
    }

    public int getMonth() {
        return firstDayOfMonth.get(Calendar.MONTH) + 1;
    }

    public int getYear() {
        return firstDayOfMonth.get(Calendar.YEAR);
    }

    public void init(CalendarProperties properties) {
        this.properties = properties;

        for (int i = 0; i < getChildCount(); i++) {
            CalendarItemView itemView = (CalendarItemView) getChildAt(i);
            itemView.init(properties, firstDayOfMonth);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight() - marginLeft - marginRight;
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        float columnWidth = contentWidth / 7;
        float rowHeight = getChildAt(0).getMeasuredHeight() - itemPadding;
        // Spreads the leftover height evenly over the layoutLines - 1 gaps; layoutLines is at
        // least 4, so the divisor is never zero.
        float rowMargin = (contentHeight - rowHeight * layoutLines) / (layoutLines - 1);

        float cellRowCenter = getPaddingTop() + rowHeight / 2;
        for (int row = 0; row < layoutLines; row++) {
            float cellColumnCenter = getPaddingLeft() + marginLeft + columnWidth / 2;
            for (int column = 0; column < 7; column++) {
                View child = getChildAt(row * 7 + column);

                float width = child.getMeasuredWidth() - itemPadding * 2;
                float height = child.getMeasuredHeight() - itemPadding;

                // The resulting rectangle equals the child's full measured size, placed so that
                // its visible part (size minus padding on the left, right and top) sits centred in
                // the cell.
                int left = (int) (cellColumnCenter - width / 2 - itemPadding);
                int top = (int) (cellRowCenter - height / 2 - itemPadding);
                int right = (int) (left + width + itemPadding * 2);
                int bottom = (int) (top + height + itemPadding);

                child.layout(left, top, right, bottom);

                cellColumnCenter += columnWidth;
            }

            cellRowCenter += rowHeight + rowMargin;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight() - marginLeft - marginRight;
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }

        int itemWidth = getChildAt(0).getMeasuredWidth() - itemPadding * 2;
        int itemHeight = getChildAt(0).getMeasuredHeight() - itemPadding;

        // Any mode other than EXACTLY falls back to seven visible cell widths, and the height
        // fallback below always uses six rows whatever layoutLines is.
        int width = widthSpecMode == MeasureSpec.EXACTLY ? widthSpecSize : itemWidth * 7;
        int height = heightSpecMode == MeasureSpec.EXACTLY ? heightSpecSize : itemHeight * 6;

        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight() + marginLeft + marginRight,
                height + getPaddingTop() + getPaddingBottom());
    }

    public void setMonth(int year, int month) {
        // Takes a 1-based month and pins the day to the 1st before the grid is rebuilt.
        firstDayOfMonth.set(year, month - 1, 1);

        afterMonthChange();
    }

    /**
     * Month is 1-based. The 42 cell days are consecutive, so at most one cell matches; if the date
     * is outside the grid, nothing happens.
     */
    public void showSignAnim(int year, int month, int date) {
        for (int i = 0; i < getChildCount(); i++) {
            Calendar itemDay = ((CalendarItemView) getChildAt(i)).getItemDay();
            if (year == itemDay.get(Calendar.YEAR) && month == itemDay.get(Calendar.MONTH) + 1 && date == itemDay.get(Calendar.DATE)) {
                ((CalendarItemView) getChildAt(i)).showSignAnim();
                break;
            }
        }
    }

    /**
     * Every cell re-reads its state, including cells in hidden rows.
     */
    public void updateItems() {
        for (int i = 0; i < getChildCount(); i++) {
            CalendarItemView itemView = (CalendarItemView) getChildAt(i);
            itemView.notifyChange();
        }
    }
}
