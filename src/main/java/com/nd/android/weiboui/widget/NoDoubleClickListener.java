/*
 * Click listener that forwards a click to onNoDoubleClick only when more than MIN_CLICK_DELAY_TIME
 * milliseconds have passed since the last forwarded click.
 */
package com.nd.android.weiboui.widget;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener {
	public static final int MIN_CLICK_DELAY_TIME = 1000;
	private long lastClickTime = 0;

	public NoDoubleClickListener() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	 
	@Override
	public void onClick(View v) {
		long currentTime = Calendar.getInstance().getTimeInMillis();
		// Dropped clicks do not move lastClickTime, so the window counts from the last accepted
		// click.
		if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
			lastClickTime = currentTime;
			onNoDoubleClick(v);
		}
	}
	 
	protected abstract void onNoDoubleClick(View view);
}
