/*
 * Serializable record pairing a Throwable with the event name and quiz position it relates to;
 * fields are set once in the constructor and only read afterward.
 */
package com.nd.hy.android.problem.core.model;

import java.io.Serializable;

public class ProblemErrorEntry implements Serializable {

    private Throwable mThrowable;
    private String mErrorEventName;
    /**
     * Quiz index exactly as the caller passed it.
     */
    private int mErrorQuizPosition;

    public ProblemErrorEntry(Throwable throwable, String errorEventName, int quizPosition) {
        this.mThrowable = throwable;
        this.mErrorEventName = errorEventName;
        this.mErrorQuizPosition = quizPosition;
    }

    public String getErrorEventName() {
        return mErrorEventName;
    }

    public int getErrorQuizPosition() {
        return mErrorQuizPosition;
    }

    public Throwable getThrowable() {
        return mThrowable;
    }
}
