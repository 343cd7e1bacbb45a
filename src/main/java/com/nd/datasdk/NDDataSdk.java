package com.nd.datasdk;

import com.nd.cloudatlas.log.AtlasLog;
import com.nd.sdp.imapp.fix.Hack;

public class NDDataSdk {
	private static boolean mIsJniLoad = false;
	private static boolean mIsJniInit = false;

	public NDDataSdk() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static boolean isJniInit() {
		return mIsJniInit;
	}

	public static boolean isJniLoad() {
		return mIsJniLoad;
	}

	/**
	 * Marks the library as loaded even when loading threw an Exception, so a second call will not
	 * retry. A link error leaves it unloaded, so the native methods are not called.
	 */
	public static void load() {
		if (mIsJniLoad) {
			AtlasLog.warn("Already load jni!");
			return;
		}
		try {
			System.loadLibrary("NDDataSdk");
		} catch (Exception e) {
			AtlasLog.error("Native sdk load failed", e);
		} catch (UnsatisfiedLinkError e) {
			AtlasLog.error("Native sdk load failed: " + e);
			return;
		}
		mIsJniLoad = true;
	}

	/**
	 * Runs once; a null url leaves the init flag false so a later call may try again, and the flag
	 * holds the native result.
	 */
	public static void initWithAppKey(String url, int fileCacheSize) {
		if (mIsJniInit) {
			AtlasLog.warn("Already init jni!");
			return;
		}
		if (url == null) {
			AtlasLog.error("Url is invalid");
			return;
		}
		mIsJniInit = initJni(url, fileCacheSize);
		AtlasLog.debug("Native init result = " + mIsJniInit);
	}

	public static native boolean sendBigDataJni(String dataInfo, boolean up);

	private static native boolean initJni(String url, int fileCacheSize);

	public static native String getLastErrorJni();
}
