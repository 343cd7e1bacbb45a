/*
 * Base class for data managers. The constructor asks DataComponent to inject a static ClientApi,
 * which each new instance overwrites for all instances, and a per-instance RestAdapter.Log that
 * log writes to.
 */
package com.nd.sdp.android.opencourses.service.manager;

import com.nd.sdp.android.opencourses.inject.component.DataComponent;
import com.nd.sdp.android.opencourses.service.api.ClientApi;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

import retrofit.RestAdapter;

public class BaseDataManager {

    @Inject
    public static ClientApi mApi;

    @Inject
    public RestAdapter.Log mLog;

    public BaseDataManager() {
        DataComponent.Instance.get().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public static ClientApi getApi() {
        return mApi;
    }

    public void log(String message) {
        mLog.log(message);
    }
}
