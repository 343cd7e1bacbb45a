/*
 * A FragmentActivity base that reports the same lifecycle events to AppFactoryDataAnalysis. Each
 * resume sends "onresume" then "onpagestart", and each pause sends "onpause" then "onpageend",
 * tagged with the subclass's simple name. onCreate and onDestroy only delegate to the superclass.
 */
package com.nd.conference.util.umeng;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;

public class BaseCompatFragmentActivity extends FragmentActivity {
	
	
	/**
	 * This is evaluated per instance, so a subclass reports under its own class name, not this
	 * base class's.
	 */
	private String PAGE_NAME = this.getClass().getSimpleName(); // 可修改为固定值
	
	public BaseCompatFragmentActivity() {
		// Boolean.FALSE unboxes to false, so this print never runs.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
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
