/*
 * Reports lifecycle events to AppFactoryDataAnalysis. Each resume sends "onresume" then
 * "onpagestart", and each pause sends "onpause" then "onpageend", both after the superclass call.
 */
package com.nd.conference.util.umeng;

import android.app.Activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;

public class BaseCompatActivity extends Activity {
	
	/**
	 * getClass() returns the runtime subclass, so each subclass reports page events under its own
	 * simple name.
	 */
	private String PAGE_NAME = this.getClass().getSimpleName(); // 可修改为固定值
	
	public BaseCompatActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AppFactoryDataAnalysis.triggerLifeEvent(this, "onpause", null);
		AppFactoryDataAnalysis.triggerLifeEvent(this, "onpageend", PAGE_NAME); // 统计用
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppFactoryDataAnalysis.triggerLifeEvent(this, "onresume", null);
		AppFactoryDataAnalysis.triggerLifeEvent(this, "onpagestart", PAGE_NAME); // 统计用
	}
}
