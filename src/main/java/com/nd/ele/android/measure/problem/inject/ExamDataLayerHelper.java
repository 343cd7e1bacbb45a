/*
 * Enum singleton that holds a DataLayer supplied by the component from AppComponent.Instance. Its
 * accessors hand out that DataLayer or one of its exam, problem and resource-gateway services.
 */
package com.nd.ele.android.measure.problem.inject;

import com.nd.ele.android.measure.problem.inject.component.AppComponent;
import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

/**
 * 数据中心数据获取工具类
 */
@SuppressWarnings("unchecked")
public enum ExamDataLayerHelper {
    INSTANCE;

    @Inject
    DataLayer mDataLayer;

    ExamDataLayerHelper() {
        // This runs when the enum class initializes INSTANCE. AppComponent.Instance.init therefore
        // only takes effect here if it is called before the enum is first touched; otherwise the
        // default DaggerProAppComponent is built.
        AppComponent.Instance.get().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    /**
     * Each service accessor asks mDataLayer on every call, so it throws NullPointerException if
     * injection left mDataLayer null.
     */
    public DataLayer.ExamService getExamService() {
        return mDataLayer.getExamService();
    }

    public DataLayer.ProblemService getProblemService() {
        return mDataLayer.getProblemService();
    }

    public DataLayer.ResGatewayService getResGatewayService() {
        return mDataLayer.getResGatewayService();
    }
}
