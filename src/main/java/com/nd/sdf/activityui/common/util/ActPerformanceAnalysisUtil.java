/*
 * Formats a task name and its duration into one message and hands it to both ActLog.writeLog and
 * ActLogUtil.d. Calls go through a single process-wide instance.
 */
package com.nd.sdf.activityui.common.util;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 性能分析工具
 * 
 */
public class ActPerformanceAnalysisUtil {
	
	private Context mCtx;	
	private static ActPerformanceAnalysisUtil mInstance;
	
	private ActPerformanceAnalysisUtil(Context context) {
		super();
		this.mCtx = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * The first context passed in is kept for the life of the process; contexts passed in later
	 * calls are ignored.
	 */
	public static ActPerformanceAnalysisUtil getInstance(Context context) {
		if(mInstance == null) {
			mInstance = new ActPerformanceAnalysisUtil(context);
		}
		return mInstance;
	}
	
	/**
	 * 获取耗时日志
	 * @param time			耗时
	 * @param taskName 		任务名
	 */
	public void getConsumingLog(String tag, String taskName, long time) {
		try {
			// For example, taskName "load" with time 120 gives "任务：load,耗时：120".
			String sb = String.format("任务：%s,耗时：%d", taskName, time);
			ActLog.writeLog(mCtx, 256, sb);
			ActLogUtil.d(tag, sb);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
}
