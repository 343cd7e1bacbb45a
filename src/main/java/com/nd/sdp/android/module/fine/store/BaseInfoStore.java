package com.nd.sdp.android.module.fine.store;

import com.nd.sdp.android.recom.sdk.data.api.BizProtocol;
import com.nd.sdp.android.recom.sdk.data.manager.BaseManager;

import rx.Observable;

/**
 * One kind of data of the recommend page: from the server (saved to the database on the way) or
 * from the database.
 */
public abstract class BaseInfoStore<T> {

    protected BizProtocol getClientApi() {
        return BaseManager.getBizApi();
    }

    public abstract Observable<T> bind();

    public abstract Observable<T> network();

    public abstract Observable<T> query();

    public abstract void saveToDisk(T data);
}
