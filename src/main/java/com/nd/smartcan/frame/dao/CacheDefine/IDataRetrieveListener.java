package com.nd.smartcan.frame.dao.CacheDefine;

import android.os.Handler;

/**
 * Receives one cached or fetched object. Callbacks run on the handler's looper when
 * getCallBackLooperHandler gives one, else on the worker thread.
 */
public interface IDataRetrieveListener<T> {

    void done();

    Handler getCallBackLooperHandler();

    void onCacheDataRetrieve(T data, boolean isExpire);

    void onException(Exception e);

    void onServerDataRetrieve(T data);
}
