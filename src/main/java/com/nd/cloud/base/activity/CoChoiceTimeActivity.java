/*
 * Lets the user pick an hour and minute on two number wheels and returns the choice on confirm.
 * onCreate looks up the views, attaches the confirm handler and fills each wheel with its range,
 * starting at the current hour and minute. A confirm click turns the wheel indexes into a Date and
 * its "HH:mm" text in the result Intent, and onDestroy sets RESULT_CANCELED if confirm was never
 * used.
 */
package com.nd.cloud.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.cloud.base.R;
import com.nd.cloud.base.adapter.WheelNumberAdapter;
import com.nd.cloud.base.view.wheel.WheelView;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间选择页
 * 
 * <p>该页面实现时间选择页</p>
 * <p>      configWheelView 配置Wheel相关的View
 *          bindEvent 绑定事件</p>
 */
public class CoChoiceTimeActivity extends AbstractAppCompatActivity {

    /** 是否已经返回结果 */
    private boolean mReturnResult;

    /** 小时View */
    private WheelView mWvHour;

    /** 分钟View */
    private WheelView mWvMinute;

    /** 确认按钮 */
    private Button mBtnConfirm;

    public CoChoiceTimeActivity() {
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

        setContentView(R.layout.co_base_activity_choice_time);

        // findComponent must come first, since bindEvent and configWheelView use the fields it
        // assigns.
        findComponent();
        bindEvent();
        configWheelView();
    }

    /**
     * 获取各个View
     */
    void findComponent() {
        mWvHour = (WheelView) findViewById(R.id.wv_hour);
        mWvMinute = (WheelView) findViewById(R.id.wv_minute);
        mBtnConfirm = (Button) findViewById(R.id.btn_right);
    }

    /**
     * 绑定事件
     */
    void bindEvent() {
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
                    // Wheel indexes are used as the values directly: index 9 on the hour wheel and
                    // 5 on the minute wheel give 09:05. The date fields are zero, so only the time
                    // matters.
                    calendar.set(0, 0, 0, mWvHour.getCurrentItem(), mWvMinute.getCurrentItem());

                    Intent intent = new Intent();
                    intent.putExtra("time", calendar.getTime());
                    intent.putExtra("result", calendar.getTime());

                    String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar.getTime());
                    intent.putExtra("time_str", time);
                    // Reusing the "result" key replaces the Date put above, so the caller finds
                    // the "HH:mm" string under "result" and the Date only under "time".
                    intent.putExtra("result", time);

                    setResult(Activity.RESULT_OK, intent);

                    mReturnResult = true;
                }

                finish();
            }

        });
    }

    /**
     * 配置相关的View
     */
    void configWheelView() {
        configHourView();
        configMinuteView();
    }

    /**
     * 配置小时View
     */
    void configHourView() {
        mWvHour.setViewAdapter(new WheelNumberAdapter(getApplicationContext(), 0, 24));
        mWvHour.setTextColor(getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second));
        mWvHour.setTextColor(new int[] { getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second), getColor(R.color.co_base_wheel_third) });
        mWvHour.setTextSize(20, 14);

        // Hour index equals the hour of day, so the wheel opens at the current hour; the minute
        // wheel below follows the same rule.
        mWvHour.setCurrentItem(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
    }

    /**
     * 配置分钟View 
     */
    void configMinuteView() {
        mWvMinute.setViewAdapter(new WheelNumberAdapter(getApplicationContext(), 0, 60));
        mWvMinute.setTextColor(getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second));
        mWvMinute.setTextColor(new int[] { getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second), getColor(R.color.co_base_wheel_third) });
        mWvMinute.setTextSize(20, 14);

        mWvMinute.setCurrentItem(Calendar.getInstance().get(Calendar.MINUTE));
    }

    /**
     * (non-Javadoc): 
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The flag makes sure RESULT_CANCELED is set only when confirm has not already set
        // RESULT_OK.
        if (!mReturnResult) {
            setResult(Activity.RESULT_CANCELED);
            mReturnResult = true;
        }
    }

}
