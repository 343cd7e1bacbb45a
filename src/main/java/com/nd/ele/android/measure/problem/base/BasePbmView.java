package com.nd.ele.android.measure.problem.base;

/**
 * MVP 视图基接口
 */
public interface BasePbmView<T> {
}
