package com.nd.smartcan.appfactory.businessInterface;

import org.json.JSONObject;

/**
 * Result of an asynchronous js sdk call.
 */
public interface IJsCallBack {
    void success(String result);

    void success(JSONObject result);

    void fail(String result);

    void fail(JSONObject result);
}
