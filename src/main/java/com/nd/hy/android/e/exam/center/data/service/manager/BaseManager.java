/*
 * Base for the data managers. Its constructor asks the shared DataComponent to inject two API
 * clients and a logger, which subclasses then reach through getApi, getExamApi and log.
 */
package com.nd.hy.android.e.exam.center.data.service.manager;

import com.nd.hy.android.e.exam.center.data.inject.component.DataComponent;
import com.nd.hy.android.e.exam.center.data.service.api.ClientApi;
import com.nd.hy.android.e.exam.center.data.service.api.ExamClientApi;

import javax.inject.Inject;

import retrofit.RestAdapter;

public class BaseManager {

    @Inject
    ClientApi mApi;

    @Inject
    RestAdapter.Log mLog;

    @Inject
    ExamClientApi mExamClientApi;


    public BaseManager(){
        // Injection is requested in the base constructor, which runs before any subclass
        // constructor body.
        DataComponent.Instance.get().inject(this);
    }

    public ClientApi getApi(){
        return mApi;
    }

    public ExamClientApi getExamApi(){
        return mExamClientApi;
    }

    public void log(String message){
        mLog.log(message);
    }
}
