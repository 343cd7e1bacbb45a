/*
 * Single process-wide facade that owns one uploader and one file downloader and forwards upload
 * and download requests to them unchanged.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;

import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public enum  FileTransmitter {
    /**
     * The enum's only constant is the singleton, so its uploader and downloader are created once,
     * when the class is first used.
     */
    INSTANCE;

    private Uploader uploader;
    private FileDownloader downloader;

    FileTransmitter() {
        uploader = new Uploader();
        downloader = new FileDownloader();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<DownloadProgress> download(final Downloadable downloadable, Context context) {
        return downloader.download(downloadable, context);
    }

    public Observable<UploadProgress> upload(final Uploadable uploadable, Context context) {
        return uploader.upload(uploadable, context);
    }
}
