/*
 * Callback that receives one request's outcome as a ConfHttpResponse.
 */
package com.nd.android.syncdoc.sdk.confe;

public interface ConfHttpListener {
    public void onResponse(ConfHttpResponse response);
}
