/*
 * Holds the module's two Retrofit API instances. The constructor asks the component singleton to
 * inject this object, so Dagger assigns both fields during construction.
 */
package com.nd.hy.android.elearning.mystudy.request;

import com.nd.hy.android.elearning.mystudy.request.depend.EleMyStudyManagerComponent;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

@SuppressWarnings("unchecked")
public class EleMyStudyServiceManager {
    {
        if (Boolean.FALSE) {
        System.out.println(Hack.class);
        }
    }

    @Inject
    ClientApi mClientApi;
    @Inject
    ServiceClientApi mServiceClientApi;


    @SuppressWarnings("unchecked")
    public EleMyStudyServiceManager() {
        EleMyStudyManagerComponent.Instance.get().inject(this);
    }


    public ClientApi getClientApi() {
        return mClientApi;
    }


    public ServiceClientApi getmServiceClientApi() {
        return mServiceClientApi;
    }
}
