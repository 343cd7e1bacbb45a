/*
 * Runs one resource download as an RxJava emitter source. Each subscription's call() registers
 * this object as its cancellation hook, marks the resource downloading and hands off to the
 * subclass's download(); any exception from those steps goes to onError. Subclasses poll
 * checkInterrupt() to stop early and call onCompleted() when done, and every state change is
 * pushed downstream as a ResourceStatus snapshot of the shared DownloadResource.
 */
package com.nd.sdp.ele.android.download.core.service.thread.base;

import android.content.Context;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.sdp.ele.android.download.core.exception.InterruptTaskException;
import com.nd.sdp.ele.android.download.core.logger.Logger;

import rx.Emitter;
import rx.functions.Action1;
import rx.functions.Cancellable;

public abstract class AbsResEmitter implements Action1<Emitter<AbsResEmitter.ResourceStatus>>, Cancellable {
    protected DownloadResource mDownloadResource;
    protected Context mContext;
    protected Emitter<? super ResourceStatus> mResourceEmitter;
    protected static final String TAG = "AbsResourceEmitter";
    protected boolean mCancelled;

    public AbsResEmitter(Context context, DownloadResource downloadResource) {
        mContext = context;
        mDownloadResource = downloadResource;
    }

    @Override
    public void call(Emitter<ResourceStatus> emitter) {
        mResourceEmitter = emitter;
        mCancelled = false;

        // Registering this object makes unsubscribing invoke cancel(), so the running download
        // sees the flag at its next checkInterrupt().
        emitter.setCancellation(this);

        try {
            onPrepare();
            download();
        } catch (Exception e) {
            onError(e);
        }
    }

    @Override
    public void cancel() throws Exception {
        mCancelled = true;
    }

    /**
     * Subclasses call this between work steps; the thrown InterruptTaskException reaches onError,
     * which records a pause instead of an error.
     */
    public void checkInterrupt() throws InterruptTaskException {
        if (isCancelled()) {
            throw new InterruptTaskException();
        }
    }

    protected void doBeforeComplete() {
    }

    /**
     * Final so completion always saves progress 100 and STATUS_COMPLETED before the last snapshot
     * goes out; doBeforeComplete runs ahead of it.
     */
    protected final void doOnCompleted() {
        mDownloadResource.setProgress(100);
        mDownloadResource.setStatus(DownloadStatus.STATUS_COMPLETED);
        mDownloadResource.update();
        Logger.getLogger().debug(TAG, "resource#" + mDownloadResource.getResId() + " is completed");
        Logger.getLogger().debug(TAG, "end download, resource " + mDownloadResource.getResId());
        onNext();
    }

    public abstract void download() throws Exception;

    public void getFileSize() throws DownloadException {
        mDownloadResource.getFileSize();
    }

    public boolean isCancelled() {
        return mCancelled;
    }

    /**
     * Does nothing after cancellation, so a cancelled download never reports completion even if
     * the subclass finishes.
     */
    public void onCompleted() {
        if (!isCancelled()) {
            doBeforeComplete();
            doOnCompleted();
            mResourceEmitter.onCompleted();
        }
    }

    /**
     * An interrupt is stored as STATUS_PAUSE and ends without any terminal event downstream; other
     * exceptions are stored as STATUS_ERROR and forwarded through onError.
     */
    public void onError(Throwable e) {
        if (e instanceof InterruptTaskException) {
            Logger.getLogger().debug(TAG, "resource interrupted: " + mDownloadResource.getResId());
            mDownloadResource.setStatus(DownloadStatus.STATUS_PAUSE);
            mDownloadResource.update();
        } else if (e instanceof Exception) {
            e.printStackTrace();
            mDownloadResource.setStatus(DownloadStatus.STATUS_ERROR);
            mDownloadResource.update();
            mResourceEmitter.onError(e);
        }
    }

    public void onNext() {
        mResourceEmitter.onNext(new ResourceStatus(mDownloadResource));
    }

    /**
     * Sets the status in memory only, without update(), then emits it.
     */
    protected void onPrepare() {
        mDownloadResource.setStatus(DownloadStatus.STATUS_DOWNLOADING);
        onNext();
    }

    /**
     * Snapshot taken at construction; speed is not read from the resource and stays 0 unless
     * setSpeed is chained.
     */
    public static class ResourceStatus {
        DownloadStatus mStatus;
        long mFileSize;
        long mSpeed;
        int mProgress;

        public ResourceStatus(DownloadResource resource) {
            mFileSize = resource.getFileSize();
            mProgress = resource.getProgress();
            mStatus = resource.getStatus();
        }

        public long getFileSize() {
            return mFileSize;
        }

        public int getProgress() {
            return mProgress;
        }

        public long getSpeed() {
            return mSpeed;
        }

        public DownloadStatus getStatus() {
            return mStatus;
        }

        public ResourceStatus setSpeed(long speed) {
            mSpeed = speed;
            return this;
        }
    }
}
