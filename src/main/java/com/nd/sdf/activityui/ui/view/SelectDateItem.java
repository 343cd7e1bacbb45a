/*
 * Shows a title and a date-time field that opens a wheel picker in a dialog when tapped. The
 * chosen time is kept in mTick as epoch milliseconds, starts at the current minute and is exposed
 * through getTime. The dialog and its TimePickerView are built on the first tap and reused.
 * Confirming copies the picker's time into mTick and refreshes the field, while cancelling leaves
 * mTick unchanged.
 */
package com.nd.sdf.activityui.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdf.activityui.R;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SelectDateItem extends RelativeLayout {

    private TextView mEdtContent;
    private TextView mTxtCountTip;

    /**
     * Holds the selected time in epoch milliseconds. It changes only during init and on dialog
     * confirmation.
     */
    private long mTick;
    private TimePickerView mTimePickerView;

    private MaterialDialog mMaterialDialog;

    public SelectDateItem(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SelectDateItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Truncates the current time to the start of the minute in the default time zone. For example,
     * 14:37:52.418 becomes 14:37:00.000.
     */
    private long getDefaultTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 初始化信息
     *
     * @param context 上下文结构体
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.act_select_date_item, this, true);
        mEdtContent = (TextView) findViewById(R.id.et_date);
        mTxtCountTip = (TextView) findViewById(R.id.txt_title);
        mEdtContent.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });
        mTick = getDefaultTime();
        setContent(mTick);
    }

    private void setContent(long tick) {
        // Two spaces separate the date from the time. The pattern uses the default locale and time
        // zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd  HH:mm");
        mEdtContent.setText(simpleDateFormat.format(tick));
    }

    public long getTime() {
        return mTick;
    }

    /**
     * 初始化控件信息
     */
    public void init(String titleCount) {
        mTxtCountTip.setText(titleCount);
    }

    public void showDateDialog() {

        // Built lazily on the first tap, and the picker is preset to the current minute only then.
        // Later openings show the wheel's last position rather than mTick, so after a cancel the
        // wheel can differ from the shown value.
        if (mMaterialDialog == null) {
            mTimePickerView = new TimePickerView(getContext());
            mTimePickerView.setTime(getDefaultTime());
            mMaterialDialog = new MaterialDialog.Builder(getContext())
                    .customView(mTimePickerView, false)
                    .positiveText(R.string.act_str_common_dialog_tips_sure)
                    .negativeText(R.string.act_str_common_dialog_tips_cancel)

                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Only confirmation changes mTick. Because autoDismiss is off, each
                            // callback dismisses the dialog itself.
                            mTick = mTimePickerView.getTime();
                            setContent(mTick);
                            dialog.dismiss();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .autoDismiss(false)
                    .build();
        }
        mMaterialDialog.show();

    }
}
