/*
 * Holds the application Context and a millisecond value in static fields, for code that has no
 * context of its own. Both stay null or 0 until set.
 */
package com.nd.smartcan.frame.util;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

public final class AppContextUtils {
	private static Context sAppContext;

	private AppContextUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static Context getContext() {
		return sAppContext;
	}

	/**
	 * A null argument falls back to the stored application context, which is itself null before
	 * init.
	 */
	public static Context getContext(Context context) {
		return context == null ? sAppContext : context;
	}

	/**
	 * Stores the application context rather than the given one; the argument must not be null.
	 */
	public static void init(Context context) {
		AppContextUtils.sAppContext = context.getApplicationContext();
	}

	private static long millTime = 0;

	public static long getMafInitMilTime() {
		return millTime;
	}

	public static void setMafInitMilTime(long time) {
		millTime = time;
	}
}
