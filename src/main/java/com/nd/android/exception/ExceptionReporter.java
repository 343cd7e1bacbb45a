/*
 * Static entry point for reporting. reportException rejects null, lets
 * ExceptionReporterUtils.canStore decide whether the report is kept, and passes it with the
 * application context to storeException. setHost forwards to the utility.
 */
package com.nd.android.exception;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 功能注释：对外接口类，SDK的唯一出口
 */
public class ExceptionReporter {
    
	private static final String TAG = "ExceptionReporter";

    public ExceptionReporter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 通过BusinessException上报错误数据，上报失败返回false。
     * 
     * @param exception 业务异常对象
     */
    public static boolean reportException(BusinessException exception) {

        boolean success = false;

        // A null report only logs a warning and returns false.
        if (exception == null) {
            Log.w(TAG, "参数 exception 不能为空");
            return success;
        }

        // 检查该异常是否可以存储
        if (ExceptionReporterUtils.canStore(exception)) {
            // True means the report was passed to storeException without an exception; nothing
            // that storeException reports back is checked.
            ExceptionReporterUtils.storeException(AppContextUtils.getContext(), exception);
            success = true;
        }
        return success;
    }
    
    /**
     * 设置日志上报服务器地址
     */
    public static boolean setHost(String host) {
    	// Returns exactly what ExceptionReporterUtils.setHost returns.
    	return ExceptionReporterUtils.setHost(host);
    }
}
