/*
 * Lets the user pick a date and time with DateTimeView and returns it on confirm. The five fields
 * start at the current time, and each onDateTimeSelected callback overwrites all of them.
 * mReturnResult makes the result be set once: by confirm, or otherwise as cancelled in onDestroy.
 */
package com.nd.cloud.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.cloud.base.R;
import com.nd.cloud.base.view.datetime.DateTimeView;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CoChoiceDateTime2Activity extends AbstractAppCompatActivity implements DateTimeView.OnDateTimeSelectedListener {
	private DateTimeView mDateTimeView;
	private Button mBtnConfirm;
	
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	
	private boolean mReturnResult;
	
	public CoChoiceDateTime2Activity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	void bindEvent() {
		mDateTimeView.setOnTimeSelectedListener(this);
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
					// Values go to Calendar.set unchanged, so month is zero-based and hour uses
					// the 24-hour range. Seconds and milliseconds keep the current time in the
					// "time" Date.
					calendar.set(mYear, mMonth, mDay, mHour, mMinute);
					Intent it = new Intent();
					it.putExtra("time", calendar.getTime());
					// HH gives a 24-hour clock. The same minute-precision string is stored under
					// both "result" and "time_str".
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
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
	
	void findComponent() {
		mDateTimeView = (DateTimeView) findViewById(R.id.mv_datetime);
		mBtnConfirm = (Button) findViewById(R.id.btn_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.co_base_activity_choice_datetime2);
		findComponent();
		bindEvent();
		
		Calendar calendar = Calendar.getInstance();
		mYear = calendar.get(Calendar.YEAR);
		mMonth = calendar.get(Calendar.MONTH);
		mDay = calendar.get(Calendar.DAY_OF_MONTH);
		mHour = calendar.get(Calendar.HOUR_OF_DAY);
		mMinute = calendar.get(Calendar.MINUTE);
	}

	@Override
	public void onDateTimeSelected(int year, int month, int day, int hour, int minute) {
		mYear = year;
		mMonth = month;
		mDay = day;
		mHour = hour;
		mMinute = minute;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Reached when the screen closes without confirm, for example on a back press; the result
		// is marked cancelled once.
		if (!mReturnResult) {
			setResult(RESULT_CANCELED);
			mReturnResult = true;
		}
	}
}
