/*
 * Defines the store contract for one data type T: subclasses give the network and bind streams and
 * a saveToDisk step, and query is the default read.
 */
package com.nd.hy.e.train.certification.data.store;

import com.nd.hy.e.train.certification.data.service.api.ClientApi;
import com.nd.hy.e.train.certification.data.service.manager.BaseManager;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * 数据仓库基类：network 取远端并存盘，bind/query 读本地
 */
public abstract class BaseTrainStore<T> {

    public BaseTrainStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads the shared API through BaseManager's static getApi on each call; the store keeps no
     * reference of its own.
     */
    protected ClientApi getClientApi() {
        return BaseManager.getApi();
    }

    public abstract Observable<T> network();

    public abstract Observable<T> bind();

    public abstract void saveToDisk(T data);

    /**
     * Returns bind() unless a subclass overrides it.
     */
    public Observable<T> query() {
        return bind();
    }
}
