/*
 * Connects a DownloadThread to the rest of the app. The constructor registers this object as the
 * thread's dispatcher, and each worker callback becomes an EventBus event, with sizes as strings
 * in a Bundle, plus a log line. When the archive is fully on disk, notifyPreDownloadComplete
 * unzips it unless the unzipped xml already exists. The thread then calls
 * notifyWhenDownloadCompleted, which parses the unzipped folder into an InteractionResource and
 * posts it. stop interrupts the thread, which checks the interrupt flag after each read.
 */
package com.nd.player.cs;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.nd.android.commons.bus.EventBus;
import com.nd.player.bean.InteractionResource;
import com.nd.player.utils.LocalFileUtils;
import com.nd.player.utils.ZipUtils;
import com.nd.player.xml.InteractionSrcParser;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

public class DownloadManager implements DownloadDispatcherInterface {

    private static final String LOG_TAG = "IDownloadManager";
    private Context mContext;
    private DownloadThread mDownloadThread;

    public DownloadManager(Context context, DownloadThread downloadThread) {
        mContext = context;
        mDownloadThread = downloadThread;
        // Must be set before start: every thread callback skips the dispatcher when it is null, so
        // without this no events would be posted.
        mDownloadThread.mDownloadDispatcher = this;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static final void log(String message) {
        Log.i(LOG_TAG, message);
    }

    private void sendBroadcast(String action, Bundle bundle) {
        // Every callback result reaches listeners only through these EventBus actions, with all
        // sizes put into the Bundle as strings.
        EventBus.postEvent(action, bundle);
    }

    /**
     * Extracts filePath/fileName into the folder that LocalFileUtils gives for that name. Failures
     * are only logged, so the parse that follows runs against whatever is in that folder.
     */
    private void upZipFile(DownloadWorkerInterface worker) {
        String unzipFilePath = LocalFileUtils
                .getInstance(getContext()).getUnZipedFilePath(worker.getFileName());
        try {
            Log.i(LOG_TAG, "Unzip start...");
            ZipUtils.ectract(new File(worker.getFilePath(), worker.getFileName()).getAbsolutePath(), unzipFilePath);
            Log.i(LOG_TAG, "Unzip done. Path-->" + unzipFilePath);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unzip emotion error-->", e);
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void notifyPreDownloadComplete(DownloadWorkerInterface worker, long totalSize) {
        Bundle bundle = new Bundle();
        bundle.putString("interaction_total_size", String.valueOf(totalSize));
        sendBroadcast("download.ACTION_PRE_COMPELETE", bundle);

        log("【下载完成前】 downloadURL :: " + worker.getURL() + " filePath :: " + worker.getFilePath()
                + " fileName :: " + worker.getFileName() + " totalSize :: " + totalSize);
        // Skips extraction when the xml is already unzipped, for example when the final file was
        // already on disk and no network was used.
        if (!LocalFileUtils.getInstance(getContext()).isUnZipedXmlExist(worker.getFileName())) {
            upZipFile(worker);
        }
    }

    @Override
    public void notifyPreDownloading(DownloadWorkerInterface worker, long currentByes,
                                     long totalBytes) {
        log("【下载准备进行】 downloadURL :: " + worker.getURL() + " filePath :: " + worker.getFilePath()
                + " fileName :: " + worker.getFileName() + " totalSize :: " + totalBytes);
    }

    @Override
    public void notifyWhenDownloadCancel(DownloadWorkerInterface worker, long currentByes,
                                         long totalBytes, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("interaction_current_size", String.valueOf(currentByes));
        bundle.putString("interaction_total_size", String.valueOf(totalBytes));
        bundle.putString("interaction_error_msg", message);
        sendBroadcast("download.ACTION_CANCEL", bundle);

        // remain is the fraction not yet downloaded: 300 of 1200 bytes gives 0.75. When totalBytes
        // is 0, as on early cancels, float division gives NaN or Infinity in the log rather than
        // throwing.
        log("【下载中断】 downloadURL :: " + worker.getURL() + " filePath :: " + worker.getFilePath()
                + " fileName :: " + worker.getFileName() + " currentSize :: " + currentByes
                + " totalSize :: " + totalBytes + " remain ::" + (1 - (1.0f * currentByes / totalBytes))
                + " errorMsg ::" + message);
    }

    @Override
    public void notifyWhenDownloadCompleted(DownloadWorkerInterface worker, long totalSize) {
        String unZipPath = LocalFileUtils.getInstance(getContext())
                .getUnZipedFilePath(worker.getFileName());

        InteractionSrcParser parser = new InteractionSrcParser();
        // The parse reads the folder produced by upZipFile; the result goes into the Bundle
        // through putSerializable, so InteractionResource must be Serializable.
        InteractionResource resource = parser.parse(unZipPath);

        Bundle bundle = new Bundle();
        bundle.putString("interaction_total_size", String.valueOf(totalSize));
        bundle.putSerializable("interaction_data", resource);
        sendBroadcast("download.ACTION_COMPELETED", bundle);

        log("【下载完成】 downloadURL :: " + worker.getURL() + " filePath :: " + worker.getFilePath() + " fileName :: "
                + worker.getFileName() + " totalSize :: " + totalSize);
    }

    @Override
    public void notifyWhenDownloadStart(DownloadWorkerInterface worker, long currentSize) {
        Bundle bundle = new Bundle();
        bundle.putString("interaction_current_size", String.valueOf(currentSize));
        sendBroadcast("download.ACTION_START", bundle);
        log("【下载开始】 id :: " + worker.getIdentification() + " fileName :: " + worker.getFileName());
    }

    @Override
    public void notifyWhenDownloading(DownloadWorkerInterface worker, long currentByes, long totalBytes) {
        // Scales the worker's 0..1 progress to a whole percent for the log only, so 0.4567 becomes
        // 45.
        int progress = (int) ((worker.getDownloadProgress()) * 100);
        Bundle bundle = new Bundle();
        bundle.putString("interaction_current_size", String.valueOf(currentByes));
        bundle.putString("interaction_total_size", String.valueOf(totalBytes));
        sendBroadcast("download.ACTION_DOWNING", bundle);
        log("【下载中...】 downloadURL :: " + worker.getURL() + " filePath :: " + worker.getFilePath() + " fileName :: "
                + worker.getFileName() + " progress :: " + progress + " totalSize :: " + totalBytes);
    }

    /**
     * Starts the thread once; Thread.start throws if called again on the same thread.
     */
    public void start() {
        if (mDownloadThread != null) {
            mDownloadThread.start();
        }
    }

    /**
     * Sets the interrupt flag, which the download loop only sees after a read returns. Because the
     * reference is then dropped, later start and stop calls on this manager do nothing.
     */
    public void stop() {
        if (mDownloadThread != null) {
            if (!mDownloadThread.isInterrupted()) {
                mDownloadThread.interrupt();
                mDownloadThread = null;
            }
        }
    }
}
