/*
 * Shared base for repositories. Its constructor asks DataComponent to fill the injected ClientApi
 * and RestAdapter.Log, which getApi and log then hand out.
 */
package com.nd.ele.android.coin.certificate.data.service.repository;

import com.nd.ele.android.coin.certificate.data.inject.component.DataComponent;
import com.nd.ele.android.coin.certificate.data.service.api.ClientApi;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

import retrofit.RestAdapter;

public class BaseRepository {
    @Inject
    ClientApi mApi;
    @Inject
    RestAdapter.Log mLog;

    /**
     * Injection is requested in this constructor, so it happens before the body of any subclass
     * constructor runs.
     */
    public BaseRepository() {
        DataComponent.Instance.get().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ClientApi getApi() {
        return mApi;
    }

    public void log(String logMsg){
        mLog.log(logMsg);
    }
}
