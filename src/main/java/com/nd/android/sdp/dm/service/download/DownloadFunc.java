/*
 * Adapts a step in a reactive chain into the download itself: whatever string arrives, it calls
 * the owning service's startDownload with the task id and options captured at construction, and
 * that observable replaces the incoming value.
 */
package com.nd.android.sdp.dm.service.download;

import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class DownloadFunc implements Func1<String, Observable<BaseDownloadInfo>>
{
    final DownloadService2 owner;
    final String taskId;
    final DownloadOptions options;

    DownloadFunc(DownloadService2 downloadService2, String taskId, DownloadOptions options)
    {
        this.owner = downloadService2;
        this.taskId = taskId;
        this.options = options;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<BaseDownloadInfo> call(String resolvedUrl)
    {
        // The incoming URL is not used; the download is keyed only by task id and options.
        return owner.startDownload(taskId, options);
    }
}
