/*
 * Menu item listener that forwards a click to onNoDoubleClick only when more than
 * MIN_CLICK_DELAY_TIME milliseconds have passed since the last forwarded click.
 */
package com.nd.android.weiboui.widget;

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
		if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
			lastClickTime = currentTime;
			onNoDoubleClick(item);
		}
        // The click is reported as handled even when it is dropped, and the result of
        // onNoDoubleClick is ignored.
        return true;
	}
	 
	protected abstract boolean onNoDoubleClick(MenuItem item);
}
