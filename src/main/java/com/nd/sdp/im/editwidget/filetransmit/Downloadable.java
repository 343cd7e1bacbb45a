package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;

import rx.Observable;

/**
 * A file that can be downloaded from the content service into its store folder.
 */
public interface Downloadable extends Storable {
    String getDentryID();

    String getDownloadUrl();

    /** The session the download url needs; emits null when it needs none. */
    Observable<CSSession> getDownloadSessionObservable();

    Observable<DownloadProgress> getDownloadObservable(Context context);
}
