/*
 * Turns a content-service session into the download stream for one fixed item, so it can follow
 * the session lookup in a flatMap chain.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class DownloadFlatMapper implements Func1<CSSession, Observable<DownloadProgress>>{

    final FileDownloader downloader;
    final Downloadable downloadable;
    final Context context;

    DownloadFlatMapper(FileDownloader fileDownloader, Downloadable downloadable, Context context) {
        this.downloader = fileDownloader;
        this.downloadable = downloadable;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<DownloadProgress> call(CSSession csSession) {
        // Every session that arrives starts its own download through the downloader, together with
        // the item and context captured at construction.
        return downloader.downloadWithSession(downloadable, csSession, context);
    }
}
