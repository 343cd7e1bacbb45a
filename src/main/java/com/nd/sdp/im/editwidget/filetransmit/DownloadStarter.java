/*
 * Builds a deferred download stream for one item from a session. Its fields are also what the
 * subscribe logic and the listener read through their parent references.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class DownloadStarter implements Func1<CSSession, Observable<DownloadProgress>>{
    final FileDownloader downloader;
    final Downloadable downloadable;
    final Context context;
    DownloadStarter(FileDownloader downloader, Downloadable downloadable, Context context) {
        this.downloader = downloader;
        this.downloadable = downloadable;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<DownloadProgress> call(CSSession session) {
        // Observable.create defers the work. Each subscription registers a new listener and starts
        // a separate download.
        return Observable.create(new DownloadOnSubscribe(this, session));
    }
}
