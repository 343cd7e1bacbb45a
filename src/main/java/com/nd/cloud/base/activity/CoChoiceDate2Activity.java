/*
 * Lets the user pick a date with DateView and returns it when the confirm button is pressed. The
 * fields start at today and each onDateSelected callback overwrites them, so confirming without a
 * selection returns today. mReturnResult makes the result be set only once: by confirm, or
 * otherwise as cancelled in onDestroy.
 */
package com.nd.cloud.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.cloud.base.R;
import com.nd.cloud.base.view.datetime.DateView;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CoChoiceDate2Activity extends AbstractAppCompatActivity implements DateView.OnDateSelectListener {
	private DateView mDateView;
	private Button mBtnConfirm;
	
	private int mYear;
	private int mMonth;
	private int mDay;
	private boolean mReturnResult;
	
	public CoChoiceDate2Activity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	void bindEvent() {
		mDateView.setOnDateSelectedListener(this);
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
					// Fields go to Calendar.set unchanged, so month must be zero-based. Hour and
					// minute are zeroed, but seconds and milliseconds keep the current time; this
					// shows in the "time" Date, not in the yyyy-MM-dd string stored under both
					// "result" and "time_str".
					calendar.set(mYear, mMonth, mDay, 0, 0);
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
	
	void findComponent() {
		mDateView = (DateView) findViewById(R.id.mv_date);
		mBtnConfirm = (Button) findViewById(R.id.btn_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.co_base_activity_choice_date2);
		findComponent();
		bindEvent();
		
		Calendar calendar = Calendar.getInstance();
		mYear = calendar.get(Calendar.YEAR);
		mMonth = calendar.get(Calendar.MONTH);
		mDay = calendar.get(Calendar.DAY_OF_MONTH);
	}

	@Override
	public void onDateSelected(int year, int month, int day) {
		mYear = year;
		mMonth = month;
		mDay = day;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (!mReturnResult) {
			setResult(RESULT_CANCELED);
			mReturnResult = true;
		}
	}

}
