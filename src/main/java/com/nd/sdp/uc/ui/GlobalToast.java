/*
 * Shows one shared Toast from anywhere in the app, and skips it while the app's process is neither
 * foreground nor visible. Both showToast overloads end in the String version. That version reuses
 * a single static Toast, swapping its text, and posts a cancel task on the static Handler so the
 * toast is hidden after the requested time. Any pending cancel is removed first, so a new message
 * restarts the countdown instead of being cut short by an earlier one.
 */
package com.nd.sdp.uc.ui;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**全局toast，应用在后台时不显示
 */
public final class GlobalToast {

	private static final int DEFAULT_DURATION = 2000;	// 默认显示时间

	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * first loads this class.
	 */
	private static Handler mHandler = new Handler();
	private static Toast mToast;

	/**
	 * A single shared instance, so removeCallbacks in showToast can find and drop the previous
	 * pending cancel.
	 */
	private static Runnable cancelToastTask = new Runnable() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void run() {
			if (mToast != null) {
				mToast.cancel();
			}
		}

	};

	private GlobalToast() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 当前应用是否在后台
	 */
	public static boolean isBackgroundRunning(Context context) {
		String processName = context.getPackageName();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (activityManager == null) {
			return false;
		}

		List<RunningAppProcessInfo> processList = activityManager.getRunningAppProcesses();
		if (processList == null || processList.isEmpty()) {
			return false;
		}

		// The first process whose name starts with the package name decides the answer, so a
		// process named like the package plus a suffix matches too. If no process matches or the
		// system returns no list, the app counts as foreground and toasts are shown.
		for (RunningAppProcessInfo process : processList) {
			if (process.processName.startsWith(processName)) {
				boolean isBackground = process.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						&& process.importance != RunningAppProcessInfo.IMPORTANCE_VISIBLE;

				if (isBackground) {
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * 显示toast
	 * @param context 环境
	 * @param strResId 显示内容id
	 * @param time 显示时间ms
	 */
	public static void showToast(Context context, int strResId, int time) {
		if (context == null) {
			return;
		}
		context = context.getApplicationContext();
		// Zero or negative resource ids are ignored and nothing is shown.
		if (strResId > 0) {
			showToast(context, context.getResources().getString(strResId), time);
		}
	}

	/**
	 * 显示toast，当前程序在后台不显示
	 * @param context 环境
	 * @param text 显示内容
	 * @param time 显示时间 ms
	 */
	public static void showToast(Context context, String text, int time) {
		if (context == null) {
			return;
		}
		context = context.getApplicationContext();
		// Removed even when nothing will be shown, so a call made in the background also stops the
		// pending hide of a toast already on screen.
		mHandler.removeCallbacks(cancelToastTask);
		if (!isBackgroundRunning(context) && !TextUtils.isEmpty(text)) {
			if (mToast != null) {
				mToast.setText(text);
			} else {
				mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
			}
			// A time of 0 becomes 2000 ms; any other value, for example 3500, is passed to
			// postDelayed as it is.
			int duration = (time == 0) ? DEFAULT_DURATION : time;
			mHandler.postDelayed(cancelToastTask, duration);
			mToast.show();
		}

	}
}
