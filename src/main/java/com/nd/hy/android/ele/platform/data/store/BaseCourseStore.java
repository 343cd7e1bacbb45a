/*
 * Base for stores whose subclasses fetch with network, read locally with bind and persist with
 * saveToDisk; query defaults to bind.
 */
package com.nd.hy.android.ele.platform.data.store;

import com.nd.hy.android.ele.platform.data.client.ClientApi;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * 数据仓库基类：network 取远端并存盘，bind/query 读本地
 */
public abstract class BaseCourseStore<T> {

    public BaseCourseStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * May return null while the platform component is not yet installed.
     */
    protected ClientApi getClientApi() {
        return PlatformServiceManager.INSTANCE.getClientApi();
    }

    public abstract Observable<T> network();

    public abstract Observable<T> bind();

    public abstract void saveToDisk(T data);

    public Observable<T> query() {
        return bind();
    }
}
