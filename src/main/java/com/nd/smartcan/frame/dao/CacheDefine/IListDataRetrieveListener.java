package com.nd.smartcan.frame.dao.CacheDefine;

import android.os.Handler;

import java.util.List;
import java.util.Map;

/**
 * Receives a cached or fetched page of a list, with the list's global fields.
 */
public interface IListDataRetrieveListener<T> {

    void done();

    Handler getCallBackLooperHandler();

    void onCacheDataRetrieve(List<T> data, Map<String, Object> extraParams, boolean isExpire);

    void onException(Exception e);

    void onServerDataRetrieve(List<T> data, Map<String, Object> extraParams);
}
