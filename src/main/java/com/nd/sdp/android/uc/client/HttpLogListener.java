/*
 * Callback that receives HTTP log messages as plain strings.
 */
package com.nd.sdp.android.uc.client;

public interface HttpLogListener {
    void onHttpLog(String msg);
}
