/*
 * Starts one download when the stream is subscribed. It builds a progress object tied to the item,
 * then registers a DownloadListener2 that feeds the subscriber. Only after that does it start the
 * transfer on the shared DownloadManager, using the item's file name, folder and MD5. Registering
 * first means events raised right after start are not lost.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class DownloadOnSubscribe implements Observable.OnSubscribe<DownloadProgress> {
    final CSSession session;
    final DownloadStarter starter;
    DownloadOnSubscribe(DownloadStarter starter, CSSession session) {
        this.starter = starter;
        this.session = session;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super DownloadProgress> subscriber) {

        DownloadManager downloadManager = DownloadManager.INSTANCE;
        final DownloadProgress progress = new DownloadProgress();
        progress.setData(starter.downloadable);
        final String downloadUrl = starter.downloadable.getDownloadUrl();
        DownloadListener2 listener = new DownloadListener2(this, downloadUrl, progress,
                downloadManager, subscriber);
        // Registration has to come before start, otherwise early progress or completion callbacks
        // would have no listener.
        DownloadManager.INSTANCE.registerDownloadListener(starter.context, listener);
        DownloadOptionsBuilder builder = new DownloadOptionsBuilder()
                .fileName(starter.downloadable.getStoreName())
                .parentDirPath(starter.downloadable.getStoreFolder());
        // A null session is allowed. The download then starts without the "session" URL parameter.
        if (session != null) {
            builder.urlParam("session", session.getSession());
        }
        final DownloadOptions option = builder.build();
        DownloadManager.INSTANCE.start(starter.context, downloadUrl, starter.downloadable.getMD5(), option);
    }
}
