/*
 * Receives a countdown time both as a count of seconds and as display text.
 */
package com.nd.hy.android.problem.extras.timer;

/**
 * 倒计时回调
 */
public interface TimerChange {
    void timeout(long seconds, String timeString);
}
