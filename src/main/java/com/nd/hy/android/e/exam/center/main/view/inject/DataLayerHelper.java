/*
 * Enum singleton that exposes the injected ExamCenterService.
 */
package com.nd.hy.android.e.exam.center.main.view.inject;

import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.view.inject.component.AppComponent;

import javax.inject.Inject;

/**
 * 数据中心数据获取工具类
 */
public enum DataLayerHelper {
    INSTANCE;

    @Inject
    DataLayer.ExamCenterService mExamCenterService;

    DataLayerHelper() {
        // Injection runs when the enum class initializes, on first access to INSTANCE, so
        // AppComponent.Instance must be ready by then.
        AppComponent.Instance.get().inject(this);
    }

    public DataLayer.ExamCenterService getExamCenterService() {
        return mExamCenterService;
    }
}
