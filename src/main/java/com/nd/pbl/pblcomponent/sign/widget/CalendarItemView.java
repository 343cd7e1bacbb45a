/*
 * Renders one day cell of a month calendar. setItemDay copies a date into itemDay, and
 * notifyChange classifies it against the shown month and the shared today from CalendarProperties.
 * It then fills the day number, a sub-label from server data or the lunar calendar, weekday or
 * weekend colours, status colours and an optional icon. Server data is read from the month cache
 * in CalendarProperties, so init must supply the properties and the month's first day before dates
 * are set. Icon loads finish asynchronously and re-enter notifyChange. showSignAnim marks a
 * one-shot animation for the next refresh that shows an icon.
 */
package com.nd.pbl.pblcomponent.sign.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.sign.domain.SignMonthInfo;
import com.nd.pbl.pblcomponent.sign.util.LunarCalendar;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.DisplayUtil;

import java.util.Calendar;

public class CalendarItemView extends RelativeLayout implements View.OnClickListener {

    /**
     * notifyChange assigns only NOT_SHOW_MONTH, OTHER_DAY_BEFORE_TODAY, TODAY and
     * OTHER_DAY_AFTER_TODAY.
     */
    public enum DateType {
        NOT_SHOW_MONTH, OTHER_DAY_BEFORE_TODAY, TODAY, OTHER_DAY_AFTER_TODAY,
        RESIGN, can_resign;
    }

    public interface OnDateClickListener {
        /**
         * month is 1-based. calendarDay is null when there is no cached data for that day or the
         * cell lies outside the shown month.
         */
        void onDateClick(int year, int month, int day, DateType dateType, SignMonthInfo.CalendarDay calendarDay);
    }

    private CalendarProperties properties;
    /**
     * Starts at epoch 0, which onClick treats as "no date yet". setItemDay copies the time into
     * this object, so later changes to the caller's Calendar do not move this cell.
     */
    private Calendar itemDay = Calendar.getInstance();
    private DateType dateType = DateType.NOT_SHOW_MONTH;

    /**
     * Only its month is compared; a cell whose date falls in another month gets NOT_SHOW_MONTH.
     */
    private Calendar firstDayOfMonth;

    private ImageView image, todayIcon;
    private TextView text, lunarText;

    /**
     * Set by showSignAnim and cleared only when the animation actually starts.
     */
    private boolean mNeedShowSignAnim;
    /**
     * True while an icon request is in flight; notifyChange stops early during that time.
     */
    private boolean mImageLoading;

    public CalendarItemView(Context context) {
        this(context, null);
    }

    public CalendarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemDay.setTimeInMillis(0);
        initView(context);
    }


    private void initView(Context context) {
        DisplayUtil.getLayoutInflater(context)
                .inflate(R.layout.starapp_life_sign_calendar_view_item_view, this, true);
        image = (ImageView) findViewById(R.id.image);
        text = (TextView) findViewById(R.id.text);
        lunarText = (TextView) findViewById(R.id.lunarText);
        todayIcon = (ImageView) findViewById(R.id.todayIcon);

        setOnClickListener(this);
    }

    /**
     * Uses the dateType from the last notifyChange. It returns null for cells outside the shown
     * month, for an uncached month, or for a day past the array end. Day d is at index d-1; for
     * example year 2000, month 3 is looked up under key 24002.
     */
    public SignMonthInfo.CalendarDay getDayData(int year, int month, int day) {
        if (dateType == DateType.NOT_SHOW_MONTH || properties.getMonthCache() == null) {
            return null;
        }
        SignMonthInfo signMonthInfo = properties.getMonthCache().get(CalendarProperties.zipYearMonth(year, month));
        if (signMonthInfo != null && signMonthInfo.getCalendarDays() != null && day <= signMonthInfo.getCalendarDays().length) {
            return signMonthInfo.getCalendarDays()[day - 1];
        }
        return null;
    }

    public Calendar getItemDay() {
        return itemDay;
    }

    public void init(CalendarProperties properties, Calendar firstDayOfMonth) {
        this.properties = properties;
        this.firstDayOfMonth = firstDayOfMonth;
    }

    public void notifyChange() {
        if (itemDay == null || properties == null) {
            return;
        }
        // Calendar.MONTH counts from 0, so 1 is added to match the 1-based month used by
        // getDayData and the listener.
        int year = itemDay.get(Calendar.YEAR), month = itemDay.get(Calendar.MONTH) + 1, day = itemDay.get(Calendar.DAY_OF_MONTH);
        // TODAY needs exact millisecond equality, so itemDay and the shared today must hold the
        // same time of day.
        if (itemDay.get(Calendar.MONTH) != firstDayOfMonth.get(Calendar.MONTH)) {
            dateType = DateType.NOT_SHOW_MONTH;
        } else if (itemDay.getTimeInMillis() < properties.getToday().getTimeInMillis()) {
            dateType = DateType.OTHER_DAY_BEFORE_TODAY;
        } else if (itemDay.getTimeInMillis() == properties.getToday().getTimeInMillis()) {
            dateType = DateType.TODAY;
        } else {
            dateType = DateType.OTHER_DAY_AFTER_TODAY;
        }

        if (dateType == DateType.TODAY) {
            todayIcon.setVisibility(VISIBLE);
        } else {
            todayIcon.setVisibility(INVISIBLE);
        }
        SignMonthInfo.CalendarDay calendarDay = getDayData(year,month,day);
        // Non-empty server text wins; otherwise the lunar day is computed from the solar date.
        if (calendarDay != null && !TextUtils.isEmpty(calendarDay.getText())) {
            lunarText.setText(calendarDay.getText());
        } else {
            int[] lunarDay = LunarCalendar.solarToLunar(year, month, day);
            lunarText.setText(LunarCalendar.lunarToTextDay(lunarDay));
        }
        // Cells outside the month get one colour; otherwise Saturday and Sunday use the weekend
        // colour and every other day the weekday colour.
        if (dateType == DateType.NOT_SHOW_MONTH) {
            lunarText.setTextColor(properties.getColor(R.color.starapp_life_sign_calendar_day_no_this_month_lunar));
        } else if (itemDay.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && itemDay.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            lunarText.setTextColor(properties.getColor(R.color.starapp_life_sign_calendar_day_this_month_weekday_lunar));
        } else {
            lunarText.setTextColor(properties.getColor(R.color.starapp_life_sign_calendar_day_this_month_weekend_lunar));
        }

        // The plain day number comes first; further down, a non-empty server date replaces it, and
        // "0" blanks it.
        text.setText(day + "");

        if (dateType == DateType.NOT_SHOW_MONTH) {
            text.setTextColor(properties.getColor(R.color.starapp_life_sign_calendar_day_no_this_month));
        } else if (itemDay.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && itemDay.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            text.setTextColor(properties.getColor(R.color.starapp_life_sign_calendar_day_this_month_weekday));
        } else {
            text.setTextColor(properties.getColor(R.color.starapp_life_sign_calendar_day_this_month_weekend));
        }

        // While an icon loads, the method returns early, so the server date text, status color and
        // sign animation wait for the refresh posted 100 ms after the load succeeds. On failure
        // mImageLoading is cleared so later refreshes get past here again.
        if (calendarDay == null || TextUtils.isEmpty(calendarDay.getIcon())) {
            image.setVisibility(INVISIBLE);
        } else if (mImageLoading) {
            // 不进行重新加载，防止无限循环
            return;
        } else {
            image.setVisibility(VISIBLE);
            // The tag remembers which icon URL the view holds, so the refresh posted after a
            // successful load sees the same URL and continues to the status colour and animation
            // instead of loading again.
            if (!calendarDay.getIcon().equals(image.getTag())) {
                mImageLoading = true;

                // Clearing the drawable keeps the previous icon from showing while the new one
                // loads.
                image.setImageDrawable(null);
                image.setTag(calendarDay.getIcon());
                GlideImageLoader.with(getContext())
                        .listener(new GlideImageLoader.LoadListener() {
                            @Override
                            public void onSuccess() {
                                mImageLoading = false;
                                // 图片加载完成后延迟刷新
                                image.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyChange();
                                    }
                                }, 100);
                            }

                            @Override
                            public void onFail(Exception e) {
                                mImageLoading = false;
                            }
                        })
                        .loadImage(calendarDay.getIcon(), image);

                // 防止设置时显示的动画
                return;
            }
        }

        if (calendarDay != null && !TextUtils.isEmpty(calendarDay.getDate())) {
            text.setText("0".equals(calendarDay.getDate()) ? "" : calendarDay.getDate());
        }

        // getDayColor returns null for statuses without a matching colour resource, and then the
        // weekday or weekend colour stays.
        if (calendarDay != null && properties.getDayColor(calendarDay.getStatus()) != null) {
            text.setTextColor(properties.getDayColor(calendarDay.getStatus()));
        }


        // Because the flag is cleared only here, a showSignAnim call made while the icon is hidden
        // or still loading waits for a later refresh.
        if (mNeedShowSignAnim && image.getVisibility() == VISIBLE) {
            mNeedShowSignAnim = false;
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.starapp_life_sign_day_background);
            image.startAnimation(animation);
        }
    }

    @Override
    public void onClick(View v) {
        // A time of 0 or less marks a cell that was never given a date.
        if (itemDay == null || itemDay.getTimeInMillis() <= 0 || properties == null || properties.getOnDateClickListener() == null) {
            return;
        }
        int year = itemDay.get(Calendar.YEAR), month = itemDay.get(Calendar.MONTH) + 1, day = itemDay.get(Calendar.DAY_OF_MONTH);
        properties.getOnDateClickListener().onDateClick(year, month, day, dateType, getDayData(year, month, day));
    }

    public void setItemDay(Calendar itemDay) {
        this.itemDay.setTimeInMillis(itemDay.getTimeInMillis());
        notifyChange();
    }

    /**
     * Uses the value as the top margin of all three views and also as the side margins of the
     * icon. If any of them lacks margin layout params, no margin is changed.
     */
    public void setUnShowPadding(int unShowPadding2) {
        if (!(todayIcon.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
                || !(image.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
                || !(text.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ((ViewGroup.MarginLayoutParams) todayIcon.getLayoutParams()).setMargins(0, unShowPadding2, 0, 0);
        ((ViewGroup.MarginLayoutParams) image.getLayoutParams()).setMargins(unShowPadding2, unShowPadding2, unShowPadding2, 0);
        ((ViewGroup.MarginLayoutParams) text.getLayoutParams()).setMargins(0, unShowPadding2, 0, 0);
    }

    /**
     * Joins the numbers with str between them, padding values below 10 to two digits. For example,
     * addZero(":", 9, 30) builds ":09:30" and drops the leading separator to give "09:30".
     */
    public static String addZero(String str, int... object) {
        StringBuilder s = new StringBuilder();
        for (int a : object) {
            s.append(str);
            if (a < 10) {
                s.append("0").append(a);
            } else {
                s.append(a);
            }
        }
        return s.substring(str.length());
    }

    /**
     * Refreshes right away; the animation plays in this call or in the first later notifyChange
     * that finds the icon visible.
     */
    public void showSignAnim() {
        mNeedShowSignAnim = true;
        notifyChange();
    }
}
