package com.nd.schoollife.ui.square.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class ScreenUtils2 {
	/**
	 * 获得状态栏高度
	 *
	 * @param pContext
	 * @return the status bar height in pixels, or 0 if it cannot be read
	 */
	public static int getStatusBarHeight(Context pContext) {
		try {
			Class<?> localClass = Class.forName("com.android.internal.R$dimen");
			Object localObject = localClass.newInstance();
			int i = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());
			return pContext.getResources().getDimensionPixelSize(i);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return 0;
	}

	/**
	 * Indicates whether the device runs at least the given API level.
	 *
	 * @param api The API level to compare against.
	 *
	 * @return True if the SDK version of the device is at least {@code api}.
	 */
	public static boolean isApiLevelAtLeast(int api) {
		return Build.VERSION.SDK_INT >= api;
	}

	public static int getScreenHeight(Context context){
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.heightPixels;
	}

}
