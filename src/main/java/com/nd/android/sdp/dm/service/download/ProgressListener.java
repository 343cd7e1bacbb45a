/*
 * Bridges a data processor's callbacks to a download subscriber: each progress report becomes a
 * DOWNLOADING info for the task and intended file path, and cancellation is read from the
 * subscriber's state.
 */
package com.nd.android.sdp.dm.service.download;

import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.processor.DataProcessorListener;
import com.nd.android.sdp.dm.state.State;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.Subscriber;

class ProgressListener implements DataProcessorListener
{
    final DownloadOnSubscribe downloadOnSubscribe;
    final File file;
    final Subscriber<? super BaseDownloadInfo> subscriber;


    ProgressListener(DownloadOnSubscribe downloadObservable, File file, Subscriber<? super BaseDownloadInfo> subscriber)
    {
        this.downloadOnSubscribe = downloadObservable;
        this.file = file;
        this.subscriber = subscriber;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * Cancellation is signalled solely by the subscriber having unsubscribed.
     */
    @Override public boolean isCanceled()
    {
        return subscriber.isUnsubscribed();
    }

    @Override public void onNotifyProgress(long current, long total)
    {
        // md5 stays null while downloading; current and total come straight from the processor.
        BaseDownloadInfo downloadInfo = new BaseDownloadInfo(downloadOnSubscribe.taskId, State.DOWNLOADING, null, file.getAbsolutePath(), current, total);
        subscriber.onNext(downloadInfo);
    }
}
