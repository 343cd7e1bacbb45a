/*
 * Holds one business error report for the reporter. The constructor requires a logger, an error
 * code and a message. The level starts at WARN, and the trace id, stack text and extras are
 * optional and can be set later through the setters. The stack is kept as formatted text rather
 * than as the Throwable, and extras accumulate across calls into a single map.
 */
package com.nd.android.exception;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class BusinessException implements Serializable {

    private static final long serialVersionUID = -6142530919446548614L;
    private String mErrorCode;
    private String mErrorStack;
    private Map<String, Object> mExtras;
    /**
     * getLevel calls toString on this field, so it must stay non-null; setLevel does not check its
     * argument.
     */
    private ExcLevel mLevel = ExcLevel.WARN;
    private String mLogger;
    private String mMessage;
    private String mTraceId;

    public BusinessException(@NonNull String logger, @NonNull String errorCode, @NonNull String message) {

        // If any of the three values fails ExceptionReporterUtils.isEmpty, construction aborts
        // with IllegalArgumentException. The setters later do no such check.
        if (ExceptionReporterUtils.isEmpty(logger) || ExceptionReporterUtils.isEmpty(errorCode) || ExceptionReporterUtils.isEmpty(message)) {
            throw new IllegalArgumentException("logger,errorCode,message不能为空");
        }
        mLogger = logger;
        mErrorCode = errorCode;
        mMessage = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Renders the same text that printStackTrace prints into an in-memory StringWriter. The
     * PrintWriter is closed in finally even if printing throws.
     */
    private String getStackTrace(Throwable ex) {

        String stackTrace = null;
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);

        try {
            ex.printStackTrace(printWriter);
            stackTrace = writer.toString();
        } finally {
            printWriter.close();
        }

        return stackTrace;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getErrorStack() {
        return mErrorStack;
    }

    public Map<String, Object> getExtras() {
        return mExtras;
    }

    public String getLevel() {
        return mLevel.toString();
    }

    public String getLogger() {
        return mLogger;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getTraceId() {
        return mTraceId;
    }

    public void setErrorCode(String errorCode) {
        mErrorCode = errorCode;
    }

    /**
     * Stores only the rendered text, and each call replaces the previous stack.
     */
    public void setErrorStack(Throwable ex) {
        mErrorStack = getStackTrace(ex);
    }

    /**
     * When no map exists or it is empty, a new HashMap holding just this pair replaces it;
     * otherwise the pair is added. An equal key overwrites: setExtras("a","1") then
     * setExtras("a","2") leaves a=2.
     */
    public void setExtras(String key, String value) {

        if (mExtras == null || mExtras.size() == 0) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put(key, value);
            mExtras = map;
        } else {
            mExtras.put(key, value);
        }
    }

    /**
     * An absent or empty current map is replaced by the caller's map itself, so later puts write
     * into that caller's object. Otherwise the incoming entries are copied in, overwriting equal
     * keys.
     */
    public void setExtras(Map<String, Object> extras) {

        if (mExtras == null || mExtras.size() == 0) {
            mExtras = extras;
        } else {
            mExtras.putAll(extras);
        }
    }

    public void setLevel(ExcLevel level) {
        mLevel = level;
    }

    public void setLogger(String logger) {
        mLogger = logger;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setTraceId(String traceId) {
        mTraceId = traceId;
    }

}
