/*
 * Declared in phase order, so ordinal comparison follows that sequence.
 */
package com.nd.hy.android.e.exam.center.main.common.type;

/**
 * 竞赛所处时段：报名、预约、挑战、结束
 */
public enum ExamTimeZoneType {
    JOIN,
    APPOINT,
    CHALLENGE,
    FINISH
}
