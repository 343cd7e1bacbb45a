/*
 * Maps a URL emitted in a reactive chain to the owning service's file-path resolution for the
 * captured task id and options; the returned observable is flattened into the chain in place of
 * the URL.
 */
package com.nd.android.sdp.dm.service.download;

import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class FilePathFunc implements Func1<String, Observable<String>>
{
    final DownloadService2 owner;
    final String taskId;
    final DownloadOptions options;

    FilePathFunc(DownloadService2 owner, String taskId, DownloadOptions options)
    {
        this.owner = owner;
        this.taskId = taskId;
        this.options = options;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<String> call(String url)
    {
        return owner.resolveFilePath(taskId, url, options);
    }
}
