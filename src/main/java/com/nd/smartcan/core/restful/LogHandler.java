/*
 * Static logging front that routes each level to an ILog set through setIlog, or to the shared
 * Logger when none is set. The sink is one static field, so setting it affects every caller, and
 * passing null restores the Logger fallback.
 */
package com.nd.smartcan.core.restful;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

public final class LogHandler  {
	private static ILog mILog = null;
	private LogHandler (){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static void d (String tag, String msg){
		if(mILog !=null){
			mILog.d(tag, msg);
		}else{
			Logger.d(tag, msg);
		}
	}
	public static void e (String tag, String msg){
		if(mILog !=null){
			mILog.e(tag, msg);
		}else{
			Logger.e(tag, msg);
		}
	}
	public static void i (String tag, String msg){
		if(mILog !=null){
			mILog.i(tag, msg);
		}else{
			Logger.i(tag, msg);
		}
	}
	public static void setIlog (ILog ilog){
		mILog = ilog;
	}
	
	public static void w (String tag, String msg){
		if(mILog !=null){
			mILog.w(tag, msg);
		}else{
			Logger.w(tag, msg);
		}
	}

	
}
