package com.nd.smartcan.frame.dao;

import android.os.Handler;

/**
 * The data callbacks handed to JavaScript, with data as JSON text.
 */
public interface IJSDataRetrieveListener {

    void done();

    Handler getCallBackLooperHandler();

    void onCacheDataRetrieve(String data, String globalField, boolean expired);

    void onException(Exception e);

    void onServerDataRetrieve(String data, String globalField);
}
