/*
 * Wraps a wheel date-time picker, inflated from a layout, so that a dialog can host it. setTime
 * splits a millisecond timestamp into year, month, day, hour and minute and seeds the wheels with
 * them. getTime reads the wheels' current choice back as milliseconds.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.widget.vote.wheel.WheelMain;

import java.util.Calendar;

public class TimePickerView extends FrameLayout {
    private Context mContext;

    private WheelMain wheelMain;
    /**
     * Reused by each setTime call and set to the device's default time zone, so the fields it
     * yields are local time.
     */
    private Calendar calendar = Calendar.getInstance();
    private long defaultTime;
    private OnSureListener mOnSureListener;

    public TimePickerView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View content = inflater.inflate(R.layout.weibo_vote_time_picker_dialog, this);
        wheelMain = (WheelMain)content.findViewById(R.id.date_time_picker);
    }

    public static interface OnSureListener{
        public void onSure(long time);
    }

    public long getTime(){
        return wheelMain.getTime();
    }

    public void setOnSureListener(OnSureListener onSureListener){
        mOnSureListener = onSureListener;
    }

    public void setTime(long time){
        defaultTime = time;
        calendar.setTimeInMillis(defaultTime);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0), and the value goes to the wheels unchanged.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        wheelMain.initDateTimePicker(year, month, day, hours, minute);
    }
}
