/*
 * Shows a bottom sheet with a DateTimeView plus confirm and cancel buttons, and hands the chosen
 * year, month, day, hour and minute to the caller's OnDateTimeSelectedListener only when confirm
 * is tapped. The dialog listens to the DateTimeView itself, keeps the latest reported values in
 * five fields, and passes them on at confirm. Year bounds given to setYearRange are only stored
 * and are applied to the view inside onCreate, so the call must come before the first show. The
 * window spans the screen width at the bottom, capped at three quarters of the screen height.
 */
package com.nd.cloud.base.dlg;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.nd.cloud.base.R;
import com.nd.cloud.base.view.datetime.DateTimeView;

public class DateTimeDialog extends AlertDialog implements View.OnClickListener, DateTimeView.OnDateTimeSelectedListener {
    private final String mTitle;
    private final DateTimeView.OnDateTimeSelectedListener mOnDateTimeSelectListener;
    /**
     * Latest values reported by the DateTimeView; all of them are 0 until its first report, and
     * confirm forwards them as they are.
     */
    private int mSelectYear, mSelectMonth, mSelectDay, mSelectHour, mSelectMinute;
    private int mBeginYear, mEndYear;

    public DateTimeDialog(Context context, String title, DateTimeView.OnDateTimeSelectedListener onDateTimeSelectListener) {
        super(context);
        mTitle = title;
        mOnDateTimeSelectListener = onDateTimeSelectListener;
    }

    @Override
    public void onClick(View v) {
        // Only confirm calls the listener; cancel and confirm both end in dismiss.
        if (v.getId() == R.id.btn_cancel) {

        } else if (v.getId() == R.id.btn_confirm) {
            if (mOnDateTimeSelectListener != null) {
                mOnDateTimeSelectListener.onDateTimeSelected(mSelectYear, mSelectMonth, mSelectDay, mSelectHour, mSelectMinute);
            }
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.co_base_dlg_datetime, null);

        Button btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        Button btnConfirm = (Button) contentView.findViewById(R.id.btn_confirm);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        DateTimeView dvDate = (DateTimeView) contentView.findViewById(R.id.mv_datetime);

        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        tvTitle.setText(mTitle);
        // Registers this dialog rather than the caller's listener, so the view's changes are held
        // here instead of being forwarded at once.
        dvDate.setOnTimeSelectedListener(this);
        // The bounds are passed on only if begin is above 0 and below end: 1990 to 2050 applies,
        // while unset zeros or an equal pair keep the view's own range.
        if (mBeginYear > 0 && mBeginYear < mEndYear) {
            dvDate.setYearRange(mBeginYear, mEndYear);
        }
        contentView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screenHeight * 3 / 4, View.MeasureSpec.AT_MOST));

        WindowManager.LayoutParams window = getWindow().getAttributes();
        window.gravity = Gravity.BOTTOM;
        window.width = screenWidth;
        window.height = Math.min(screenHeight * 3 / 4, contentView.getMeasuredHeight());
        getWindow().setAttributes(window);
        setContentView(contentView);
    }

    /**
     * Must be called before onCreate; once the view is built, new values are stored but not used.
     */
    public void setYearRange(int beginYear, int endYear) {
        mBeginYear = beginYear;
        mEndYear = endYear;
    }

    @Override
    public void onDateTimeSelected(int year, int month, int day, int hour, int minute) {
        mSelectYear = year;
        mSelectMonth = month;
        mSelectDay = day;
        mSelectHour = hour;
        mSelectMinute = minute;
    }
}
