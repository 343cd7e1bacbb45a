/*
 * Callbacks for a tile view's download: start, progress, completion and error.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tileView;

public interface ITileViewDownloadProgress {
    void onDownloadStart();

    void onDownloadProgress(int progress);

    void onDownloadCompleted();

    void onDownloadError(Throwable e);
}
