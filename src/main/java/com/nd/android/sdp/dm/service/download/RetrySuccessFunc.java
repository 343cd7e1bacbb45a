/*
 * Passes download infos through unchanged; on the first one after any retries it logs a retry
 * success with the recorded retry count, then resets the counter to zero so later emissions and
 * future failures start afresh.
 */
package com.nd.android.sdp.dm.service.download;

import com.nd.android.sdp.dm.log.DownloaderLogger;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class RetrySuccessFunc implements Func1<BaseDownloadInfo, BaseDownloadInfo>
{
    final DownloadService2 owner;
    final int[] retryCounter;
    final DownloadOptions options;
    final String taskId;

    RetrySuccessFunc(DownloadService2 owner, int[] retryCounter, DownloadOptions options, String taskId)
    {
        this.owner = owner;
        this.retryCounter = retryCounter;
        this.options = options;
        this.taskId = taskId;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public BaseDownloadInfo call(BaseDownloadInfo info)
    {
        // A zero count means no retry happened, so nothing is logged; for example after two failed
        // attempts the counter holds 2 and that value is logged once.
        if (retryCounter[0] > 0)
        {
            DownloaderLogger logger = options.getDownloaderLogger();
            if (logger != null)
            {
                logger.logRetrySuccess(DownloadService2.taskUrl(taskId, options), options.getExtraForDownloader(), retryCounter[0]);
            }
            retryCounter[0] = 0;
        }
        return info;
    }
}
