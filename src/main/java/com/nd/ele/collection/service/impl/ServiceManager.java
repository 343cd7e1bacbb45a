/*
 * Enum singleton that hands out the collection ClientApi and fills it through Dagger the first
 * time it is asked for.
 */
package com.nd.ele.collection.service.impl;

import com.nd.ele.collection.service.inject.component.DataComponent;
import com.nd.ele.collection.service.protocol.ClientApi;

import javax.inject.Inject;

/**
 * 持有收藏服务接口，由 DataComponent 注入
 */
public enum ServiceManager {
    INSTANCE;

    @Inject
    ClientApi clientApi;

    public ClientApi getClientApi() {
        // Injects lazily, and only while the field is null and a DataComponent has been
        // registered; without a component it returns null, and a later call tries again.
        if (clientApi == null && DataComponent.Instance.get() != null) {
            DataComponent.Instance.get().inject(this);
        }
        return clientApi;
    }
}
