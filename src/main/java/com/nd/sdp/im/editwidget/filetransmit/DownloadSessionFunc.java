/*
 * Looks up the download session for an item by returning that item's own session Observable, so it
 * can run as the first flatMap step of a download.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class DownloadSessionFunc implements Func1<Downloadable, Observable<CSSession>>{

    final FileDownloader downloader;

    DownloadSessionFunc(FileDownloader downloader) {
        this.downloader = downloader;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<CSSession> call(Downloadable downloadable) {
        return downloadable.getDownloadSessionObservable();
    }
}
