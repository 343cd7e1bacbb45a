package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.request.ClientApi;
import com.nd.hy.android.elearning.mystudy.request.EleMyStudyServiceManager;
import com.nd.hy.android.elearning.mystudy.request.ServiceClientApi;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import rx.Observable;
import rx.functions.Func0;

/**
 * Common base of the my-study stores: the APIs, the current user, and a lazy local read.
 */
public abstract class BaseMyStudyStore {

    public BaseMyStudyStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected ClientApi getClientApi() {
        return new EleMyStudyServiceManager().getClientApi();
    }

    protected ServiceClientApi getServiceClientApi() {
        return new EleMyStudyServiceManager().getmServiceClientApi();
    }

    protected String getUserId() {
        return UCManagerUtil.getUserId();
    }

    /** Runs the local query when subscribed; emits its row, or null when none is stored. */
    protected <T extends BaseModel> Observable<T> local(final Func0<T> query) {
        return Observable.defer(new Func0<Observable<T>>() {
            @Override
            public Observable<T> call() {
                return Observable.just(query.call());
            }
        });
    }
}
