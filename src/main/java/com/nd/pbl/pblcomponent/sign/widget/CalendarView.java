/*
 * Shows a swipeable month calendar with a year and month header, a weekday row and a sign button,
 * built on a three-page ViewPager. Page 0 holds the previous month, page 1 the current month and
 * page 2 the next. changeMonth loads the target month into page 0 or 2 and scrolls there; once
 * scrolling goes idle, the page listener copies that month into page 1, jumps back to it without
 * animation and refills both neighbours. onPageSelected is the single place that updates year,
 * month, the header texts and the sign button, and it notifies the month listener. One
 * CalendarProperties object is shared with the pager adapter. It holds "today", the per-month sign
 * data cache and the date-click listener, and setMonthData and setToday write into it before
 * asking pages to refresh.
 */
package com.nd.pbl.pblcomponent.sign.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.util.SupportAnimationListener;
import com.nd.pbl.pblcomponent.sign.domain.SignMonthInfo;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.DisplayUtil;

import java.io.IOException;
import java.util.Calendar;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class CalendarView extends RelativeLayout implements View.OnClickListener {
    private final CalendarProperties properties = new CalendarProperties();
    private LinearLayout headLine;
    private TextView yearText;
    private TextView monthText;
    private GifImageView signButton;
    private LinearLayout table;
    private LinearLayout weekdaysLayout;
    private ViewPager tablePager;
    private GifImageView signSuccessAnim;

    private CalendarPagerAdapter tableAdapter;
    private OnPageChangeListener tableChangeListener;

    /**
     * Packs year * 10000 + month * 100 + day, so / 100 gives year * 100 + month and % 100 gives
     * the day.
     */
    private int signSuccessAnimDate;

    /**
     * Stays 0, as does month, until the first onPageSelected; changeMonth treats 0/0 as the first
     * call.
     */
    private int year;

    private int month;

    /**
     * The sign data last found by updateButton, passed to the sign listener on click; null when
     * the displayed month has no cached data.
     */
    private SignMonthInfo.Signs signs;

    private OnSignClickListener onSignClickListener;

    private OnMonthChangeListener onMonthChangeListener;

    private Dialog mSelectDateDialog;
    private DatePicker mSelectDatePicker;

    public CalendarView(Context context) {
        this(context, null);
    }

    /**
     * initView must run before init because init uses the inflated children. setToday runs before
     * setMonth so the first month shown already knows today's date.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
        init(context);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        int todayYear = calendar.get(Calendar.YEAR);
        int todayMonth = calendar.get(Calendar.MONTH) + 1;

        setToday(todayYear, todayMonth, calendar.get(Calendar.DATE));
        setMonth(todayYear, todayMonth);
    }

    /**
     * Earlier-or-later is decided by comparing year first, then month; the same month does
     * nothing.
     */
    private void changeMonth(int fromYear, int fromMonth, int toYear, int toMonth) {
        if (fromYear != toYear || fromMonth != toMonth) {
            if (toYear > fromYear || (toYear == fromYear && toMonth > fromMonth)) {
                tableAdapter.updateMonth(2, toYear, toMonth);
                tablePager.setCurrentItem(2, true);
            } else {
                tableAdapter.updateMonth(0, toYear, toMonth);
                tablePager.setCurrentItem(0, true);
            }

            // Only on the very first call, from 0/0, the recentering in onPageScrollStateChanged
            // is called directly rather than waiting for a scroll-state callback, so today's month
            // ends up on page 1.
            if (fromYear == 0 && fromMonth == 0) {
                tableChangeListener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
            }
        }
    }

    private void init(Context context) {
        //初始化星期
        String[] weekdays = getResources().getStringArray(R.array.starapp_life_sign_calendar_week_days);

        int start = getResources().getInteger(R.integer.starapp_life_sign_calendar_week_days_start);

        for (int i = 0; i < weekdays.length; i++) {
            // Rotates the weekday names by start. With start 0, column 0 shows array entry 6, and
            // the table starts on Calendar.SUNDAY; with start 1, column 0 shows entry 0. Entries
            // 0-4 get the weekday color and entries 5 and 6 the weekend color.
            int weekdayIndex = (start + 6 + i) % 7;

            TextView textView = (TextView) weekdaysLayout.getChildAt(i);
            textView.setText(weekdays[weekdayIndex]);
            if (weekdayIndex < 5) {
                textView.setTextColor(properties.getColor(R.color.starapp_life_sign_calendar_week_days_week_color));
            } else {
                textView.setTextColor(properties.getColor(R.color.starapp_life_sign_calendar_week_days_weekend_color));
            }
        }

        tableAdapter = new CalendarPagerAdapter(properties);
        tablePager.setAdapter(tableAdapter);
        tableChangeListener = new OnPageChangeListener();
        tablePager.setOnPageChangeListener(tableChangeListener);

        signButton.setOnClickListener(this);

        // Hides the last child of the header line.
        headLine.getChildAt(headLine.getChildCount() - 1).setVisibility(GONE);
    }

    private void initView(Context context) {
        LayoutInflater inflater = DisplayUtil.getLayoutInflater(context);
        inflater.inflate(R.layout.starapp_life_sign_calendar_view, this, true);

        headLine = (LinearLayout) findViewById(R.id.headLine);
        yearText = (TextView) findViewById(R.id.yearText);
        monthText = (TextView) findViewById(R.id.monthText);
        signButton = (GifImageView) findViewById(R.id.signButton);
        table = (LinearLayout) findViewById(R.id.table);
        weekdaysLayout = (LinearLayout) findViewById(R.id.weekdaysLayout);
        tablePager = (ViewPager) findViewById(R.id.tablePager);
        signSuccessAnim = (GifImageView) findViewById(R.id.signSuccessAnim);
    }

    /**
     * Status "0" uses icon; any other status, including null, uses processIcon. While the button's
     * GIF is playing, the URL is only stored in the view tag, and the completion listener in
     * startSignButtonAnim loads it later. If there is no cache entry, signs is cleared but the
     * button keeps whatever visibility it had.
     */
    private void updateButton() {
        SignMonthInfo signInfo = properties.getMonthCache().get(CalendarProperties.zipYearMonth(getYear(), getMonth()));
        if (signInfo != null) {
            signs = signInfo.getSigns();

            if (signs != null) {
                String imageUrl;
                if ("0".equals(signs.getStatus())) {
                    imageUrl = signs.getIcon();
                } else {
                    imageUrl = signs.getProcessIcon();
                }

                if (!TextUtils.isEmpty(imageUrl)) {
                    signButton.setVisibility(VISIBLE);
                    if (signButton.getDrawable() instanceof GifDrawable && ((GifDrawable) signButton.getDrawable()).isPlaying()) {
                        signButton.setTag(R.id.signButton, imageUrl);
                    } else {
                        GlideImageLoader.with(getContext()).loadImage(imageUrl, signButton);
                    }
                } else {
                    signButton.setVisibility(INVISIBLE);
                }
            } else {
                signButton.setVisibility(INVISIBLE);
            }
        } else {
            signs = null;
        }

    }

    public int getMonth() {
        return month;
    }

    public OnMonthChangeListener getOnMonthChangeListener() {
        return onMonthChangeListener;
    }

    public OnSignClickListener getOnSignClickListener() {
        return onSignClickListener;
    }

    public int getYear() {
        return year;
    }

    @Override
    public void onClick(View v) {
        if (v == signButton) {
            if (onSignClickListener != null) {
                onSignClickListener.onSignClick(signs);
            }
        } else if (v == headLine) {
        }
    }

    /**
     * @param offset -1:上个月, 1:下个月
     */
    public void setMonth(int offset) {
        int oldYear = getYear();
        int oldMonth = getMonth();

        int zipYearMonth = CalendarProperties.zipYearMonth(oldYear, oldMonth);
        zipYearMonth += offset;

        int newYear = CalendarProperties.unZipYear(zipYearMonth);
        int newMonth = CalendarProperties.unZipMonth(zipYearMonth);

        changeMonth(oldYear, oldMonth, newYear, newMonth);
    }

    public void setMonth(int year, int month) {
        changeMonth(getYear(), getMonth(), year, month);
    }

    /**
     * The previous entry for the month is moved to the old-data cache rather than dropped.
     */
    public void setMonthData(int year, int month, SignMonthInfo signMonthInfo) {
        int yearMonth = CalendarProperties.zipYearMonth(year, month);
        SignMonthInfo old = properties.getMonthCache().put(yearMonth, signMonthInfo);
        if (old != null) {
            properties.getMonthOldCache().put(yearMonth, old);
        }

        int[] today = signMonthInfo.parseToday();
        if (today != null) {
            setToday(today[0], today[1], today[2]);
        }

        int currentItem = tablePager.getCurrentItem();

        // Refreshes only when the centre page shows this month. It skips the refresh while the
        // sign-success overlay is visible for this same month; the overlay's completion handler
        // refreshes it then.
        if (currentItem == 1 && year == tableAdapter.getYear(currentItem) && month == tableAdapter.getMonth(currentItem)) {
            if (signSuccessAnim.getVisibility() != View.VISIBLE || year * 100 + month != signSuccessAnimDate / 100) {
                tableAdapter.update(currentItem);
            }
        }

        // Compares with the header month, which can differ from the centre page while a scroll is
        // still going.
        if (year == getYear() && month == getMonth()) {
            updateButton();
        }

    }

    public void setOnDateClickListener(CalendarItemView.OnDateClickListener onDateClickListener) {
        properties.setOnDateClickListener(onDateClickListener);
    }

    public void setOnMonthChangeListener(OnMonthChangeListener onMonthChangeListener) {
        this.onMonthChangeListener = onMonthChangeListener;
    }

    public void setOnSignClickListener(OnSignClickListener onSignClickListener) {
        this.onSignClickListener = onSignClickListener;
    }

    /**
     * Month is 1-based; the current page is refreshed only if the resulting time in milliseconds
     * actually changed.
     */
    public void setToday(int year, int month, int dayOfMonth) {
        long oldTime = properties.getToday().getTimeInMillis();

        properties.getToday().set(year, month - 1, dayOfMonth);

        if (properties.getToday().getTimeInMillis() != oldTime) {
            int currentItem = tablePager.getCurrentItem();
            tableAdapter.update(currentItem);
        }
    }


    /**
     * Expects date packed as year * 10000 + month * 100 + day. The GIF plays once. On completion,
     * the overlay hides, and if the centre page still shows that month, the page refreshes and the
     * matching day cell plays its own animation. If the GIF cannot be loaded, the exception is
     * printed and no overlay is shown.
     */
    public void startSignAnim(int date) {
        try {
            signSuccessAnimDate = date;

            GifDrawable drawable = new GifDrawable(getResources(), R.drawable.starapp_life_sign_success_gif);
            drawable.setLoopCount(1);
            drawable.addAnimationListener(new SupportAnimationListener() {
                @Override
                public void onAnimationCompleted() {
                    signSuccessAnim.setVisibility(GONE);

                    int currentItem = tablePager.getCurrentItem();

                    int year = tableAdapter.getYear(currentItem);
                    int month = tableAdapter.getMonth(currentItem);

                    if (currentItem == 1 && year * 100 + month == signSuccessAnimDate / 100) {
                        tableAdapter.update(currentItem);
                        tableAdapter.showSignAnim(currentItem, year, month, signSuccessAnimDate % 100);
                    }
                }
            });
            signSuccessAnim.setVisibility(VISIBLE);
            signSuccessAnim.setImageDrawable(drawable);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the processIcon URL in the button tag, plays the button GIF once, and on completion
     * loads the tagged URL, which updateButton may have replaced meanwhile. The tag is cleared
     * before loading, so a URL is loaded at most once.
     */
    public void startSignButtonAnim(SignMonthInfo.Signs signs) {
        try {
            if (signs != null && !TextUtils.isEmpty(signs.getProcessIcon())) {
                signButton.setTag(R.id.signButton, signs.getProcessIcon());
            }

            GifDrawable drawable = new GifDrawable(getResources(), R.drawable.starapp_life_sign_button_gif);
            drawable.setLoopCount(1);
            drawable.addAnimationListener(new SupportAnimationListener() {
                @Override
                public void onAnimationCompleted() {
                    String imageUrl = (String) signButton.getTag(R.id.signButton);
                    if (imageUrl != null && imageUrl.length() > 0) {
                        signButton.setTag(R.id.signButton, null);

                        GlideImageLoader.with(getContext()).loadImage(imageUrl, signButton);
                    }
                }
            });
            signButton.setImageDrawable(drawable);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnSignClickListener {
        void onSignClick(SignMonthInfo.Signs signs);
    }

    private class OnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        private String[] monthArray;

        @Override
        public void onPageScrollStateChanged(int state) {
            // When the pager settles on page 0 or 2, that month is copied into page 1 before the
            // instant jump. The resulting onPageSelected(1) then sees an unchanged month and does
            // not notify again. The neighbours are refilled afterwards, and January and December
            // wrap into the adjacent year.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                int currentItem = tablePager.getCurrentItem();

                if (currentItem != 1) {
                    int year = tableAdapter.getYear(currentItem);
                    int month = tableAdapter.getMonth(currentItem);

                    tableAdapter.updateMonth(1, year, month);
                    tableAdapter.update(1);
                    tablePager.setCurrentItem(1, false);

                    if (month == 1) {
                        tableAdapter.updateMonth(0, year - 1, 12);
                    } else {
                        tableAdapter.updateMonth(0, year, month - 1);
                    }

                    if (month == 12) {
                        tableAdapter.updateMonth(2, year + 1, 1);
                    } else {
                        tableAdapter.updateMonth(2, year, month + 1);
                    }
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            int year = tableAdapter.getYear(position);
            int month = tableAdapter.getMonth(position);

            // Skips repeat selections of the same month, so the header, button and listener update
            // once per real change.
            if (CalendarView.this.year != year || CalendarView.this.month != month) {
                CalendarView.this.year = year;
                CalendarView.this.month = month;

                yearText.setText(String.valueOf(CalendarView.this.year));
                // Loaded on the first month change and reused; indexed with the 1-based month
                // minus one.
                if (monthArray == null) {
                    monthArray = getResources().getStringArray(R.array.starapp_life_sign_calendar_month_solar);
                }
                monthText.setText(monthArray[CalendarView.this.month - 1]);

                updateButton();

                if (onMonthChangeListener != null) {
                    onMonthChangeListener.onMonthChange(CalendarView.this.year, CalendarView.this.month);
                }
            }
        }
    }

}
