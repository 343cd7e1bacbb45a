/*
 * Lets the user pick an hour and minute through a TimeView and returns the choice on confirm.
 * mHour and mMinute start at the current time in onCreate and are replaced each time the TimeView
 * reports a selection through onTimeSelected. The confirm click builds a Date from them and
 * returns it with its "HH:mm" text; onDestroy marks the result as cancelled if confirm was never
 * used.
 */
package com.nd.cloud.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.cloud.base.R;
import com.nd.cloud.base.view.datetime.TimeView;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 第二种时间选择页面
 */
public class CoChoiceTime2Activity extends AbstractAppCompatActivity implements TimeView.OnTimeSelectedListener {

    /** 调用者是否已经有结果了 -- 默认是没有的 */
    private boolean mReturnResult;

    /** 时间View */
    private TimeView mTimeView;

    /** 确认按钮 */
    private Button mBtnConfirm;

    /** 当前的hour */
    private int mHour;

    /** 当前的Minute */
    private int mMinute;

    public CoChoiceTime2Activity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * (non-Javadoc): 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.co_base_activity_choice_time2);

        findComponent();
        bindEvent();

        // Without this, confirming before any selection would return 00:00; with it, the current
        // time is returned.
        Calendar calendar = Calendar.getInstance();
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
    }

    /**
     * 获取TimeView和确认按钮
     */
    void findComponent() {
        mTimeView = (TimeView) findViewById(R.id.mv_time);
        mBtnConfirm = (Button) findViewById(R.id.btn_right);
    }

    /**
     * 绑定事件
     */
    void bindEvent() {

        mTimeView.setOnTimeSelectedListener(this);

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (!mReturnResult) {
                    Calendar calendar = Calendar.getInstance();
                    // The date fields are set to zero, so only the hour and minute of the Date
                    // matter; seconds and milliseconds keep the values from getInstance().
                    calendar.set(0, 0, 0, mHour, mMinute);

                    Intent intent = new Intent();
                    intent.putExtra("time", calendar.getTime());

                    String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar.getTime());
                    // "result" and "time_str" both hold the same "HH:mm" text, for example
                    // "09:05".
                    intent.putExtra("result", time);
                    intent.putExtra("time_str", time);

                    setResult(Activity.RESULT_OK, intent);
                    mReturnResult = true;
                }

                finish();
            }

        });
    }

    /**
     * (non-Javadoc): 
     * @see com.nd.cloud.base.view.datetime.TimeView.OnTimeSelectedListener#onTimeSelected(int, int)
     */
    @Override
    public void onTimeSelected(int hour, int minute) {
        mHour = hour;
        mMinute = minute;
    }

    /**
     * (non-Javadoc): 
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // If confirm was never pressed, the result is set to RESULT_CANCELED, and the flag stops
        // this from happening again.
        if (!mReturnResult) {
            setResult(Activity.RESULT_CANCELED);
            mReturnResult = true;
        }

    }

}
