/*
 * Base class for the data managers: its constructor has the shared DataComponent fill the four
 * @Inject fields, and subclasses reach the client, exam and resource gateway APIs and the Retrofit
 * logger only through its getters and log.
 */
package com.nd.hy.android.ele.exam.data.service.manager;

import com.nd.hy.android.ele.exam.data.inject.component.DataComponent;
import com.nd.hy.android.ele.exam.data.service.api.ClientApi;
import com.nd.hy.android.ele.exam.data.service.api.ExamClientApi;
import com.nd.hy.android.ele.exam.data.service.api.ResGatewayApi;

import javax.inject.Inject;

import retrofit.RestAdapter;

public class BaseManager {
    @Inject
    ClientApi mApi;
    @Inject
    RestAdapter.Log mLog;
    @Inject
    ExamClientApi mExamClientApi;
    @Inject
    ResGatewayApi mResGatewayApi;

    public BaseManager() {
        // Runs on every construction, including a subclass's implicit super() call, so the fields
        // are set before any getter or log is used.
        DataComponent.Instance.get().inject(this);
    }

    public ClientApi getApi() {
        return mApi;
    }

    public ExamClientApi getExamApi() {
        return mExamClientApi;
    }

    public ResGatewayApi getResGatewayApi() {
        return mResGatewayApi;
    }

    public void log(String msg) {
        mLog.log(msg);
    }


}
