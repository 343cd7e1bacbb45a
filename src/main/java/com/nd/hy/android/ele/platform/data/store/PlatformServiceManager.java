/*
 * Single-instance holder of the platform ClientApi, filled lazily from PlatformDataComponent.
 */
package com.nd.hy.android.ele.platform.data.store;

import com.nd.hy.android.ele.platform.data.client.ClientApi;
import com.nd.hy.android.ele.platform.data.depend.PlatformDataComponent;

import javax.inject.Inject;

/**
 * 持有资源平台接口，由 PlatformDataComponent 注入
 */
public enum PlatformServiceManager {
    INSTANCE;

    @Inject
    public ClientApi mClientApi;

    public ClientApi getClientApi() {
        // Injects only when nothing is cached and a component exists. Otherwise it returns the
        // cached API, or null before any init.
        if (mClientApi == null && PlatformDataComponent.Instance.get() != null) {
            PlatformDataComponent.Instance.get().inject(this);
        }
        return mClientApi;
    }
}
