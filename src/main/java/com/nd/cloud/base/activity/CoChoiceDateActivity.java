/*
 * Picks a date with three wheels for year, month and day and returns it to the caller on confirm.
 * onCreate finds the views, binds the confirm button and configures the wheels. Year and month
 * changes call onChanged, which rebuilds the day wheel for the new month length and clamps the
 * selected day. mCalendar holds the shown year and month and is changed in place by onChanged. The
 * result is set once, either by confirm or as cancelled in onDestroy.
 */
package com.nd.cloud.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.cloud.base.R;
import com.nd.cloud.base.adapter.WheelNumberAdapter;
import com.nd.cloud.base.util.BaseUtil;
import com.nd.cloud.base.view.wheel.OnWheelChangedListener;
import com.nd.cloud.base.view.wheel.WheelView;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择控件
 */
public class CoChoiceDateActivity extends AbstractAppCompatActivity implements OnWheelChangedListener {
	private Button mBtnConfirm;
	private WheelView mWvYear;
	private WheelView mWvMonth;
	private WheelView mWvDay;

	private Calendar mCalendar = Calendar.getInstance();
	
	/**
	 * Default range is 75 years starting 65 years before the current year, so the last year is
	 * nine years ahead.
	 */
	private int mBeginYear = mCalendar.get(Calendar.YEAR) - 65;
	private int mYearCount = 75;
	
	private boolean mReturnResult;

	public CoChoiceDateActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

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
					// Wheel indexes are converted back: year index plus mBeginYear, month index
					// used as Calendar's zero-based month, and day index plus one. Seconds and
					// milliseconds keep the current time.
					calendar.set(mWvYear.getCurrentItem() + mBeginYear, 
							mWvMonth.getCurrentItem(), 
							mWvDay.getCurrentItem() + 1, 0, 0);
					Intent it = new Intent();
					it.putExtra("time", calendar.getTime());
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
					String timeStr = sdf.format(calendar.getTime());
					it.putExtra("result", timeStr);
					it.putExtra("time_str", timeStr);
					setResult(RESULT_OK, it);
					mReturnResult = true;
				}
		    	finish();
		    }
		});
	}

	void configDayView() {
		WheelView wv = mWvDay;
		wv.setViewAdapter(new WheelNumberAdapter(getApplicationContext(), 1,
				mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
		wv.setTextColor(getTextColor(R.color.co_base_wheel_current), getTextColor(R.color.co_base_wheel_second));
		wv.setTextColor(new int[]{
				getTextColor(R.color.co_base_wheel_current), 
				getTextColor(R.color.co_base_wheel_second), 
				getTextColor(R.color.co_base_wheel_third)
				});
		wv.setTextSize(20, 14);
		// The day index is the day of the month minus one. This wheel gets no change listener;
		// only year and month changes reach onChanged.
		wv.setCurrentItem(mCalendar.get(Calendar.DAY_OF_MONTH) - 1);
	}
	
	void configMonthView() {
		WheelView wv = mWvMonth;
		wv.setViewAdapter(new WheelNumberAdapter(getApplicationContext(), 1, 12));
		wv.setTextColor(getTextColor(R.color.co_base_wheel_current), getTextColor(R.color.co_base_wheel_second));
		wv.setTextColor(new int[]{
				getTextColor(R.color.co_base_wheel_current), 
				getTextColor(R.color.co_base_wheel_second), 
				getTextColor(R.color.co_base_wheel_third)
				});
		wv.setTextSize(20, 14);
		// Calendar months are zero-based, so the month value is used directly as the wheel index.
		wv.setCurrentItem(mCalendar.get(Calendar.MONTH));
		wv.addChangingListener(this);
	}

	void configWheelView() {
		configYearView();
		configMonthView();
		configDayView();
	}

	void configYearView() {
		WheelView wv = mWvYear;
		WheelNumberAdapter adapter = new WheelNumberAdapter(getApplicationContext(), mBeginYear,
				mYearCount);
		wv.setViewAdapter(adapter);
		wv.setTextColor(getTextColor(R.color.co_base_wheel_current), getTextColor(R.color.co_base_wheel_second));
		wv.setTextColor(new int[]{
				getTextColor(R.color.co_base_wheel_current), 
				getTextColor(R.color.co_base_wheel_second), 
				getTextColor(R.color.co_base_wheel_third)
				});
		wv.setTextSize(20, 14);
		wv.setCurrentItem(BaseUtil.yearDiffNow(mBeginYear));
		wv.addChangingListener(this);
	}

	void findComponent() {
		mWvYear = (WheelView) findViewById(R.id.wv_year);
		mWvMonth = (WheelView) findViewById(R.id.wv_month);
		mWvDay = (WheelView) findViewById(R.id.wv_day);
		mBtnConfirm = (Button) findViewById(R.id.btn_right);
	}

	private int getTextColor(int resId) {
		return getResources().getColor(resId);
	}
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		Calendar cal = mCalendar;
		// Setting the day to 1 before changing year and month stops a lenient Calendar from
		// rolling over. For example, the 31st moved to a 30-day month would otherwise land in the
		// next month.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.YEAR, mBeginYear + mWvYear.getCurrentItem());
		cal.set(Calendar.MONTH, mWvMonth.getCurrentItem());
		// Keeps the day within the new month: day 31 in a 28-day February becomes 28.
		if(mWvDay.getCurrentItem() + 1 > cal.getActualMaximum(Calendar.DAY_OF_MONTH))
			cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		else
			cal.set(Calendar.DAY_OF_MONTH, mWvDay.getCurrentItem()+1);
		//修正日
		if(wheel == mWvYear || wheel == mWvMonth){
			WheelNumberAdapter adapter = new WheelNumberAdapter(getApplication(), 1,
					cal.getActualMaximum(Calendar.DAY_OF_MONTH));
			mWvDay.setViewAdapter(adapter);
			// Indexes run from 0 to the maximum minus one. With 31 selected (index 30) and a
			// 30-day month, the index moves to 29.
			if(mWvDay.getCurrentItem() >= cal.getActualMaximum(Calendar.DAY_OF_MONTH))
			{
				mWvDay.setCurrentItem(cal.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.co_base_activity_choice_date);
		findComponent();
		bindEvent();
		configWheelView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (!mReturnResult) {
			setResult(RESULT_CANCELED);
			mReturnResult = true;
		}
	}
	
	public void setYearRange(int beginYear, int endYear) {
		// For beginYear 10 and endYear 40 the count is 31, both ends included. The wheels are
		// rebuilt at once, so the views must already be found.
		mBeginYear = beginYear;
		mYearCount = endYear - beginYear + 1;
		configWheelView();
	}
}
