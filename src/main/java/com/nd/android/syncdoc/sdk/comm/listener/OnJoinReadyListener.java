/*
 * Callback with a single doAction method that receives the LinkParameter when joining is ready.
 */
package com.nd.android.syncdoc.sdk.comm.listener;

import com.nd.android.syncdoc.sdk.LinkParameter;

public interface OnJoinReadyListener {

    void doAction(LinkParameter linkParameter);
}
