/*
 * Click listener that calls onNoDoubleClick only when more than MIN_CLICK_DELAY_TIME ms have
 * passed since the last click it let through.
 */
package com.nd.android.weiboplugin.star.widget;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

public abstract class  NoDoubleClickListener implements View.OnClickListener {

	public static final int MIN_CLICK_DELAY_TIME = 1000;
	private long lastClickTime = 0;

	public NoDoubleClickListener() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	//计算两次点击的时间间隔，不大于1000ms则忽略本次点击
	@Override
	public void onClick(View v) {

		long currentTime = Calendar.getInstance().getTimeInMillis();
		// Ignored clicks leave lastClickTime alone, so the window counts from the last accepted
		// click; the first click passes because lastClickTime starts at 0.
		if (currentTime - lastClickTime >  MIN_CLICK_DELAY_TIME) {
			lastClickTime = currentTime;
			onNoDoubleClick(v);
		}
	}

	protected abstract void onNoDoubleClick(View v);
}
