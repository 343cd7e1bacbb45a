package com.nd.sdp.im.editwidget.tilePlatter.tileView;

/**
 * Progress of the thumbnail of a tile, beside that of its main file.
 */
public interface IThumbViewTransmitProgress {
    void onThumbDownloadStart();

    void onThumbDownloadProgress(int progress);

    void onThumbDownloadCompleted();

    void onThumbDownloadError(Throwable e);

    void onThumbUploadStart();

    void onThumbUploadProgress(int progress);

    void onThumbUploadCompleted();

    void onThumbUploadError(Throwable e);
}
