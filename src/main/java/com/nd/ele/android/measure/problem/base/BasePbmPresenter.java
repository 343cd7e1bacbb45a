/*
 * Lifecycle shared by the problem module's presenters, which ContainerContract.Presenter extends:
 * start and unSubscribe.
 */
package com.nd.ele.android.measure.problem.base;

/**
 * MVP 逻辑基接口
 */
public interface BasePbmPresenter {
    void start();

    void unSubscribe();
}
