/*
 * Limits how many download tasks run at once as RxJava subscriptions, and turns their progress
 * into dispatched events. The continue, immediate, pause, delete and re-download entry points turn
 * task ids into AbsTaskEmitter instances held in a waiting TaskQueue. call, run as an Emitter
 * body, loops pulling from that queue whenever fewer than mMaxDownloadThreadCount downloads are
 * active, and subscribes each one on the pooled executor. Active downloads are tracked as (taskId,
 * Subscription) pairs guarded by a read/write lock, and unsubscribing one removes its pair. Pause
 * and waiting states are written to the stored task before the matching event is sent.
 */
package com.nd.sdp.ele.android.download.core.service;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadConfig;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsTaskEmitter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.schedulers.Schedulers;

public class DownloadEmitterManager implements Action1<Emitter<Void>>, Cancellable {
    /**
     * Default cap on concurrent downloads and the executor's core pool size; the cap actually
     * checked is mMaxDownloadThreadCount.
     */
    private static final int MAX_DOWNLOAD_THREAD_COUNT = 3;
    private static final String TAG = "DownloadEmitterManager";

    /**
     * Names pool threads "DownloadEmitter #1", "#2" and so on from a shared counter, and logs each
     * creation.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Thread newThread(Runnable r) {
            String name = "DownloadEmitter #" + mCount.getAndIncrement();
            Logger.getLogger().debug(TAG, "create thread: " + name);
            return new Thread(r, name);
        }
    };

    /**
     * FIFO of emitters waiting for a download slot. Its own monitor guards the LinkedList, and
     * outer code also locks on this object to make multi-step scans atomic.
     */
    private class TaskQueue {
        private Queue<AbsTaskEmitter> mTaskQueue = new LinkedList<>();

        public TaskQueue() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Returns null rather than throwing when index is past the end. The monitor is reentrant,
         * so callers already holding it can call this.
         */
        public synchronized AbsTaskEmitter get(int index) {
            if (index >= size()) {
                return null;
            }
            return ((LinkedList<AbsTaskEmitter>) mTaskQueue).get(index);
        }

        public void offer(AbsTaskEmitter task) {
            // Position the new task will take, counting active downloads, computed before
            // insertion. With a cap of 3, two active and one queued, index is 3, so the task is
            // marked waiting.
            int index = getDownloadingThreadCount() + size();
            synchronized (this) {
                mTaskQueue.offer(task);
            }

            // onDownloadThreadWait runs outside the queue monitor; it sleeps and writes to storage
            // on the caller's thread.
            if (index >= mMaxDownloadThreadCount) {
                onDownloadThreadWait(task.getTaskId());
            }
        }

        // Blocks until a download slot is free and a task is queued, or returns null once stopped
        public AbsTaskEmitter poll() {
            AbsTaskEmitter task = null;

            // Checks about once a second, and takes a task only when a slot is free. So queued
            // tasks stay in the queue, and stay visible to removeWaitingThread, until they can
            // start.
            while (isRunning()) {
                if (getDownloadingThreadCount() < mMaxDownloadThreadCount) {
                    synchronized (this) {
                        task = mTaskQueue.poll();
                    }
                    if (task != null) {
                        break;
                    }
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return task;
        }

        public synchronized boolean remove(AbsTaskEmitter task) {
            return mTaskQueue.remove(task);
        }

        public synchronized int size() {
            return mTaskQueue.size();
        }
    }

    /**
     * Read by TaskQueue.offer, TaskQueue.poll and immediateDownloadThread; can only be changed
     * while the dispatch loop is not running.
     */
    private int mMaxDownloadThreadCount = MAX_DOWNLOAD_THREAD_COUNT;
    private Context mContext;
    private ThreadPoolExecutor mDownloadExecutorService;
    private TaskQueue mThreadQueue = new TaskQueue();

    /**
     * Kept in start order, so index 0 is the oldest active download, which immediateDownloadThread
     * evicts first.
     */
    private List<Pair<Long, Subscription>> mDownloadingSubscriptions = new ArrayList<>();
    private ReadWriteLock mDownloadingThreadLock = new ReentrantReadWriteLock();
    private Lock mDownloadingReadLock = mDownloadingThreadLock.readLock();
    private Lock mDownloadingWriteLock = mDownloadingThreadLock.writeLock();

    /**
     * Set by call, cleared by cancel, and read by the poll loop on another thread, hence volatile.
     */
    private volatile Boolean mIsRunning = false;

    public DownloadEmitterManager(Context context) {
        mContext = context;

        // With an unbounded maximum and a SynchronousQueue, each submitted subscription gets a
        // thread at once, creating one when none is idle.
        mDownloadExecutorService = new ThreadPoolExecutor(
                MAX_DOWNLOAD_THREAD_COUNT,
                Integer.MAX_VALUE,
                60, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                sThreadFactory);

        // Lets even the three core threads end after 60 seconds idle.
        mDownloadExecutorService.allowCoreThreadTimeOut(true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void addDownloadThread(long taskId) {
        mThreadQueue.offer(createDownloadEmitter(taskId));
    }

    private AbsTaskEmitter createDownloadEmitter(long taskId) {
        DownloadTask task = DownloadTaskDao.getTask(taskId);
        return DownloadThreadConfig.createTaskThread(mContext, task);
    }

    /**
     * Linear scan under the read lock, which is released on both return paths.
     */
    private boolean hasDownloadingThread(long taskId) {
        mDownloadingReadLock.lock();

        if (!mDownloadingSubscriptions.isEmpty()) {
            for (Pair<Long, Subscription> subscription : mDownloadingSubscriptions) {
                // Comparing the boxed Long with a primitive long unboxes it, so this compares
                // values.
                if (subscription.first == taskId) {
                    mDownloadingReadLock.unlock();
                    return true;
                }
            }
        }

        mDownloadingReadLock.unlock();
        return false;
    }

    /**
     * Holds the queue monitor so the size cannot change between reading the bound and calling get.
     */
    private boolean hasWaitingThread(long taskId) {
        synchronized (mThreadQueue) {
            if (mThreadQueue.size() > 0) {
                for (int i = mThreadQueue.size() - 1; i >= 0 ; i--) {
                    if (mThreadQueue.get(i).getTaskId() == taskId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Expects the task to exist in the store; writes the given pause status there, then sends a
     * pause event carrying the same status.
     */
    private void onDownloadThreadPause(long taskId, DownloadStatus statusPauseForNetworkChange) {
        DownloadTask task = DownloadTaskDao.getTask(taskId);
        task.setStatus(statusPauseForNetworkChange);
        task.update();

        new EventDispatcher().pause(task.getTaskId(), statusPauseForNetworkChange).send(mContext);
    }

    private void onDownloadThreadWait(long taskId) {
        try {
            // Blocks the calling thread for 100 ms; an interrupt skips both the status update and
            // the waiting event.
            Thread.sleep(100);

            DownloadTask task = DownloadTaskDao.getTask(taskId);
            task.setStatus(DownloadStatus.STATUS_WAITING);
            task.update();
            new EventDispatcher().waiting(task.getTaskId()).send(mContext);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses every waiting and active task. The one exception is the network-change status, where
     * tasks NetworkManager whitelists stay queued or keep running.
     */
    private void pauseAllThreadWithStatus(DownloadStatus pauseStatus) {
        synchronized (mThreadQueue) {
            // Iterates the raw LinkedList under the queue monitor, the same lock offer and poll
            // use, so iterator removal cannot interleave with them.
            for (Iterator<AbsTaskEmitter> it = mThreadQueue.mTaskQueue.iterator(); it.hasNext();) {
                AbsTaskEmitter thread = it.next();

                if (!(pauseStatus == DownloadStatus.STATUS_PAUSE_FOR_NETWORK_CHANGE &&
                        NetworkManager.isInWhiteList(thread.getTaskId()))) {
                    it.remove();
                    onDownloadThreadPause(thread.getTaskId(), pauseStatus);
                }
            }
        }

        mDownloadingWriteLock.lock();

        if (!mDownloadingSubscriptions.isEmpty()) {
            // Walks indices from the end so remove(i) never shifts entries not yet visited.
            // getDownloadingThreadCount may take the read lock here because this thread holds the
            // write lock.
            for (int i = getDownloadingThreadCount() - 1; i >= 0; i--) {

                Pair<Long, Subscription> subscription = mDownloadingSubscriptions.get(i);

                if (!(pauseStatus == DownloadStatus.STATUS_PAUSE_FOR_NETWORK_CHANGE &&
                        NetworkManager.isInWhiteList(subscription.first))) {
                    // The pair leaves the list before unsubscribe, so the doOnUnsubscribe hook's
                    // removeDownloadingThread finds nothing to remove. The reentrant lock lets
                    // this thread take it again.
                    mDownloadingSubscriptions.remove(i);
                    subscription.second.unsubscribe();
                    onDownloadThreadPause(subscription.first, pauseStatus);
                }
            }
        }

        mDownloadingWriteLock.unlock();
    }

    /**
     * Tries active downloads first, then the waiting queue. An id in neither whose task exists and
     * is not completed is still forced to STATUS_PAUSE with a warning, so its stored status
     * matches.
     */
    private void pauseDownloadThreadWithoutCheck(@NonNull List<Long> taskIds) {
        for (long taskId : taskIds) {
            if (removeDownloadingThread(taskId)) {
                onDownloadThreadPause(taskId, DownloadStatus.STATUS_PAUSE);
                continue;
            }

            if (removeWaitingThread(taskId)) {
                onDownloadThreadPause(taskId, DownloadStatus.STATUS_PAUSE);
                continue;
            }

            DownloadTask task = DownloadTaskDao.getTask(taskId);

            if (task != null && !task.isCompleted()) {
                Logger.getLogger().warn(TAG, "error status"
                        + task.getStatus().toString()
                        + ", set task to pause status");

                onDownloadThreadPause(taskId, DownloadStatus.STATUS_PAUSE);
            }
        }
    }

    /**
     * Releases the read lock before taking the write lock, because ReentrantReadWriteLock cannot
     * upgrade a read lock. The list is then scanned again under the write lock.
     */
    private boolean removeDownloadingThread(long taskId) {
        mDownloadingReadLock.lock();

        if (!mDownloadingSubscriptions.isEmpty()) {
            mDownloadingReadLock.unlock();

            mDownloadingWriteLock.lock();
            for (Pair<Long, Subscription> subscription : mDownloadingSubscriptions) {

                if (subscription.first != taskId) {
                    continue;
                }

                // Returning straight after remove keeps the for-each iterator from advancing over
                // the changed list.
                if (mDownloadingSubscriptions.remove(subscription)) {
                    subscription.second.unsubscribe();
                    mDownloadingWriteLock.unlock();
                    return true;
                } else {
                    Logger.getLogger().error(TAG,
                            "downloadThreads remove return false, taskId = " + subscription.first);
                    break;
                }
            }

            mDownloadingWriteLock.unlock();
            return false;
        }

        mDownloadingReadLock.unlock();
        return false;
    }

    /**
     * Removes at most one emitter, the last queued one with the id, all under the queue monitor.
     */
    private boolean removeWaitingThread(long taskId) {
        synchronized (mThreadQueue) {
            if (mThreadQueue.size() > 0) {
                for (int i = mThreadQueue.size() - 1; i >= 0 ; i--) {
                    if (mThreadQueue.get(i).getTaskId() == taskId) {
                        mThreadQueue.remove(mThreadQueue.get(i));
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void call(Emitter<Void> emitter) {
        emitter.setCancellation(this); // 在当前作用域传递Canlcellable
        mIsRunning = true;

        while (isRunning()) {
            AbsTaskEmitter task = mThreadQueue.poll();
            if (task == null) {
                break;
            }

            // The write lock is held while subscribing. If the emitter finishes at once on a pool
            // thread, its unsubscribe hook waits for this lock and only then looks for the pair,
            // which by then is in the list.
            mDownloadingWriteLock.lock();

            Pair<Long, Subscription> subscription = new Pair<Long, Subscription>(
                    task.getTaskId(),
                    subscribeEmitter(task));

            mDownloadingSubscriptions.add(subscription);
            mDownloadingWriteLock.unlock();
        }
    }

    /**
     * Whitelisted tasks are left alone here, unlike callOnNetworkTypeError, which pauses
     * everything.
     */
    public void callOnNetworkChange() {
        pauseAllThreadWithStatus(DownloadStatus.STATUS_PAUSE_FOR_NETWORK_CHANGE);
    }

    public void callOnNetworkTypeError() {
        pauseAllThreadWithStatus(DownloadStatus.STATUS_PAUSE_FOR_NETWORK);
    }

    /**
     * Only clears the flag. poll notices within about a second and returns null, ending call,
     * while active subscriptions keep running.
     */
    @Override
    public void cancel() throws Exception {
        mIsRunning = false;
    }

    /**
     * Drops missing and completed ids from the caller's list, then queues only ids neither active
     * nor waiting, so repeated calls add no duplicates.
     */
    public void continueDownloadThread(@NonNull List<Long> taskIds) {
        DownloadChecker.checkTaskToContinue(taskIds);

        for (long taskId : taskIds) {
            if (hasDownloadingThread(taskId) || hasWaitingThread(taskId)) {
                continue;
            }

            addDownloadThread(taskId);
        }
    }

    /**
     * Stops any active or queued emitter for each id. If the task is still stored, it optionally
     * deletes its resource files, then deletes the record and sends a delete event.
     */
    public synchronized void deleteDownloadThread(@NonNull List<Long> taskIds, final boolean isDeleteFile) {
        DownloadChecker.checkTaskToDelete(taskIds);

        for (final long taskId : taskIds) {
            removeDownloadingThread(taskId);
            removeWaitingThread(taskId);

            DownloadTask task = DownloadTaskDao.getTask(taskId);
            if (task != null) {
                // Record deletion and the event run in doOnUnsubscribe, which fires once this
                // synchronous sequence ends. The filter only skips file deletion, so the record
                // goes even when isDeleteFile is false.
                Observable.from(task.getResources())
                        .doOnUnsubscribe(() -> {
                            DownloadTaskDao.deleteTask(taskId);
                            new EventDispatcher().delete(taskId).send(mContext);
                        })
                        .filter(resource -> isDeleteFile)
                        .subscribe(
                                resource -> DownloadThreadConfig.createDeleteResourceThread(resource).call(resource));
            }
        }
    }

    public int getDownloadingThreadCount() {
        try {
            mDownloadingReadLock.lock();
            return mDownloadingSubscriptions.size();
        }
        finally {
            mDownloadingReadLock.unlock();
        }
    }

    public int getWaitingThreadCount() {
        return mThreadQueue.size();
    }

    /**
     * Starts up to mMaxDownloadThreadCount of the first ids at once, and each start past the cap
     * sends the oldest active download back to the queue; the rest are queued normally. With a cap
     * of 3, active [A, B, C] and ids [X, Y]: X evicts A, then Y evicts B, leaving C, X, Y active.
     */
    public void immediateDownloadThread(@NonNull List<Long> taskIds) {
        DownloadChecker.checkTaskToContinue(taskIds);

        int i = 0;
        for (; i < mMaxDownloadThreadCount && i < taskIds.size(); i++) {
            long taskId = taskIds.get(i);

            if (hasDownloadingThread(taskId)) {
                continue;
            }
            // Drops any queued emitter for this id so it is not started twice.
            removeWaitingThread(taskId);

            mDownloadingWriteLock.lock();
            AbsTaskEmitter thread = createDownloadEmitter(taskId);
            Pair<Long, Subscription> subscription = new Pair<>(taskId, subscribeEmitter(thread));

            mDownloadingSubscriptions.add(subscription);
            // Reading the count takes the read lock while the write lock is held, which
            // ReentrantReadWriteLock allows.
            if (getDownloadingThreadCount() > mMaxDownloadThreadCount) {
                subscription = mDownloadingSubscriptions.remove(0);
                subscription.second.unsubscribe();
                // A new emitter is built for the evicted task and queued; offer may mark it
                // waiting.
                mThreadQueue.offer(createDownloadEmitter(subscription.first));
            }
            mDownloadingWriteLock.unlock();
        }

        // i continues from where the first loop stopped, so each id is handled once.
        for (; i < taskIds.size(); i++) {
            long taskId = taskIds.get(i);

            if (hasWaitingThread(taskId) || hasDownloadingThread(taskId)) {
                continue;
            }

            addDownloadThread(taskId);
        }
    }

    boolean isRunning() {
        return mIsRunning;
    }

    public void pauseAllThread() {
        pauseAllThreadWithStatus(DownloadStatus.STATUS_PAUSE);
    }

    public void pauseThread(@NonNull List<Long> taskIds) {
        DownloadChecker.checkTaskToPause(taskIds);
        pauseDownloadThreadWithoutCheck(taskIds);
    }

    /**
     * Pauses the tasks and deletes each task's resource files. It then clears their stored
     * resources, sends reDownload events and queues them again through continueDownloadThread.
     */
    public synchronized void reDownloadThread(@NonNull List<Long> taskIds) {
        DownloadChecker.checkTaskToReDownload(taskIds);
        pauseDownloadThreadWithoutCheck(taskIds);

        Observable.from(taskIds).subscribe(taskId -> {
            // Runs synchronously per id: clearResource and the reDownload event fire in
            // doOnCompleted after every resource deletion has run.
            Observable.just(DownloadTaskDao.getTask(taskId)
                    .getResources())
                    .flatMap(resources -> Observable.from(resources))
                    .doOnCompleted(() -> {
                        DownloadTaskDao.clearResource(taskId);
                        new EventDispatcher().reDownload(taskId).send(mContext);
                    })
                    .subscribe(resource -> {
                        DownloadThreadConfig.createDeleteResourceThread(resource).call(resource);
                    });
        });
        continueDownloadThread(taskIds);
    }

    /**
     * Ignored with a warning while the dispatch loop runs; the executor's pool size is not
     * changed.
     */
    public void setMaxDownloadThreadCount(int maxDownloadThreadCount) {
        if (isRunning()) {
            Logger.getLogger().warn("DownloadThreadManager",
                    "DownloadThreadManager is running, maxDownloadThreadCount cannot be modified!");
        } else {
            mMaxDownloadThreadCount = maxDownloadThreadCount;
        }
    }

    /**
     * Subscribes the emitter on the pooled executor and sends a start event with the current
     * progress on subscribe. Each emitted status becomes an event, and error or completion sends
     * its own event. Any unsubscribe, including the automatic one after it terminates, removes the
     * active pair.
     */
    protected Subscription subscribeEmitter(AbsTaskEmitter emitter) {

        return Observable.fromEmitter(emitter, Emitter.BackpressureMode.BUFFER)
                .doOnUnsubscribe(() -> removeDownloadingThread(emitter.getTaskId()))
                .subscribeOn(Schedulers.from(mDownloadExecutorService))
                .doOnSubscribe(() -> new EventDispatcher()
                        .start(emitter.getTaskId(), emitter.getTask().getProgress())
                        .send(mContext))
                .subscribe(e -> {
                    // Statuses not listed here produce no event.
                    switch (e.getStatus()) {
                        case STATUS_PREPARING:
                            new EventDispatcher().prepared(e.getTaskId()).send(mContext);
                            break;

                        case STATUS_DOWNLOADING:
                            new EventDispatcher().progress(e.getTaskId(), e.getProgress(), e.getFileSize()).send(mContext);
                            break;

                        case STATUS_PAUSE_FOR_NETWORK:
                            new EventDispatcher().pause(e.getTaskId(), e.getStatus()).send(mContext);
                            break;

                        case STATUS_PAUSE_FOR_NETWORK_CHANGE:
                            new EventDispatcher().pause(e.getTaskId(), e.getStatus()).send(mContext);
                            break;
                    }
                },
                error -> new EventDispatcher().error(emitter.getTaskId(), error.getMessage()).send(mContext),
                () -> new EventDispatcher().complete(emitter.getTaskId()).send(mContext)
        );
    }

}
