/*
 * Drives a whole download task as an RxJava emitter source and reports it through TaskStatus
 * snapshots. Each subscription's call() holds the emitter only weakly, starts a RUNNING lifecycle
 * subject and registers itself for cancellation, then emits PREPARING, checks the network and runs
 * onDownload. The progress, complete and error callbacks each persist the shared DownloadTask with
 * update() before emitting. cancel() sets a flag and pushes CANCELLED on the subject, which stops
 * progress reports and ends any stream composed with bindLifeCycle().
 */
package com.nd.sdp.ele.android.download.core.service.thread.base;

import android.content.Context;

import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.exception.InterruptTaskException;
import com.nd.sdp.ele.android.download.core.exception.NetworkStateException;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.ele.android.download.core.service.NetworkManager;
import com.trello.rxlifecycle.RxLifecycle;

import java.lang.ref.WeakReference;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.subjects.BehaviorSubject;

public abstract class AbsTaskEmitter implements ITaskEmitter, Action1<Emitter<AbsTaskEmitter.TaskStatus>>, Cancellable {

  /**
   * Weak so this object does not keep the subscriber reachable; getAsyncEmitter() returns null
   * once it has been collected.
   */
  protected WeakReference<Emitter<? super TaskStatus>> mSubscriberWeakRef;

  protected BehaviorSubject<LifeCycle> mLifeCycleBehaviorSubject;

  protected DownloadTask mDownloadTask;
  protected static final String TAG = "AbsTaskEmitter";
  protected boolean mCancelled;
  protected Context mContext;

  public AbsTaskEmitter(Context context, DownloadTask downloadTask) {
    mContext = context;
    mDownloadTask = downloadTask;
  }

  private void onDownloadThreadPause(DownloadTask downloadTask, DownloadStatus status) {
    downloadTask.setStatus(status);
    downloadTask.update();
  }

  /**
   * Only valid after call() has created the subject; streams composed with it complete when
   * cancel() emits CANCELLED.
   */
  public <T> Observable.Transformer<T,T> bindLifeCycle(){
    return RxLifecycle.bindUntilEvent(mLifeCycleBehaviorSubject,LifeCycle.CANCELLED);
  }

  @Override
  public void call(Emitter<TaskStatus> emitter) {
    mSubscriberWeakRef = new WeakReference<>(emitter);
    mCancelled = false;

    // A fresh subject per subscription, so a CANCELLED from an earlier run does not end streams
    // bound in this one.
    mLifeCycleBehaviorSubject = BehaviorSubject.create(LifeCycle.RUNNING);

    emitter.setCancellation(this);

    // Runs before the network check, so subscribers see PREPARING even when the network type then
    // fails.
    onPrepare();

    try {
      // A NetworkStateException from here reaches onError and saves STATUS_PAUSE_FOR_NETWORK; an
      // InterruptTaskException is caught below and swallowed, so interruption saves nothing and
      // emits no terminal event.
      checkNetworkTypeAvailable();
      onDownload();
    } catch (InterruptTaskException e) {
      //Do nothing.
    } catch (Exception e) {
      e.printStackTrace();
      onError(e);
    }
  }

  @Override
  public void cancel() throws Exception {
    // Requires call() to have run, since the subject is created there.
    mCancelled = true;
    mLifeCycleBehaviorSubject.onNext(LifeCycle.CANCELLED);
  }

  protected void checkInterrupt() throws InterruptTaskException {
    if (isCancelled()) {
      throw new InterruptTaskException();
    }
  }

  public void checkNetworkTypeAvailable() throws NetworkStateException {
    if (!NetworkManager.isNetworkTypeAvailable(mContext)) {
      throw new NetworkStateException();
    }
  }

  protected Emitter<? super TaskStatus> getAsyncEmitter() {
    return mSubscriberWeakRef.get();
  }

  public DownloadTask getTask() {
    return mDownloadTask;
  }

  public long getTaskId() {
    return mDownloadTask.getTaskId();
  }

  public boolean isCancelled() {
    return mCancelled;
  }

  @Override
  public void onComplete() {
    Logger.getLogger().info(TAG, "doOnCompleted taskId = " + mDownloadTask.getTaskId());
    mDownloadTask.setProgress(100);
    mDownloadTask.setStatus(DownloadStatus.STATUS_COMPLETED);
    mDownloadTask.update();
    getAsyncEmitter().onCompleted();
  }

  @Override
  public void onDownloading() {
    Logger.getLogger().debug(TAG, "" + mDownloadTask.getTaskId() + " onDownloading");
    mDownloadTask.setStatus(DownloadStatus.STATUS_DOWNLOADING);
    mDownloadTask.update();
    getAsyncEmitter().onNext(new TaskStatus(mDownloadTask));
  }

  @Override
  public void onError(Throwable e) {
    // A network failure is saved as paused rather than as an error, but both branches still end
    // the stream with onError.
    if (e instanceof NetworkStateException) {
      onDownloadThreadPause(mDownloadTask, DownloadStatus.STATUS_PAUSE_FOR_NETWORK);
    } else {
      Logger.getLogger().error(TAG, "onError taskId = " + mDownloadTask.getTaskId() + ", msg = " + e
              .getMessage());
      e.printStackTrace();
      mDownloadTask.setStatus(DownloadStatus.STATUS_ERROR);
      mDownloadTask.setError(e.getMessage());
      mDownloadTask.update();
    }
    getAsyncEmitter().onError(e);
  }

  @Override
  public void onPrepare() {
    Logger.getLogger().debug(TAG, "" + mDownloadTask.getTaskId() + " onPrepare");
    mDownloadTask.setStatus(DownloadStatus.STATUS_PREPARING);
    mDownloadTask.update();
    getAsyncEmitter().onNext(new TaskStatus(mDownloadTask));
  }


  @Override
  public void onProgress(int currentProgress) {
    // Drops reports after cancel(), so no progress is saved or emitted once the subscriber has
    // gone.
    if (!isCancelled()) {
      Logger.getLogger().debug(TAG, "" + mDownloadTask.getTaskId() + " onProgress : " +
              currentProgress);
      mDownloadTask.setStatus(DownloadStatus.STATUS_DOWNLOADING);
      mDownloadTask.setProgress(currentProgress);
      mDownloadTask.update();
      getAsyncEmitter().onNext(new TaskStatus(mDownloadTask));
    }
  }

  @Override
  public void onSpeed(long speed) {
    if (isCancelled()) {

    }
  }

  /**
   * Copy of the task's id, size, progress and status taken at construction, so later changes to
   * the shared DownloadTask do not alter emitted values.
   */
  public static class TaskStatus {
    DownloadStatus mStatus;
    long mFileSize;
    long mTaskId;
    int mProgress;

    public TaskStatus(DownloadTask downloadTask) {
      mTaskId = downloadTask.getTaskId();
      mFileSize = downloadTask.getFileSize();
      mProgress = downloadTask.getProgress();
      mStatus = downloadTask.getStatus();
    }

    public long getFileSize() {
      return mFileSize;
    }

    public int getProgress() {
      return mProgress;
    }

    public DownloadStatus getStatus() {
      return mStatus;
    }

    public long getTaskId() {
      return mTaskId;
    }
  }

  public enum LifeCycle{
    RUNNING,CANCELLED
  }
}
