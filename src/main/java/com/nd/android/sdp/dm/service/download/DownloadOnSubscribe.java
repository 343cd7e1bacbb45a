/*
 * Runs one download when subscribed and reports it to the subscriber. A data processor writes the
 * URL's content into a temporary file while a progress listener emits DOWNLOADING updates. The
 * temp file is then renamed to its final target and its MD5 computed, and one FINISHED info
 * followed by completion is emitted. Any failure ends the stream through onError, and HTTP
 * failures are rewrapped to carry an ERROR info with the status code.
 */
package com.nd.android.sdp.dm.service.download;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.exception.DownloadHttpException;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.processor.DataProcessor;
import com.nd.android.sdp.dm.processor.DataProcessorListener;
import com.nd.android.sdp.dm.state.State;
import com.nd.android.sdp.dm.utils.MD5Utils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import rx.Observable;
import rx.Subscriber;

class DownloadOnSubscribe implements Observable.OnSubscribe<BaseDownloadInfo>
{
    final DownloadService2 owner;
    final DownloadOptions options;
    final String taskId;

    DownloadOnSubscribe(DownloadService2 owner, DownloadOptions options, String taskId)
    {
        this.owner = owner;
        this.options = options;
        this.taskId = taskId;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(final Subscriber<? super BaseDownloadInfo> subscriber)
    {
        // Intended destination; the file actually written may differ when a conflict strategy is
        // applied below.
        File file = new File(options.getParentDirPath(), options.getFileName());
        final File tempFile = owner.tempFile(options, taskId);
        String url = DownloadService2.taskUrl(taskId, options);
        try
        {
            DataProcessor dataProcessor = options.getDataProcessor();
            // A per-download processor takes priority; the manager-wide one is the fallback.
            if (dataProcessor == null)
            {
                dataProcessor = DownloadManager.INSTANCE.getDataProcessor();
            }
            DataProcessorListener listener = new ProgressListener(this, file, subscriber);
            // Blocks until the processor returns; the listener lets it emit progress and read
            // unsubscription as cancellation.
            boolean isSuccess = dataProcessor.processData(url, tempFile, options.getDownloader(), options.getExtraForDownloader(), listener);

            File targetFile = null;
            // With force override, an existing file is deleted only after a successful transfer,
            // so a failed download leaves the old file in place.
            if (options.isForceOverride())
            {
                if (isSuccess && file.exists())
                {
                    file.delete();
                }
                targetFile = file;
            } else
            {
                // Otherwise the configured conflict strategy maps the intended file to the one
                // that will be written.
                targetFile = options.getConflictStragedy().resolve(file);
            }
            String fileName = targetFile.getAbsolutePath();
            // A failed transfer and a failed rename both become an IOException, reported through
            // onError like any other I/O failure.
            if (isSuccess && tempFile.renameTo(targetFile))
            {
                String md5;
                try
                {
                    md5 = MD5Utils.getFileMd5(fileName);
                }
                catch (NoSuchAlgorithmException e)
                {
                    e.printStackTrace();
                    // A missing MD5 algorithm does not fail the download; the info then carries a
                    // null md5.
                    md5 = null;
                }
                // Current and total size are both the final file's length.
                subscriber.onNext(new BaseDownloadInfo(taskId, State.FINISHED, md5, fileName, targetFile.length(), targetFile.length()));
                subscriber.onCompleted();
            } else
            {
                throw new IOException();
            }
        }
        catch (InstantiationException e)
        {
            e.printStackTrace();
            subscriber.onError(e);
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
            subscriber.onError(e);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            subscriber.onError(e);
        }
        catch (DownloadHttpException e)
        {
            e.printStackTrace();
            // The new exception carries an ERROR info with the intended path, zero sizes and the
            // HTTP status, so downstream handlers can read the code.
            BaseDownloadInfo info = new BaseDownloadInfo(taskId, State.ERROR, null, file.getAbsolutePath(), 0, 0);
            info.httpState = e.getHttpCode();
            subscriber.onError(new DownloadHttpException(info));
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
