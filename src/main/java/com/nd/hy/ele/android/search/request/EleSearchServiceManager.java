/*
 * Holds the search ClientApi, which the component from EleSearchManagerComponent.Instance injects
 * while the object is being constructed.
 */
package com.nd.hy.ele.android.search.request;

import com.nd.hy.ele.android.search.request.depend.EleSearchManagerComponent;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

/** Gives the search service's ClientApi, injected from the search component. */
public class EleSearchServiceManager {

    @Inject
    ClientApi mClientApi;

    /**
     * That component must already exist when this constructor runs; getClientApi returns whatever
     * the inject call put into mClientApi.
     */
    public EleSearchServiceManager() {
        EleSearchManagerComponent.Instance.get().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ClientApi getClientApi() {
        return mClientApi;
    }
}
