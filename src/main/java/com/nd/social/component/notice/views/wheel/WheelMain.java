/*
 * Builds a date-time picker from five wheels (year, month, day, hour, minute) plus a text line
 * showing the current choice. init only inflates the layout. initDateTimePicker must run before
 * any time getter, because it looks up the wheels and installs their adapters and listeners. Each
 * wheel change keeps the day count consistent with the month and leap year, then onChange reports
 * epoch milliseconds to OnTimeChange and refreshes the text. The year range is static, so all
 * instances share it.
 */
package com.nd.social.component.notice.views.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.notice.R;
import com.nd.social.wheelview.wheel.WheelView;
import com.nd.social.wheelview.wheel.adapter.NumericWheelAdapter;
import com.nd.social.wheelview.wheel.listener.OnWheelChangedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

/**
 * 时间选择控件
 *
 */
public class WheelMain extends LinearLayout {
	/**
	 * Year wheel item index equals year minus START_YEAR, so 2024 is item 34.
	 */
	private static int START_YEAR = 1990;
	private static int END_YEAR = 2100;

	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	private WheelView wv_hours;
	private WheelView wv_mins;

	private TextView timeText;

	/**
	 * 1-based month numbers, as strings, for months with 31 days and with 30 days.
	 */
	private List<String> list_big;
	private List<String> list_little;
	private Context context;

	/**
	 * Controls whether the hour and minute wheels are shown and included in the time string.
	 */
	private boolean hasSelectTime = true;

	public WheelMain(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	// 根据月份更改天，润年更改
	private void changeDate(int year, int month) {
		// month is 1-based here. Shrinking the day range resets an out-of-range day to the first
		// day, so 31 March moved to April becomes 1 April, not 30 April.
		if (list_big.contains(String.valueOf(month))) {
			wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 31, context.getString(R.string.notice_format_day)));
		} else if (list_little.contains(String.valueOf(month))) {
			wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 30, context.getString(R.string.notice_format_day)));
			if(wv_day.getCurrentItem() + 1 > 30){
				wv_day.setCurrentItem(0);
			}
		} else {
			// Gregorian leap rule: 2024 and 2000 are leap years, 1900 is not.
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0){
				wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 29, context.getString(R.string.notice_format_day)));
				if(wv_day.getCurrentItem() + 1 > 29){
					wv_day.setCurrentItem(0);
				}
			}else{
				wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 28, context.getString(R.string.notice_format_day)));
				if(wv_day.getCurrentItem() + 1 > 28){
					wv_day.setCurrentItem(0);
				}
			}
		}
	}

	public static int getEND_YEAR() {
		return END_YEAR;
	}

	public static int getSTART_YEAR() {
		return START_YEAR;
	}

	public WheelMain(Context context) {
		super(context);
		init(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Builds text such as "2024-3-5 09:07:00" from year item 34, month item 2, day item 4, hour 9
	 * and minute 7. Month and day are not zero-padded, while hour and minute are padded to two
	 * digits.
	 */
	private String getTimeStr() {
		StringBuffer sb = new StringBuffer();

		if (!hasSelectTime) {
			sb.append((wv_year.getCurrentItem() + START_YEAR)).append("-")
					.append(wv_month.getCurrentItem() + 1)
					.append("-")
					.append((wv_day.getCurrentItem() + 1));
		} else {
			int currentHoursItem = wv_hours.getCurrentItem();
			int currentMinsItem = wv_mins.getCurrentItem();

			String hours = Integer.toString(currentHoursItem);
			String mins = Integer.toString(currentMinsItem);

			if (currentHoursItem == 0)
				hours = "00";
			else if (currentHoursItem < 10)
				hours = "0" + currentHoursItem;
			if (currentMinsItem == 0)
				mins = "00";
			else if (currentMinsItem < 10)
				mins = "0" + currentMinsItem;

			sb.append((wv_year.getCurrentItem() + START_YEAR)).append("-")
					.append(wv_month.getCurrentItem() + 1)
					.append("-")
					.append((wv_day.getCurrentItem() + 1))
					.append(" ")
					.append(hours)
					.append(":")
					.append(mins)
					.append(":")
					.append("00");
		}

		return sb.toString();
	}

	/**
	 * The wheels stay null after this; they are found only in initDateTimePicker.
	 */
	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.notice_time_picker_view, this);
		timeText = (TextView) findViewById(R.id.time_text);

		String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
		String[] months_little = {"4", "6", "9", "11"};
		list_big = Arrays.asList(months_big);
		list_little = Arrays.asList(months_little);
	}

	/**
	 * Computes the time once, notifies the listener, then refreshes the displayed text.
	 */
	private void onChange() {
		long time = getTime();
		if (onTimeChange != null) {
			onTimeChange.onChange(time);
		}
		SimpleDateFormat sformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		timeText.setText(sformat.format(time));
	}
	private OnTimeChange onTimeChange;

	public void setOnTimeChange(OnTimeChange onTimeChange) {
		this.onTimeChange = onTimeChange;
	}

	/**
	 * Static setters change the range for every picker and should run before initDateTimePicker,
	 * or existing wheel indices map to different years.
	 */
	public static void setEND_YEAR(int eND_YEAR) {
		END_YEAR = eND_YEAR;
	}

	public static void setSTART_YEAR(int sTART_YEAR) {
		START_YEAR = sTART_YEAR;
	}

	public String getDateTime() {
		SimpleDateFormat sformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sformat.format(getTime());
	}

	/**
	 * Parses in the device's default time zone; the trailing seconds in the string are left
	 * unread. On a ParseException it returns 0.
	 */
	public long getTime() {
		SimpleDateFormat sformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		long time = 0;
		try {
			time = sformat.parse(getTimeStr()).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return time;
	}

	/**
	 * Uses 00:00 as the time of day.
	 */
	public void initDateTimePicker(int year, int month, int day) {
		initDateTimePicker(year, month, day, 0, 0);
	}

	/**
	 * month is 0-based (0 is January), while day is 1-based and year is absolute. Example: (2024,
	 * 1, 29) selects February, gives 29 days because 2024 is a leap year, and sets day item 28.
	 */
	public void initDateTimePicker(int year, int month, int day, int h, int m) {
		// 年
		wv_year = (WheelView) findViewById(R.id.year);
		wv_year.setViewAdapter(new NumericWheelAdapter(context, START_YEAR, END_YEAR));// 设置"年"的显示数据
		wv_year.setCyclic(true);// 可循环滚动
		wv_year.setVisibleItems(3);// 设置显示行数

		wv_year.setCurrentItem(year - START_YEAR);

		// 月
		wv_month = (WheelView) findViewById(R.id.month);
		wv_month.setViewAdapter(new NumericWheelAdapter(context, 1, 12, context.getString(R.string.notice_format_month)));
		wv_month.setCyclic(true);
		wv_month.setVisibleItems(3);
		wv_month.setCurrentItem(month);

		// 日
		wv_day = (WheelView) findViewById(R.id.day);
		wv_day.setCyclic(true);
		wv_day.setVisibleItems(3);
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (list_big.contains(String.valueOf(month + 1))) {
			wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 31, context.getString(R.string.notice_format_day)));
		} else if (list_little.contains(String.valueOf(month + 1))) {
			wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 30, context.getString(R.string.notice_format_day)));
		} else {
			// 闰年
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
				wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 29, context.getString(R.string.notice_format_day)));
			else
				wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 28, context.getString(R.string.notice_format_day)));
		}
		wv_day.setCurrentItem(day - 1);

		// 时
		wv_hours = (WheelView) findViewById(R.id.hour);

		// 分
		wv_mins = (WheelView) findViewById(R.id.min);

		// Hour and minute items are the values themselves, 0–23 and 0–59.
		if (hasSelectTime) {
			wv_hours.setVisibility(View.VISIBLE);
			wv_mins.setVisibility(View.VISIBLE);
			wv_hours.setViewAdapter(new NumericWheelAdapter(context, 0, 23));
			wv_hours.setCurrentItem(h);
			wv_hours.setVisibleItems(3);
			wv_hours.setCyclic(true);

			wv_mins.setViewAdapter(new NumericWheelAdapter(context, 0, 59));
			wv_mins.setCurrentItem(m);
			wv_mins.setVisibleItems(3);
			wv_mins.setCyclic(true);
		} else {
			wv_hours.setVisibility(View.GONE);
			wv_mins.setVisibility(View.GONE);
		}

		// 添加"年"监听
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue is the item index, so adding START_YEAR gives the year.
				int year_num = newValue + START_YEAR;
				// 判断大小月及是否闰年,用来确定"日"的数据
				changeDate(year_num, wv_month.getCurrentItem() + 1);
				onChange();
			}
		};
		// 添加"月"监听
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Item index 0 is January, so adding 1 gives the month number.
				int month_num = newValue + 1;
				changeDate(wv_year.getCurrentItem() + START_YEAR, month_num);
				onChange();
			}
		};

		// 添加"时间"监听
		OnWheelChangedListener wheelListenerTime = new OnWheelChangedListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				onChange();
			}
		};

		// Listeners are attached only after every initial item is set, so the setup above does not
		// report through them.
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);
		// 添加"日"监听
		wv_day.addChangingListener(new OnWheelChangedListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				onChange();
			}
		});

		wv_hours.addChangingListener(wheelListenerTime);
		wv_mins.addChangingListener(wheelListenerTime);

		// Shows the initial selection, since no listener has fired yet.
		timeText.setText(getDateTime());
	}

	/**
	 * time is epoch milliseconds as returned by getTime, or 0 if parsing failed.
	 */
	public interface OnTimeChange {
		void onChange(long time);
	}

}
