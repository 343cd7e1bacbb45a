/*
 * Builds a dialog with day, hour and minute wheels for choosing a send time on the server clock.
 * The constructor takes the current time shifted by TimeUtils2.toServerTime, copies the caller's
 * Calendar, then binds the wheels, fills them from that time and attaches listeners, in that
 * order. The day wheel starts at today and grows by 30 entries whenever the selection comes within
 * 30 of its end. Confirm passes a Calendar built from the wheel positions to the callback, while
 * cancel closes the dialog.
 */
package com.nd.im.module_tm.ui.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.im.module_tm.R;
import com.nd.im.module_tm.sdk.dao.time.TimeUtils2;
import com.nd.im.module_tm.ui.util.DateFormatUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.wheelview.wheel.WheelView;
import com.nd.social.wheelview.wheel.adapter.NumericWheelAdapter;
import com.nd.social.wheelview.wheel.adapter.TextWheelAdapter;
import com.nd.social.wheelview.wheel.listener.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 发送时间选择窗口
 */
public class SendTimeDialog extends BaseDialogBuilder {

    /**
     * 日期选择卡
     */
    private WheelView dayWheel;

    /**
     * 小时选择卡
     */
    private WheelView hourWheel;

    /**
     * 分钟选择卡
     */
    private WheelView minuteWheel;

    /**
     * 原先选取的时间
     */
    private Calendar sendTime;

    /**
     * 当前时间
     */
    private Calendar now;

    /**
     * 当前窗口的回调
     */
    private DialogResultListener callback;

    /**
     * Used to initialize the SendTimeDialog.
     *
     * @param context  上下文窗口
     * @param calendar 原先的时间设置
     */
    public SendTimeDialog(Context context, Calendar calendar) {
        super(context);

        now = Calendar.getInstance();
        // now is on the server clock; the past-time check and the result itself both start from
        // it.
        now.setTimeInMillis(TimeUtils2.toServerTime(now.getTimeInMillis()));

        // Copied so the dialog keeps its own starting time whatever later happens to the caller's
        // Calendar.
        sendTime = (Calendar) calendar.clone();

        initialize();

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 判断本地时间和选定时间的差距
     *
     * @param now      当前系统时间
     * @param sendTime 要发送的时间
     * @return 时间的差距
     */
    private int daysBetween(Calendar now, Calendar sendTime) {
        // Clones keep the callers' Calendars unchanged while hours and minutes are zeroed; seconds
        // and milliseconds drop out in the integer division to minutes. E.g. now 23:50 on the 1st
        // and sendTime 00:10 on the 2nd both become midnight, 1440 minutes apart, giving 1.
        Calendar fromDay = (Calendar) now.clone();
        Calendar toDay = (Calendar) sendTime.clone();

        fromDay.set(Calendar.HOUR_OF_DAY, 0);
        fromDay.set(Calendar.MINUTE, 0);
        toDay.set(Calendar.HOUR_OF_DAY, 0);
        toDay.set(Calendar.MINUTE, 0);

        long diff = toDay.getTimeInMillis() / 60000 - fromDay.getTimeInMillis() / 60000;
        return (int) (diff / (60 * 24));
    }

    /**
     * 初始化数据和页面
     */
    private void initialize() {
        // bindViews must come first, because the other two steps use the wheels it looks up.
        bindViews();

        setupAdapters();

        setupListeners();
    }

    private void bindViews() {
        customView(R.layout.tm_dialog_send_time, false);

        dayWheel = (WheelView) customView.findViewById(R.id.wheel_view_day);
        hourWheel = (WheelView) customView.findViewById(R.id.wheel_view_hour);
        minuteWheel = (WheelView) customView.findViewById(R.id.wheel_view_min);

        negativeText(R.string.tm_button_cancel);
        positiveText(R.string.tm_button_confirm);

        // With autoDismiss off the buttons never close the dialog by themselves; the negative
        // handler cancels it and the positive callback receives the dialog so it can close it.
        autoDismiss(false);
    }

    /**
     * Setup adapters.
     */
    private void setupAdapters() {
        if (sendTime.before(now)) {
            // 如果传入的时间比当前时间要早，默认设成当前时间
            sendTime = (Calendar) now.clone();
        }

        int days = daysBetween(now, sendTime);
        // Day item 0 is today and item days is the send date; the adapter gets 60 entries past
        // that, so a send date 5 days ahead gives 65 items with item 5 selected.
        DayWheelAdapter dayWheelAdapter = new DayWheelAdapter(context, now, days + 60);
        dayWheel.setViewAdapter(dayWheelAdapter);
        hourWheel.setCyclic(false);
        dayWheel.setCurrentItem(days);

        int hours = sendTime.get(Calendar.HOUR_OF_DAY);
        // Hours 0 to 23 map straight to item indexes, so the current item equals HOUR_OF_DAY; the
        // minute wheel works the same way with 0 to 59.
        hourWheel.setViewAdapter(new NumericWheelAdapter(context, 0, 23, "%02d"));
        hourWheel.setCyclic(true);
        hourWheel.setCurrentItem(hours);

        int minutes = sendTime.get(Calendar.MINUTE);
        minuteWheel.setViewAdapter(new NumericWheelAdapter(context, 0, 59, "%02d"));
        minuteWheel.setCyclic(true);
        minuteWheel.setCurrentItem(minutes);
    }

    /**
     * 增加了Listener
     */
    private void setupListeners() {

        dayWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                DayWheelAdapter adapter = (DayWheelAdapter) wheel.getViewAdapter();

                // Keeps at least 30 days below the selection: with 65 items and item 36 current,
                // 29 remain, so the list grows to 95.
                if (adapter.getItemsCount() - wheel.getCurrentItem() < 30) {
                    adapter.extendDays(30);
                }
            }
        });

        onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.cancel();
            }
        });

        onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (callback != null) {
                    // The selected time is built only when a callback is set.
                    callback.onResult(dialog, buildSelectedTime());
                }
            }
        });
    }

    /**
     * Build the selected time from UI states.
     *
     * @return the selected send time
     */
    private Calendar buildSelectedTime() {
        // Starts from now, so seconds and milliseconds come from now: with now Monday 14:37:20,
        // day item 2, hour 9 and minute 5, the result is Wednesday 09:05:20.
        Calendar result = (Calendar) now.clone();

        result.add(Calendar.DAY_OF_MONTH, dayWheel.getCurrentItem());
        result.set(Calendar.HOUR_OF_DAY, hourWheel.getCurrentItem());
        result.set(Calendar.MINUTE, minuteWheel.getCurrentItem());

        return result;
    }

    /**
     * Set the dialog result callback.
     *
     * @param callback receives the selected time
     */
    public void setCallback(DialogResultListener callback) {
        // Needs to be set before confirm is tapped for the choice to be delivered; the result
        // passed is a Calendar.
        this.callback = callback;
    }

    /**
     * Adapter for the dates.
     */
    class DayWheelAdapter extends TextWheelAdapter {

        private Calendar startDay;
        private int dayCount;

        public DayWheelAdapter(Context context, Calendar startDay, int dayCount) {
            super(context);

            // A copy, so the listed dates stay fixed even if the passed Calendar changes.
            this.startDay = (Calendar) startDay.clone();
            this.dayCount = dayCount;

            buildDays();

            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Rebuilds the whole list: item 0 is the today label and item i is startDay plus i days
         * formatted by DateFormatUtils, up to dayCount items.
         */
        private void buildDays() {
            List<String> days = new ArrayList<>();

            Calendar day = (Calendar) startDay.clone();

            String tmp = SendTimeDialog.this.context.getString(R.string.tm_time_today);
            days.add(tmp);
            for (int i = 1; i < dayCount; i++) {
                day.add(Calendar.DAY_OF_MONTH, 1);
                tmp = DateFormatUtils.formatSendTime(SendTimeDialog.this.context, day);
                days.add(tmp);
            }

            super.setData(days);
        }

        /**
         * Extend the days.
         *
         * @param count 扩展的天数
         */
        public void extendDays(int count) {
            // Existing indexes keep their dates because the list is rebuilt from the same start
            // day with more entries appended.
            dayCount += count;
            buildDays();
        }
    }

}
