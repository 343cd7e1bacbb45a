/*
 * Abstract activity base that reports page analytics. onBaseCreate creates a DataAnalytics, the
 * first resume sends a page-open event, and each pause sends the milliseconds since the latest
 * resume.
 */
package com.nd.pbl.pblcomponent.base;

import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.ui.StarActivity;

/**
 * base Activity
 *
 */
public abstract class BaseActivity extends StarActivity {
	private long time;
	public DataAnalytics dataAnalytics;

	public BaseActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected void onBaseCreate(Bundle savedInstanceState) {
		super.onBaseCreate(savedInstanceState);
		dataAnalytics = new DataAnalytics(this);
	}
	
	public abstract void loadData();
	

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// time is still 0 only before the first resume, so later resumes skip the open event.
		if(time == 0){
			dataAnalytics.sendPageOpenEvent();
		}
		time = System.currentTimeMillis();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		// dataAnalytics is used here, so onBaseCreate must have run before any pause.
		dataAnalytics.sendPageTimeEvent((int) (System.currentTimeMillis() - time));
		super.onPause();
	}
	
}
