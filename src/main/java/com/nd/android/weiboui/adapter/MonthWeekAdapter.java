/*
 * Supplies a wheel picker with week labels that DateUtils.getWeekArray builds once, in the
 * constructor. The source can be a count of weeks from today, a start time with an open-ended
 * flag, or a start and end time, both in milliseconds. After that, labels are only read by index
 * for display. getIndex maps a year and month back to a wheel position by formatting them the same
 * way and searching the list.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.DateUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.wheelview.wheel.adapter.AbstractWheelTextAdapter;

import java.util.List;

public class MonthWeekAdapter extends AbstractWheelTextAdapter {

    private final String TAG = MonthWeekAdapter.class.getName();
    /*@ Fields --------------------------------------------------------------------------------------------------------*/
    private List<String> timeList;

    /*@ Constructor ---------------------------------------------------------------------------------------------------*/
    /**
     * 
     * <p>Title:MonthWeekAdapter</p>
     * @param context
     * @param weekCount 构造从今天到以后多少周的时间
     */
    public MonthWeekAdapter(Context context, int weekCount) {
        super(context);
        timeList = DateUtils.getWeekArray(context, weekCount);
    }
    
    /**
     * 
     * <p>Title:MonthWeekAdapter</p>
     * @param context
     * @param startWeekTime 开始时间   毫秒单位
     * @param isForEver 是否永远增长
     */
    public MonthWeekAdapter(Context context, long startWeekTime, boolean isForEver) {
        super(context);
        timeList = DateUtils.getWeekArray(context, startWeekTime, isForEver);
    }

    /**
     * 
     * <p>Title:MonthWeekAdapter</p>
     * @param context
     * @param startWeekTime 开始时间   毫秒单位
     * @param endWeekTime 结束时间  毫秒单位
     */
    public MonthWeekAdapter(Context context, long startWeekTime, long endWeekTime) {
        super(context);
        WeiboLogTool.i(TAG, "endWeekTime的值为：" + endWeekTime);
        timeList = DateUtils.getWeekArray(context, startWeekTime, endWeekTime);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /*@ Methods -------------------------------------------------------------------------------------------------------*/
    public int getIndex(int year, int month) {
        // The ints are boxed for the varargs formatter; the label must match a list entry exactly,
        // or indexOf returns -1.
        String timeStr = context.getString(R.string.weibo_format_month_week,
                                           (Integer) year,
                                           (Integer) month);
        int index = timeList.indexOf(timeStr);
        return index;
    }

    @Override
    public CharSequence getItemText(int index) {
        // The index is not range-checked, so an out-of-range position throws from List.get.
        return timeList.get(index);
    }

    @Override
    public int getItemsCount() {
        return timeList.size();
    }
}
