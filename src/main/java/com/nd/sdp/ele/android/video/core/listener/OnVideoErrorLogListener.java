/*
 * Receives an UploadErrorMessage for each video error that is reported.
 */
package com.nd.sdp.ele.android.video.core.listener;

import com.nd.hy.android.error.log.model.UploadErrorMessage;

public interface OnVideoErrorLogListener {

    void onVideoError(UploadErrorMessage errorLog);
}
