/*
 * Sends log messages to Android's Log, either under the fixed tag TransportLog or under the
 * caller's tag. The Upload methods send them to the Logger from the commons util package instead,
 * and E and W drop their input.
 */
package com.nd.sdp.im.transportlayer.Utils;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Log工具
 */
public class TransportLogUtils {

	/** Log Tag */
	public static final String TRANSPORT_LOG = "TransportLog";

	public TransportLogUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/** 输出Info级别的日志 */
	public static void I(String msg) {
		// 打印全部log
		Log.i(TRANSPORT_LOG, msg);

	}

	/** Error级别的日志，不输出 */
	public static void E(String msg) {
	}

	/** Warn级别的日志，不输出 */
	public static void W(String msg) {
	}

	/** 输出verbose级别的日志 */
	public static void V(String msg) {
		Log.v(TRANSPORT_LOG, msg);
	}

	public static void printInvokeStacks() {
		// A fresh Exception only captures the current call stack, which is logged at error level
		// under the tag DEBUG.
		Log.e("DEBUG", "Print stack trace.", new Exception());
	}
	
	public static void UploadLogE(String tag, String msg){
        Logger.e(tag, msg);
	}
	
	public static void UploadLogW(String tag, String msg){
        Logger.w(tag, msg);
	}
	
	public static void UploadLogV(String tag, String msg){
        Logger.v(tag, msg);
	}
	
	public static void TestE(String tag, String msg) {
		// Logs at debug level, not error level.
		Log.d(tag, msg);
	}
}
