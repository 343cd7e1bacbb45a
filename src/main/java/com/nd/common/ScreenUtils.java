/*
 * Screen-size helpers for Android: width and height come from the default display's metrics
 * through the window manager, and the status bar height is looked up by reflection.
 */
package com.nd.common;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Holds only static helpers; the private constructor throws, so any attempt to create an instance
 * fails.
 */
public class ScreenUtils {

	private ScreenUtils() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}
	
	/**
	 * 获得屏幕宽高中较小值的XX分之一
	 * @param context
	 * @param n
	 * @return
	 */
	public static int getPercentSize(Context context,int n) {
		int width = getScreenWidth(context);
		int height = getScreenHeight(context);
		// Divides the smaller side by n, so n must not be zero or integer division throws; for a
		// 1080 x 1920 screen and n = 4, width is smaller and the result is 1080 / 4 = 270.
		return width > height?height/n:width/n;
	}
	/**
	 * 获得屏幕宽度
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context)
	{
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	/**
	 * 获得屏幕高度
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Context context)
	{
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.heightPixels;
	}
	
	/**
	 * 获取状态栏高度
	 * @param context
	 * @return
	 */
	public static int getStatusHeight(Context context){

		// Stays -1 whenever reflection or the resource lookup fails, so callers can tell failure
		// from a real height.
		int statusHeight = -1;
		try {
			// Reads the integer id of the platform's internal status_bar_height dimension, then
			// converts that id to a pixel size with the app's resources.
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object object = clazz.newInstance();
			int height = Integer.parseInt(clazz.getField("status_bar_height")
					.get(object).toString());
			statusHeight = context.getResources().getDimensionPixelSize(height);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusHeight;
	}
	
}
