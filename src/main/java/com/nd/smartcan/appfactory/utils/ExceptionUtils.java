/*
 * Turns a JsSdkError code index into a BusinessException, adds the optional level, stack, trace id
 * and extras, and passes it to ExceptionReporter. The boolean result tells whether the reporter
 * accepted it.
 */
package com.nd.smartcan.appfactory.utils;

import com.nd.android.exception.BusinessException;
import com.nd.android.exception.ExcLevel;
import com.nd.android.exception.ExceptionReporter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.JsSdkError;

import java.util.Map;

public final class ExceptionUtils {

    private static final String TAG = "ExceptionUtils";

    private ExceptionUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 上报异常
     *
     * @param module  所属模块，应用id
     * @param code    错误码索引，用于从 JsSdkError 中取得错误码与错误信息
     * @param error   异常
     * @param level   可选，异常级别
     * @param traceId 可选，表示错误的跟踪 ID（ Trace id）
     * @param extras  可选，额外的信息
     * @return 接口调用结果 true or false
     */
    public static boolean uploadException(String module, int code, Exception error, ExcLevel level, String traceId, Map<String, Object> extras) {

        // A null module, or a code index that JsSdkError cannot map to a code or a message,
        // returns false before anything is reported.
        if (module == null) {
            Logger.w(TAG, "异常上报module为null");
            return false;
        }

        String codeStr = JsSdkError.getInstance().getCode(code);
        if (codeStr == null) {
            Logger.w(TAG, "异常上报code为null");
            return false;
        }

        String message = JsSdkError.getInstance().getMessage(code);
        if (message == null) {
            Logger.w(TAG, "异常上报message为null");
            return false;
        }

        // Code and message both come from the same index, so they stay paired.
        BusinessException businessException = new BusinessException(module, codeStr, message);
        if (level != null) {
            businessException.setLevel(level);
        }

        // Each optional part is set only when non-null, so a null leaves the BusinessException
        // default in place.
        if (error != null) {
            businessException.setErrorStack(error);
        }

        if (traceId != null) {
            businessException.setTraceId(traceId);
        }

        if (extras != null) {
            businessException.setExtras(extras);
        }

        // The reporter's result is returned directly; true means it stored the exception.
        if (ExceptionReporter.reportException(businessException)) {
            Logger.i(TAG, "异常储存成功");
            return true;
        }

        Logger.i(TAG, "异常储存失败");
        return false;
    }
}
