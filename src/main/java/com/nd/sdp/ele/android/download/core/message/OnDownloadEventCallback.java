/*
 * Receives one download event packed in a Bundle; its keys are not fixed here.
 */
package com.nd.sdp.ele.android.download.core.message;

import android.os.Bundle;

public interface OnDownloadEventCallback {

    void onDownloadEvent(Bundle bundle);
}
