/*
 * Enum singleton whose ClientApi field is filled by injection on the first getClientApi call.
 */
package com.nd.sdp.ele.act.service.impl;

import com.nd.sdp.ele.act.service.inject.component.DataComponent;
import com.nd.sdp.ele.act.service.protocol.ClientApi;

import javax.inject.Inject;

/**
 * Gives the activity server's client, injected on first use.
 */
public enum ServiceManager {
    INSTANCE;

    @Inject
    ClientApi clientApi;

    public ClientApi getClientApi() {
        // Injection goes through DataComponent.Instance, so ClientApiManager.init must have
        // registered a component first; while clientApi stays null, every call injects again.
        if (clientApi == null) {
            DataComponent.Instance.get().inject(this);
        }
        return clientApi;
    }
}
