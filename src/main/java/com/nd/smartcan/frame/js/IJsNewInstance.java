package com.nd.smartcan.frame.js;

import org.json.JSONObject;

/**
 * A module that JavaScript creates with "new"; it gets the constructor arguments.
 */
public interface IJsNewInstance {

    void setConstructParam(JSONObject params);
}
