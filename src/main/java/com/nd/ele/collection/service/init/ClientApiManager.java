/*
 * Builds the Dagger component for the collection services and registers it with
 * DataComponent.Instance, where ServiceManager looks for it before injecting its ClientApi.
 */
package com.nd.ele.collection.service.init;

import com.nd.ele.collection.service.inject.component.DaggerProDataComponent;
import com.nd.ele.collection.service.inject.component.DataComponent;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 建立收藏服务的注入组件
 */
public class ClientApiManager {

    public ClientApiManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Call this before ServiceManager.getClientApi needs a component; until one is registered,
     * that method returns null.
     */
    public static void init() {
        DataComponent.Instance.init(DaggerProDataComponent.builder().build());
    }
}
