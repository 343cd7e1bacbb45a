/*
 * Static logging front end that forwards each call to one shared ILoggerStrategy held in mLogger,
 * so replacing it with setStrategy redirects logging for all callers at once. The Class overloads
 * turn the class into a tag with getTag and then take the same path as the String overloads. The
 * one-argument w uses the fixed tag "Logger".
 */
package com.nd.smartcan.commons.util.logger;

import com.nd.sdp.imapp.fix.Hack;

public final class Logger {
	
	/**
	 * Shared by all threads without synchronization; setting it to null makes the next logging
	 * call throw NullPointerException.
	 */
	private static ILoggerStrategy mLogger = new LoggerStrategyDefault();

	/** Whether callers log their debug details. */
	public static boolean DEBUG = false;

	public Logger() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static void d(Class<? extends Object> cls, String message) {
		d(getTag(cls), message);
	}
	
	public static void d(String tag, String message) {
		mLogger.d(tag, message);
	}

	public static void e(Class<? extends Object> clazz, String message) {
		e(getTag(clazz), message);
	}

	public static void e(String tag, String message) {
		mLogger.e(tag, message);
	}

	public static ILoggerStrategy getStrategy() {
		return mLogger;
	}

	/**
	 * Keeps the text after the last dot of the binary name, so com.a.Outer$Inner gives
	 * Outer$Inner. A name without a dot is kept whole, because lastIndexOf returns -1 and
	 * substring starts at 0.
	 */
	private static String getTag(Class<? extends Object> clazz) {
		return clazz.getName().substring(clazz.getName().lastIndexOf('.') + 1);
	}

	public static void i(Class<? extends Object> clazz, String message) {
		i(getTag(clazz), message);
	}

	public static void i(String tag, String message) {
		mLogger.i(tag, message);
	}

	public static void setStrategy(ILoggerStrategy strategy) {
		mLogger = strategy;
	}
	
	public static void v(Class<? extends Object> cls, String message) {
		v(getTag(cls), message);
	}

	public static void v(String tag, String message) {
		mLogger.v(tag, message);
	}

	public static void w(Class<? extends Object> cls, String message) {
		w(getTag(cls), message);
	}

	public static void w(String message) {
		w("Logger", message);
	}

	public static void w(String tag, String message) {
		mLogger.w(tag, message);
	}

	/**
	 * @param level 日志等级
	 * @param tag 日志TAG
	 * @param message 需要打印的信息
	 */
	public static void write(int level, String tag, String message) {
		mLogger.write(level, tag, message);
	}
	
	/**
	 * @param cls 用于生成日志TAG的类
	 * @param level 日志等级
	 * @param message 需要打印的信息
	 */
	public static void write(Class<? extends Object> cls,int level, String message) {
		write(level, getTag(cls), message);
	}

}
