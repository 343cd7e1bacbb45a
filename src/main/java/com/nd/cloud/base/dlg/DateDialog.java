/*
 * Shows a bottom sheet with a DateView and confirm and cancel buttons, and reports the picked date
 * to the caller's OnDateSelectListener only on confirm. The dialog is itself the DateView's
 * listener: each change the view reports is stored in the three selection fields, and confirm
 * passes those stored values on. setYearRange only records bounds, which reach the DateView in
 * onCreate, so it must be called before the dialog is first shown. The window is full width and at
 * most three quarters of the screen height.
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
import com.nd.cloud.base.view.datetime.DateView;

public class DateDialog extends AlertDialog implements View.OnClickListener, DateView.OnDateSelectListener {
    private final String mTitle;
    private final DateView.OnDateSelectListener mOnDateSelectListener;
    /**
     * Hold the last date the DateView reported; they stay 0 until the view first calls
     * onDateSelected, and confirm sends whatever they hold.
     */
    private int mSelectYear, mSelectMonth, mSelectDay;
    private int mBeginYear, mEndYear;

    public DateDialog(Context context, String title, DateView.OnDateSelectListener onDateSelectListener) {
        super(context);
        mTitle = title;
        mOnDateSelectListener = onDateSelectListener;
    }

    @Override
    public void onClick(View v) {
        // Cancel sends nothing; both buttons reach the dismiss below.
        if (v.getId() == R.id.btn_cancel) {

        } else if (v.getId() == R.id.btn_confirm) {
            if (mOnDateSelectListener != null) {
                mOnDateSelectListener.onDateSelected(mSelectYear, mSelectMonth, mSelectDay);
            }
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.co_base_dlg_date, null);

        Button btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        Button btnConfirm = (Button) contentView.findViewById(R.id.btn_confirm);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        DateView dvDate = (DateView) contentView.findViewById(R.id.dv_date);

        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        tvTitle.setText(mTitle);
        dvDate.setOnDateSelectedListener(this);
        // The range is applied only when the begin year is positive and strictly below the end
        // year: 2000 to 2030 applies, while 2020 to 2020 or the unset 0 and 0 leave the DateView's
        // own range.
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
     * Takes effect only if called before onCreate runs; later calls change these fields but not
     * the DateView that is already built.
     */
    public void setYearRange(int beginYear, int endYear) {
        mBeginYear = beginYear;
        mEndYear = endYear;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        // Called by the DateView on each change; the caller's listener is told nothing here, only
        // on confirm.
        mSelectYear = year;
        mSelectMonth = month;
        mSelectDay = day;
    }
}
