/*
 * Shows a MonthView in a full-width dialog pinned to the bottom of the screen and reports the
 * chosen month when the user confirms. The view reports each pick through onMonthSelected, which
 * only stores the year and month. The confirm button then passes the last stored pair to the
 * caller's listener, while cancel only closes the dialog. setYearRange takes effect only if it is
 * called before onCreate builds the view.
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
import com.nd.cloud.base.view.datetime.MonthView;
import com.nd.sdp.imapp.fix.Hack;

public class MonthDialog extends AlertDialog implements View.OnClickListener, MonthView.OnMonthSelectListener {

    private final MonthView.OnMonthSelectListener mOnMonthSelectListener;
    private final String                          mTitle;

    private int mBeginYear;
    private int mEndYear;
    /**
     * Both stay 0 until MonthView calls onMonthSelected, and confirm sends whatever they hold at
     * that moment.
     */
    private int mSelectMonth;
    private int mSelectYear;

    public MonthDialog(Context context, String title, MonthView.OnMonthSelectListener onMonthSelectListener) {
        super(context);

        mTitle = title;
        mOnMonthSelectListener = onMonthSelectListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel and confirm share this handler. Only confirm notifies the listener, and every
        // click closes the dialog.
        if (v.getId() == R.id.btn_confirm) {
            if (mOnMonthSelectListener != null) {
                mOnMonthSelectListener.onMonthSelected(mSelectYear, mSelectMonth);
            }
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        // Caps the window at three quarters of the screen height; for example, a 1920 px tall
        // screen gives at most 1440 px.
        int maxHeight = screenHeight * 3 / 4;

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.co_base_dlg_month, null);

        Button btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        Button btnConfirm = (Button) contentView.findViewById(R.id.btn_confirm);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);

        MonthView mvMonth = (MonthView) contentView.findViewById(R.id.mv_month);

        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        tvTitle.setText(mTitle);

        mvMonth.setOnMonthSelectedListener(this);
        // The range reaches MonthView only when begin is positive and strictly below end. The
        // default (0, 0) or a range such as (2020, 2020) leaves the view's own range in place.
        if (mBeginYear > 0 && mBeginYear < mEndYear) {
            mvMonth.setYearRange(mBeginYear, mEndYear);
        }

        // The width is measured at exactly the screen width and the height at most the cap, so
        // getMeasuredHeight yields the content's natural height for the window size below.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(maxHeight,
                View.MeasureSpec.AT_MOST));

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = screenWidth;
        lp.height = Math.min(maxHeight, contentView.getMeasuredHeight());
        getWindow().setAttributes(lp);

        setContentView(contentView);
    }

    @Override
    public void onMonthSelected(int year, int month) {
        mSelectYear = year;
        mSelectMonth = month;
    }

    public void setYearRange(int beginYear, int endYear) {
        mBeginYear = beginYear;
        mEndYear = endYear;
    }

}
