/*
 * Gives service managers the three API interfaces by field injection from DataComponent. The
 * injection runs in this constructor, and a superclass constructor always finishes before a
 * subclass's field initializers and constructor body run. So getApi, getApiV2 and getEleApi
 * already return the injected services when subclass code starts.
 */
package com.nd.hy.android.elearning.compulsorynew.data.service.impl;

import com.nd.hy.android.elearning.compulsorynew.data.inject.component.DataComponent;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.ClientApi;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.ClientApiV2;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.EleClientApi;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public class BaseManager {
    @Inject
    public ClientApi mClientApi;
    @Inject
    public ClientApiV2 mClientApiV2;
    @Inject
    public EleClientApi mEleClientApi;

    public BaseManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        DataComponent.Instance.get().inject(this);
    }

    protected ClientApi getApi() {
        return mClientApi;
    }

    protected ClientApiV2 getApiV2() {
        return mClientApiV2;
    }

    protected EleClientApi getEleApi() {
        return mEleClientApi;
    }
}
