/*
 * Public entry point for downloads. download() first asks the item for a session on an io thread,
 * then feeds that session to a downloader that creates the per-subscription download stream.
 * Results are delivered downstream on io threads. It also offers a path lookup so the completion
 * listener can find where the manager stored the file.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.schedulers.Schedulers;

public class FileDownloader {
    public static String TAG = "CSFileDownloader";

    public FileDownloader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns "" when the manager has no record for the URL, so callers test it with isEmpty
     * rather than for null.
     */
    private String getFilePath(Context context, String url) {
        String path = "";
        IDownloadInfo dl = getDownloadInfo(context, url);
        if (dl != null) {
            path = dl.getFilePath();
        }
        return path;
    }

    // Lets the download listener reach the private path lookup.
    static String filePathOf(FileDownloader downloader, Context context, String url) {
        return downloader.getFilePath(context, url);
    }

    /**
     * The observeOn switch means progress and completion reach downstream code on io threads, not
     * on the manager's callback thread.
     */
    final Observable<DownloadProgress> downloadWithSession(Downloadable downloadable, CSSession session, Context context) {
        return Observable.just(session)
                .flatMap(new DownloadStarter(this, downloadable, context))
                .observeOn(Schedulers.io());
    }

    /**
     * Any exception from the manager lookup is printed and turned into null, so a failed lookup
     * looks the same as a missing record.
     */
    private IDownloadInfo getDownloadInfo(Context ctx, String url) {
        IDownloadInfo download = null;
        try {
            download = DownloadManager.INSTANCE.getDownloadInfo(ctx, BaseDownloadInfo.class, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return download;
    }

    public Observable<DownloadProgress> download(Downloadable downloadable, Context context) {
        // An empty URL is reported as an error emission rather than thrown, so callers see it in
        // onError.
        if (TextUtils.isEmpty(downloadable.getDownloadUrl())) {
           return Observable.error(new RuntimeException("Can not download File with"
                   + "not DentryID"));
        }
        // subscribeOn moves the session lookup and everything started from it off the caller's
        // thread.
        return Observable.just(downloadable)
                .subscribeOn(Schedulers.io())
                .flatMap(new DownloadSessionFunc(this))
                .flatMap(new DownloadFlatMapper(this, downloadable, context));
    }
}
