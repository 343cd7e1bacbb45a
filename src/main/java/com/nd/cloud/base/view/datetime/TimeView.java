/*
 * Shows a two-wheel hour and minute picker inflated from a layout and reports the picked time to
 * an optional listener. Every constructor stores a Calendar and then runs init, which finds both
 * wheels, gives each a number adapter, starts them at the current clock hour and minute, and
 * registers this view as their changing listener. Any wheel change runs onChanged, which copies
 * both wheels' current items into the shared Calendar and hands hour and minute to the listener.
 */
package com.nd.cloud.base.view.datetime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.nd.cloud.base.R;
import com.nd.cloud.base.adapter.WheelNumberAdapter;
import com.nd.cloud.base.view.wheel.OnWheelChangedListener;
import com.nd.cloud.base.view.wheel.WheelView;

import java.util.Calendar;

public class TimeView extends FrameLayout implements OnWheelChangedListener{
	private Calendar mCalendar;
	private WheelView mWvHour;
	private WheelView mWvMinute;
	private OnTimeSelectedListener mOnTimeSelectedListener;

	public TimeView(Context context) {
		super(context);
		mCalendar = Calendar.getInstance();
		init(context);
	}

	public TimeView(Context context,AttributeSet attrs) {
		super(context, attrs);
		mCalendar = Calendar.getInstance();
		init(context);
		
	}
	public TimeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mCalendar = Calendar.getInstance();
		init(context);
	}
	private int getColor(int res) {
		return getResources().getColor(res);
	}
	 void addChangedListener() {
		mWvHour.addChangingListener(this);
		mWvMinute.addChangingListener(this);
	}
	 void configHourView() {
		 WheelView view = mWvHour;		
		 // Wheel items are used directly as hours, so the item index equals HOUR_OF_DAY; at 14:05
		 // the wheel starts at item 14.
		 WheelNumberAdapter adapter = new WheelNumberAdapter(getContext(),0,24);
		 view.setViewAdapter(adapter);
		 view.setTextColor(getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second));
		 view.setTextColor(new int[]{getColor(R.color.co_base_wheel_current),getColor(R.color.co_base_wheel_second),getColor(R.color.co_base_wheel_third)});
		 view.setTextSize(20, 14);
		 view.setCurrentItem(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
	}
	 void configMinuteView() {
		 WheelView view = mWvMinute;
		 WheelNumberAdapter adapter = new WheelNumberAdapter(getContext(),0,60);
		 view.setViewAdapter(adapter);
		 view.setTextColor(getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second));
		 view.setTextColor(new int[]{getColor(R.color.co_base_wheel_current),getColor(R.color.co_base_wheel_second),getColor(R.color.co_base_wheel_third)});
		 view.setTextSize(20, 14);
		 view.setCurrentItem(Calendar.getInstance().get(Calendar.MINUTE));
	}
	void configWheelView() {
		 configHourView();
		 configMinuteView();
		 addChangedListener();
	}
	/**
	 * Must finish before any other method runs, since the wheel fields stay null until the two
	 * findViewById calls assign them.
	 */
	void init(Context context) {
		 LayoutInflater inflater = LayoutInflater.from(context);
		 inflater.inflate(R.layout.co_base_view_choice_time, this, true);
		 mWvHour = (WheelView) findViewById(R.id.wv_hour);
		 mWvMinute = (WheelView) findViewById(R.id.wv_minute);
		 configWheelView();
	}
	 @Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		Calendar c = mCalendar;
		c.set(Calendar.HOUR_OF_DAY, mWvHour.getCurrentItem());
		c.set(Calendar.MINUTE, mWvMinute.getCurrentItem());
		 if(mOnTimeSelectedListener!=null) {
			mOnTimeSelectedListener.onTimeSelected(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
		 }
	}
	 public void setCurrentTime(int hour,int minute) {
		 mWvHour.setCurrentItem(hour);
		 mWvMinute.setCurrentItem(minute);
	 }
	public void setOnTimeSelectedListener(
			OnTimeSelectedListener mOnTimeSelectedListener) {
		this.mOnTimeSelectedListener = mOnTimeSelectedListener;
		// Pushes the current wheel values to the new listener right away, so it learns the
		// starting time without waiting for a scroll.
		if(mOnTimeSelectedListener!=null) {
			onChanged(null, -1, -1);
		}
	}
	public interface OnTimeSelectedListener {
		 void onTimeSelected(int hour,int minute);
	 }
}
