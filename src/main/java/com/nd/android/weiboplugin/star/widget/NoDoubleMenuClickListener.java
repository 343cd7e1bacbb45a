/*
 * Menu-item listener that calls onNoDoubleClick only when more than MIN_CLICK_DELAY_TIME ms have
 * passed since the last click it let through.
 */
package com.nd.android.weiboplugin.star.widget;

import android.view.MenuItem;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

public abstract class NoDoubleMenuClickListener implements MenuItem.OnMenuItemClickListener {

	public static final int MIN_CLICK_DELAY_TIME = 1000;
	private long lastClickTime = 0;

	public NoDoubleMenuClickListener() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		long currentTime = Calendar.getInstance().getTimeInMillis();
		if (currentTime - lastClickTime >  MIN_CLICK_DELAY_TIME) {
			lastClickTime = currentTime;
			onNoDoubleClick(item);
		}
		// Returns true whether the click was passed on or dropped, so every click counts as
		// handled and the subclass's return value is discarded.
		return true;
	}

	protected abstract boolean onNoDoubleClick(MenuItem item);
}
