package com.nd.hy.android.http.log;

import com.nd.hy.androd.cache.log.model.HttpMessage;

/** Receives one record per HTTP exchange made through SmartClient. */
public interface ILogger {

    void saveLog(HttpMessage httpMessage);
}
