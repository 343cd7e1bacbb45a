/*
 * Date picker dialog: setmValue can seed an initial date string, and once the view is created
 * setView moves the picker to it. Confirm reads the picked year, month and day, converts them
 * through TimeUtil and passes the result to OnDateChangeListener before dismissing. Cancel only
 * dismisses. onCreate applies the dialog theme.
 */
package com.nd.hy.android.enroll.dialogfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.base.BaseEnrollDialogFragment;
import com.nd.hy.android.enroll.utils.TimeUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择Dialog
 */
public class EnrollDateDialogFragment extends BaseEnrollDialogFragment {

    private DatePicker mDatePicker;
    private TextView mCannelBtn;
    private TextView mMakesureBtn;
    private OnDateChangeListener onDateChangeListener;
    /**
     * Initial date string, read once in setView through TimeUtil.isoToDate; null leaves the picker
     * on its default date.
     */
    private String mValue;

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_dialog_date;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must come first because the other two steps use the views it finds.
        initView();
        initListener();
        setView();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only if called before the dialog is created, which is why it sits
        // in onCreate.
        this.setStyle(STYLE_NORMAL, R.style.EleDateDialogTheme);
    }

    private void initListener() {
        mCannelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismiss();
            }
        });

        mMakesureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // 格式为 yyyy-M-d，月和日不补零
                final String dateValue = mDatePicker.getYear() + "-" + (mDatePicker.getMonth() + 1) + "-" + mDatePicker.getDayOfMonth();
                // getMonth is zero-based, hence the +1 above: month index 0 and day 5 give
                // "year-1-5". This string is parsed by TimeUtil.simpToDate and formatted again by
                // TimeUtil.timeToIsoStr before reaching the listener.
                final String timeValue = TimeUtil.timeToIsoStr(TimeUtil.simpToDate(dateValue));

                if (onDateChangeListener != null) {
                    onDateChangeListener.OnDateChange(timeValue);
                }
                // Dismissal follows the callback and happens even when no listener is set.
                dismiss();
            }
        });
    }

    private void setView() {
        if (mValue != null) {
            final Date value = TimeUtil.isoToDate(mValue);
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(value.getTime());

            // Calendar.MONTH is zero-based like DatePicker, so no adjustment is needed; the null
            // listener means picker changes trigger no callback.
            mDatePicker.init(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), null);
        }
    }

    private void initView() {
        mDatePicker = (DatePicker) mRootView.findViewById(R.id.e_enrll_date_pick);
        mCannelBtn = (TextView) mRootView.findViewById(R.id.enroll_left_button);
        mMakesureBtn = (TextView) mRootView.findViewById(R.id.enroll_right_button);
    }

    /**
     * 完成监听
     */
    public interface OnDateChangeListener {
        /**
         * 完成
         * @param value 时间
         */
        void OnDateChange(String value);
    }

    /**
     * setter
     */
    public void setOnDateChangeListener(final OnDateChangeListener onDateChangeListener) {
        this.onDateChangeListener = onDateChangeListener;
    }

    /**
     * setter
     */
    public void setmValue(final String value) {
        mValue = value;
    }
    public static final String TAG = EnrollDateDialogFragment.class.getSimpleName();

}
