/*
 * Callbacks for a tile view's upload: start, progress, completion and error.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tileView;

public interface ITileViewUploadProgress {
    void onUploadStart();

    void onUploadProgress(int progress);

    void onUploadCompleted();

    void onUploadError(Throwable e);
}
