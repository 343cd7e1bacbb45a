package com.nd.hy.android.share.request;

import com.nd.hy.android.share.request.depend.EleShareManagerComponent;

import javax.inject.Inject;

/** Holds the share service's ClientApi, injected from the share component on first use. */
public enum ShareServiceManager {
    INSTANCE;

    @Inject
    ClientApi mClientApi;

    public ClientApi getClientApi() {
        if (mClientApi == null) {
            EleShareManagerComponent.Instance.get().inject(this);
        }
        return mClientApi;
    }
}
