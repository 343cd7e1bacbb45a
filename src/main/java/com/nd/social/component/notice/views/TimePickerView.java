package com.nd.social.component.notice.views;

import android.content.Context;
import android.widget.FrameLayout;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.notice.views.wheel.WheelMain;

import java.util.Calendar;

/**
 * Wraps WheelMain so a notice time in milliseconds can be set and read.
 */
public class TimePickerView extends FrameLayout {

    /**
     * Told the chosen time in milliseconds once the user confirms it.
     */
    public interface OnSureListener {
        void onSure(long time);
    }

    private final WheelMain mWheelMain;
    private OnSureListener mOnSureListener;

    public TimePickerView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mWheelMain = new WheelMain(context);
        addView(mWheelMain, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSureListener(OnSureListener listener) {
        mOnSureListener = listener;
    }

    public long getTime() {
        return mWheelMain.getTime();
    }

    /**
     * Shows the given time; seconds are dropped.
     */
    public void setTime(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        mWheelMain.initDateTimePicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));
    }
}
