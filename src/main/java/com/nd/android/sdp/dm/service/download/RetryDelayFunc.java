/*
 * Decides for each failed attempt whether to retry. Given an error and its attempt number, it
 * either fails the stream with that error, or logs the retry, records the count in the shared
 * counter and returns a two-second timer whose emission triggers the next attempt.
 */
package com.nd.android.sdp.dm.service.download;

import android.support.v4.util.Pair;

import com.nd.android.sdp.dm.log.DownloaderLogger;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

class RetryDelayFunc implements Func1<Pair<Throwable, Integer>, Observable<Long>>
{
    final RetryFunc parent;

    RetryDelayFunc(RetryFunc parent)
    {
        this.parent = parent;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override public Observable<Long> call(Pair<Throwable, Integer> throwableErrorCountPair)
    {
        // Counts above five give up; since the zipped range runs 1 to 6, the sixth error is the
        // one that propagates.
        if (throwableErrorCountPair.second > 5)
        {
            return Observable.error(throwableErrorCountPair.first);
        }
        DownloaderLogger logger = parent.options.getDownloaderLogger();
        if (logger != null)
        {
            logger.logRetry(DownloadService2.taskUrl(parent.taskId, parent.options), parent.options.getExtraForDownloader(), throwableErrorCountPair.first, throwableErrorCountPair.second);
        }
        parent.retryCounter[0] = throwableErrorCountPair.second;
        return Observable.timer(2000, TimeUnit.MILLISECONDS);
    }
}
