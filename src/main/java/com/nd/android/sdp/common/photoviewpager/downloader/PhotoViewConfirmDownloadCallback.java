/*
 * Answer to a download confirmation: confirm to go ahead, dismiss otherwise.
 */
package com.nd.android.sdp.common.photoviewpager.downloader;

public interface PhotoViewConfirmDownloadCallback {
    void confirm();

    void dismiss();
}
