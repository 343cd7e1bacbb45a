/*
 * Supplies the cells of a one-month calendar grid whose first column is Sunday. setDate works out
 * how many blank cells come before day 1 and the total cell count, and getView turns each position
 * into a day number, a label and a colour. The state that decides which day is marked is selDay
 * together with mSelYear and mSelMonth. needMarkDay is recomputed for each shown month and is true
 * only when the shown month is the selected month. Each setDate call reports two things to
 * OnLineNumGetListener: the grid row that holds the current day and that flag. toNextMonth and
 * toPreMonth wrap the month and then call setDate.
 */
package com.erp.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.erp.common.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MonthGridAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Replaced by setDate before the grid is drawn. It holds the number of leading blank cells
     * plus the number of days in the month.
     */
    private int count = 31; // 总天数
    /**
     * Ranges from 0 (Sunday) to 6 (Saturday). It is also the number of blank cells before day 1,
     * so the cell at position p shows day p - mFirstDayOfWeek + 1.
     */
    private int mFirstDayOfWeek; // 第一天星期几
    private int mLastDayOfWeek; // 最后一天星期几
    private int mLastMonthYear;
    private int mLastMonthMonth;
    private int mNextMonthYear;
    private int mNextMonthMonth; // 上月，下月
    private int mCurYear;
    private int mCurMonth;
    private int mCurDay;
    private int mSelYear;
    private int mSelMonth; // 选中日期所在的年、月
    private int mCurDayNum = -5;
    private int mYear = 2015;
    private int mMonth = 1; // 当前显示的年、月

    private int colorOfDaySelect; // 选中的日期字体颜色
    private int colorOfDayNormal; // 日期字体常规颜色
    private int colorOfWeekend; // 周末字体颜色

    /**
     * Keeps the value 0 unless a month matching the current date is shown or a day is clicked, and
     * no cell ever shows 0, so nothing is marked in that case.
     */
    private int selDay; // 选中号日期
    private boolean needMarkDay = false; // 是否需要标记

    private DaySelectListener mDaySelectListener; // 日期选择监听
    private ArrayList<String> mContents;
    private OnLineNumGetListener mOnLineNumGetListener;

    /**
     * contents is indexed by day, so element 0 belongs to day 1. The selected year and month start
     * out as the current ones.
     */
    public MonthGridAdapter(Context context, int year, int month, int curYear, int curMonth, int curDay, DaySelectListener listener, ArrayList<String> contents, OnLineNumGetListener onLineNumGetListener) {
        this.mInflater = LayoutInflater.from(context);

        mCurYear = curYear;
        mCurMonth = curMonth;
        mCurDay = curDay;
        mSelYear = curYear;
        mSelMonth = curMonth;
        // When the first month shown is not the current one, selDay is left at 0.
        if (mCurYear == year && mCurMonth == month) {
            selDay = curDay;
        }

        this.mDaySelectListener = listener;
        this.colorOfDaySelect = context.getResources().getColor(R.color.common_white);
        this.colorOfDayNormal = context.getResources().getColor(R.color.common_white);
        this.colorOfWeekend = context.getResources().getColor(R.color.common_silver);
        mContents = contents;
        // Must be assigned before setDate, because setDate reports the first row number through
        // this listener.
        mOnLineNumGetListener = onLineNumGetListener;
        setDate(year, month); // 设置当前年，月信息

    }

    /**
     * 获取dates[0]：年份，dates[1]：月份 dates[2]：日
     */
    private int[] getDates() {
        // Reads the clock once and formats it three times. The month comes out 1-based, because of
        // the "MM" pattern.
        int[] dates = new int[3];
        Date d = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        dates[0] = Integer.parseInt(format.format(d));
        format = new SimpleDateFormat("MM");
        dates[1] = Integer.parseInt(format.format(d));
        format = new SimpleDateFormat("dd");
        dates[2] = Integer.parseInt(format.format(d));
        return dates;
    }

    /**
     * 设置当前年月信息
     *
     * @param year
     * @param month
     */
    private void setDate(int year, int month) {
        mYear = year;
        mMonth = month;
        Calendar calendar = Calendar.getInstance();// 获取一个日历对象
        calendar.set(mYear, mMonth - 1, 1);// 设置年，月，其中月份是从0算起，所以要减1
        int days = calendar.getActualMaximum(Calendar.DATE);// 获取当月的总天数
        // Calendar.SUNDAY is 1, so subtracting 1 makes Sunday column 0. For example, a 1st that
        // falls on a Wednesday gives 4 - 1 = 3 blank cells, and a 31-day month then needs count =
        // 34 cells.
        mFirstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;// 获取当月第一天是星期几
        // The calendar now points at the last day of the month, and the following month arithmetic
        // starts from that day.
        calendar.set(Calendar.DAY_OF_MONTH, days);
        mLastDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;// 获取最后一天是星期几
        count = mFirstDayOfWeek + days;// count等于需要显示的总空间

        // 判断是否需要标记当前日期
        if (mSelYear == mYear && mSelMonth == mMonth) {
            needMarkDay = true;
        } else {
            needMarkDay = false;
        }

        // Calendar.add clamps the day to the length of the target month and carries the year.
        // Going back 1 month and then forward 2 therefore lands on the month before and the month
        // after the shown one, even across January or December.
        calendar.add(Calendar.MONTH, -1);
        mLastMonthYear = calendar.get(Calendar.YEAR);
        mLastMonthMonth = calendar.get(Calendar.MONTH) + 1;
        calendar.add(Calendar.MONTH, 2);
        mNextMonthYear = calendar.get(Calendar.YEAR);
        mNextMonthMonth = calendar.get(Calendar.MONTH) + 1;
        notifyDataSetChanged();

        // This gives the 1-based grid row of the current day, based on this month's layout.
        // Example: with 3 blanks and mCurDay 5, the cell is at position 7, and (3 + 4) / 7 + 1 =
        // 2.
        int lineNum = (mFirstDayOfWeek + mCurDay - 1) / 7 + 1;
        if (mOnLineNumGetListener != null) {
            mOnLineNumGetListener.onLineNumGet(lineNum, needMarkDay);
        }
    }

    public int getCount() {
        return count;
    }

    /**
     * The item is just the position itself; getView derives everything from the position and the
     * adapter's fields.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // The ViewHolder saves repeated findViewById calls when the grid recycles cells. Because
        // recycled cells keep their old text, colour and listeners, every branch below resets
        // them.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_day, parent, false);
            convertView.setTag(viewHolder = new ViewHolder());//得到每个convertView的ViewHolder
            viewHolder.mTvDay = (SelMarkTextView) convertView.findViewById(R.id.tv_day);
            viewHolder.mTvContent = (TextView) convertView.findViewById(R.id.tv_content);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();//重用convertView的ViewHolder
        }

        // Negative offsets are the blank cells before day 1.
        if (position - mFirstDayOfWeek >= 0) {// 判断textview显示日期还是空
            // 设置日期文字
            if (mCurYear == mYear && mCurMonth == mMonth && mCurDay == position - mFirstDayOfWeek + 1) {
                viewHolder.mTvDay.setText("今天");
            } else {
                viewHolder.mTvDay.setText((position - mFirstDayOfWeek + 1) + "");
            }

            // 选中了哪一天
            if (needMarkDay && (position - mFirstDayOfWeek + 1) == selDay) {
                viewHolder.mTvDay.setTextColor(colorOfDaySelect);
                viewHolder.mTvDay.setSelected(true);
            }
            // 周六 周日的颜色
            else if (position % 7 == 0 || position % 7 == 6) {
                viewHolder.mTvDay.setTextColor(colorOfWeekend);
                viewHolder.mTvDay.setSelected(false);
            }
            // 正常
            else {
                viewHolder.mTvDay.setTextColor(colorOfDayNormal);
                viewHolder.mTvDay.setSelected(false);
            }

            // 点击事件
            viewHolder.mTvDay.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String dayStr = viewHolder.mTvDay.getText().toString();
                    if (!dayStr.equals("")) {
                        viewHolder.mTvDay.setSelected(true);
                        if (dayStr.equals("今天")) {
                            selDay = mCurDay;
                        } else {
                            // Only the label 今天 is not a number, so every other non-empty text
                            // parses as a day.
                            selDay = Integer.parseInt(dayStr);
                        }
                        notifyDataSetChanged();
                        needMarkDay = true;
                        if (mDaySelectListener != null) {
                            // Recording the clicked month as the selected month keeps needMarkDay
                            // true after paging away and back, so the selection mark stays on this
                            // month.
                            mSelYear = mYear;
                            mSelMonth = mMonth;
                            mDaySelectListener.onDaySelected(mYear, mMonth, selDay);
                        }
                    }
                }
            });
            // Does the same as the day-label listener, so tapping the content area of a cell also
            // selects that day.
            viewHolder.mTvContent.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String dayStr = viewHolder.mTvDay.getText().toString();
                    if (!dayStr.equals("")) {
                        viewHolder.mTvDay.setSelected(true);
                        if (dayStr.equals("今天")) {
                            selDay = mCurDay;
                        } else {
                            selDay = Integer.parseInt(dayStr);
                        }
                        notifyDataSetChanged();
                        needMarkDay = true;
                        if (mDaySelectListener != null) {
                            mSelYear = mYear;
                            mSelMonth = mMonth;
                            mDaySelectListener.onDaySelected(mYear, mMonth, selDay);
                        }
                    }
                }
            });

            // 设置内容
            if (position - mFirstDayOfWeek <= mContents.size() - 1) {
                viewHolder.mTvContent.setText(mContents.get(position - mFirstDayOfWeek));
            } else {
                viewHolder.mTvContent.setText("");
            }
        } else {// 设置空
            // Clears the marked state as well, so a recycled cell that was selected does not show
            // a mark while blank.
            viewHolder.mTvDay.setText("");
            viewHolder.mTvDay.setSelected(false);
            viewHolder.mTvContent.setText("");
        }
        return convertView;
    }

    private class ViewHolder {
        public SelMarkTextView mTvDay;
        public TextView mTvContent;
    }

    /**
     * Replaces the day texts without changing the month, then redraws.
     */
    public void setMonthContents(ArrayList<String> contents) {
        mContents = contents;
        notifyDataSetChanged();
    }

    /**
     * Rolls from 13 to 1 and advances the year, for example December 2015 goes to January 2016.
     * Then setDate recomputes the layout and reports the new row.
     */
    public void toNextMonth() {
        // 设置显示时间
        mMonth += 1;
        if (mMonth > 12) {
            mMonth -= 12;
            mYear += 1;
        }
        setDate(mYear, mMonth);
    }

    public void toPreMonth() {
        mMonth -= 1;
        if (mMonth < 1) {
            // Going back from January gives December of the previous year.
            mMonth = 12;
            mYear -= 1;
        }
        setDate(mYear, mMonth);
    }

    public interface DaySelectListener {
        public void onDaySelected(int year, int month, int day);
    }

    public interface OnLineNumGetListener {
        /**
         * selMarked is the needMarkDay value for the newly shown month. The receiver uses it to
         * decide whether the grid should collapse to lineNum.
         */
        public void onLineNumGet(int lineNum, boolean selMarked);
    }
}
