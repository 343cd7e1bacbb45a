/*
 * Builds the retry policy for a download stream: errors are numbered by zipping them with a range,
 * and each numbered error becomes either a delayed retry or a terminal error.
 */
package com.nd.android.sdp.dm.service.download;

import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class RetryFunc implements Func1<Observable<? extends Throwable>, Observable<?>>
{
    final DownloadService2 owner;
    final DownloadOptions options;
    final String taskId;
    /**
     * Mutable one-element holder, written by RetryDelayFunc with the latest attempt number.
     */
    final int[] retryCounter;

    RetryFunc(DownloadService2 owner, DownloadOptions options, String taskId, int[] retryCounter)
    {
        this.owner = owner;
        this.options = options;
        this.taskId = taskId;
        this.retryCounter = retryCounter;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override public Observable<?> call(Observable<? extends Throwable> observable)
    {
        // range(1, 6) emits 1 through 6, so at most six errors are numbered before the zip
        // completes.
        return observable.zipWith(Observable.range(1, 5 + 1), new ErrorCountZipper(this))
                .flatMap(new RetryDelayFunc(this));
    }


}
