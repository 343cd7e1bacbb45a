/*
 * Wraps a WheelMain date-time wheel in a FrameLayout. setTime seeds it from epoch milliseconds,
 * and getTime reads the chosen moment back.
 */
package com.nd.sdf.activityui.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.nd.sdf.activityui.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

public class TimePickerView extends FrameLayout {

    private WheelMain wheelMain;

    private Calendar calendar = Calendar.getInstance();
    private long defaultTime;

    private Context mContext;

    public TimePickerView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.act_time_picker_dialog, this);
        wheelMain = (WheelMain) findViewById(R.id.date_time_picker);
    }

    public long getTime() {
        return wheelMain.getTime();
    }

    /**
     * Splits the milliseconds into fields in the default time zone. MONTH is zero-based and
     * HOUR_OF_DAY runs from 0 to 23, so a time in March at 9 pm passes month 2 and hour 21.
     */
    public void setTime(long defaultTimeMil) {
        this.defaultTime = defaultTimeMil;
        calendar.setTimeInMillis(defaultTimeMil);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        wheelMain.initDateTimePicker(year, month, day, hour, minute);
    }
}
