/*
 * Callback with a single no-argument completion notice.
 */
package com.nd.android.sdp.common.photoviewpager.callback;

public interface OnCompleteCallback {
    void onComplete();
}
