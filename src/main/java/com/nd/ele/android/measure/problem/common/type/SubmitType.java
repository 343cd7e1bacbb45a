/*
 * Plain enum constants with no fields or behavior of their own.
 */
package com.nd.ele.android.measure.problem.common.type;

/**
 * 交卷失败后的处理方式：重试、退出、手动交卷
 */
public enum SubmitType {
    RETRY,
    QUIT,
    MANUAL
}
