/*
 * Makes a view unclickable, then restores it after a delay posted on a Handler, 2000 by default or
 * the given delayMillis.
 */
package com.erp.common.util;

import android.os.Handler;
import android.view.View;

/**
 * 用于控制对View的操作的util
 * 
 *
 */
public class ViewControlUtil
{

	// 用于防止重复点击，默认间隔2000毫秒
	public static void disableViewForSeconds(final View v)
	{
		v.setClickable(false);
		// The no-argument Handler binds to the calling thread's Looper, so callers need one, such
		// as the UI thread.
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				v.setClickable(true);
			}
		}, 2000);
	}

	// 用于防止重复点击，delayMillis毫秒间隔
	public static void disableViewForSeconds(final View v, int delayMillis)
	{
		v.setClickable(false);
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				v.setClickable(true);
			}
		}, delayMillis);
	}
}
