/*
 * Receives the outcome of initSDK or of a manager's init as OK or FAIL, together with an untyped
 * data object.
 */
package com.nd.android.video.sdk.manager;

public interface IInitListener {

    enum Result {
        OK, FAIL
    }

    void result(Result result, Object data);
}
