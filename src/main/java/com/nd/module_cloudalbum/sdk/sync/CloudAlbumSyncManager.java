/*
 * Tracks cloud album sync tasks by id, starts them, and turns their progress callbacks into
 * broadcast intents. addSyncTask registers a task in the id-keyed map, makes this manager the
 * task's mContext and starts it. cancelSyncTask takes the task out of the waiting queue and stops
 * it. The SyncCallback methods look the task up by event task id, set its mState (1 when started,
 * 2 on begin, start or syncing, 3 before completion, 4 on completion, 0 on cancel) and broadcast
 * the stage. Cancel and completion call scheduleNext(true), which lowers the running count and
 * starts the next queued id. init must run first, because it supplies the broadcast context and
 * creates the map and queue.
 */
package com.nd.module_cloudalbum.sdk.sync;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_cloudalbum.sdk.sync.exception.AbstractSyncException;
import com.nd.module_cloudalbum.sdk.sync.exception.AlbumSyncFailureException;
import com.nd.module_cloudalbum.sdk.sync.exception.AlbumSyncRemovedException;
import com.nd.module_cloudalbum.sdk.sync.exception.UserCancelSyncException;
import com.nd.module_cloudalbum.sdk.sync.task.SyncProgressEvent;
import com.nd.sdp.imapp.fix.Hack;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Class:同步管理器
 */
public class CloudAlbumSyncManager implements SyncCallback {


    /**
     * Created lazily by getInstance on first call.
     */
    private static CloudAlbumSyncManager instance;
    private Context context;
    /**
     * Monitor held by addSyncTask and scheduleNext while they change task state and start tasks.
     */
    private Object lock;
    /**
     * Task id to registered task, created by init; onComplete removes an entry, but a cancelled
     * task stays here and can be restarted by addSyncTask.
     */
    private Map<String, CloudAlbumSyncInfo> syncTasks;
    /**
     * Ids waiting for a start, taken from the head by scheduleNext; ids no longer in syncTasks are
     * skipped when popped.
     */
    private LinkedList<String> waitingQueue;
    private boolean initialized;
    /**
     * Raised by startTask and lowered by scheduleNext(true) when a task cancels or completes; here
     * it is only read for logging.
     */
    private AtomicInteger runningCount = new AtomicInteger();

    public CloudAlbumSyncManager() {
        this.lock = new Object();
        this.runningCount = new AtomicInteger();
        this.initialized = false;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CloudAlbumSyncManager getInstance() {
        if (instance == null) {
            instance = new CloudAlbumSyncManager();
        }
        return instance;
    }

    private void broadcastIntent(Intent i) {
        context.sendBroadcast(i);
    }

    private final static void log(String s) {
        Log.i("CloudalbumSyncService", s);
    }

    // 从等待队列中取出下一个任务并启动
    private void scheduleNext(boolean fromFinishing) {
        synchronized (lock) {
            // A task that has just cancelled or completed is counted out before the next one is
            // picked.
            if (fromFinishing) {
                runningCount.decrementAndGet();
            }
            log("popNewTakIfNeed ::  WaitingQueueSize[ " + waitingQueue.size() + " ]  CurrentTaskCount[ " + runningCount.get() + " ]");

            if (waitingQueue == null || waitingQueue.isEmpty()) {
                return;
            }

            // FIFO order: enqueueTask appends at the tail and this pops the head.
            String fetched = waitingQueue.pop();
            // An id whose task was already removed is dropped, and the method recurses with false
            // so the count is not lowered twice; Java monitors are reentrant, so the recursion can
            // take the lock again.
            if (!syncTasks.containsKey(fetched)) {
                scheduleNext(false);
            } else {
                CloudAlbumSyncInfo info = syncTasks.get(fetched);
                // The stored instance is restarted, and startTask raises runningCount.
                info.mState = 1;
                startTask(info);
            }
        }
    }

    /**
     * Returns true only when the id is new; a duplicate id keeps the existing entry and returns
     * false, as do a null task and a manager that has not been initialised.
     */
    private boolean registerTask(CloudAlbumSyncInfo info) {
        if (info == null) {
            return false;
        }
        if (syncTasks == null) {
            return false;
        }

        if (waitingQueue == null) {
            return false;
        }

        String id = info.getId();
        boolean regist = false;
        if (!syncTasks.containsKey(id)) {
            syncTasks.put(id, info);
            regist = true;
        }
        return regist;
    }

    /**
     * Appends the id at most once, so a repeated enqueue keeps the task's original place.
     */
    private void enqueueTask(CloudAlbumSyncInfo info) {
        if (info == null) {
            return;
        }
        if (waitingQueue == null) {
            return;
        }

        String id = info.getId();
        if (!waitingQueue.contains(id)) {
            waitingQueue.add(id);
        }
    }

    /**
     * Takes the id out of the queue so scheduleNext cannot start it later.
     */
    private void dequeueTask(CloudAlbumSyncInfo info) {
        if (info == null) {
            return;
        }
        if (waitingQueue == null) {
            return;
        }

        String id = info.getId();
        if (waitingQueue.contains(id)) {
            waitingQueue.remove(id);
        }
    }

    /**
     * Drops the task's id from both the map and the waiting queue.
     */
    private void removeTask(CloudAlbumSyncInfo info) {
        if (info == null) {
            return;
        }

        String id = info.getId();
        if (syncTasks != null || syncTasks.containsKey(id)) {
            syncTasks.remove(id);
        }


        if (waitingQueue != null || waitingQueue.contains(id)) {
            waitingQueue.remove(id);
        }
    }

    private void startTask(CloudAlbumSyncInfo info) {
        if (info == null) {
            enqueueTask(info);
            return;
        }

        // Counted before start() so the count already covers the task if its callbacks run at
        // once.
        runningCount.incrementAndGet();
        info.start();
    }

    /**
     * Replaces the map and queue with empty ones, so calling it again forgets every tracked task.
     */
    public void init(Context context) {
        this.context = context;

        this.syncTasks = new ConcurrentHashMap<String, CloudAlbumSyncInfo>();
        this.waitingQueue = new LinkedList<String>();
        this.initialized = true;
    }

    @Override
    public void onSyncStart(SyncProgressEvent info, Bundle eventExtra) {
        if (info != null) {

            // Tasks are looked up by getTaskId, while the broadcast carries the event's own id and
            // parent id.
            String target = info.getTaskId();
            CloudAlbumSyncInfo task = syncTasks.get(target);
            if (task != null) {
                task.mState = 2;
            }

            Intent i = new Intent("sync.ACTION_START");

            String id = info.getId();
            String parentId = info.getParentId();
            float progress = info.getProgress();
            i.putExtra("sync.ID", id);
            i.putExtra("sync.PARENT_ID", parentId);
            i.putExtra("sync.PROGRESS", progress);

            broadcastIntent(i);
            log("【同步开始】" + " [ " + id + " : " + parentId + " ]" + " :: " + progress);
        }
    }

    /**
     * method: addSyncTask
     * description:
     * 添加同步任务
     * <p>
     *
     * @param task
     * @return 已经添加过的任务，重新启动后返回成功；
     * 未添加过的任务，如果添加成功，返回成功；否则返回失败。
     */
    public boolean addSyncTask(CloudAlbumSyncInfo task) {
        log("addSyncTask");
        // The whole register-or-restart decision is made under the lock, so the containment check
        // and the start happen together.
        synchronized (lock) {
            boolean result = false;

            if (task.isInvalid()) {
                result = false;
            } else if (!isTaskRegistered(task)) {

                // A positive timestamp from the caller is kept; zero or a negative value becomes
                // the current time.
                if (task.mTimestamp <= 0) {
                    task.mTimestamp = System.currentTimeMillis();
                }
                task.mContext = this;
                task.mState = 1;
                // Fails only if init has not run, in which case the task is not started and false
                // is returned.
                boolean registered = registerTask(task);
                if (registered) {
                    startTask(task);
                    result = true;
                }
            } else {
                String id = task.getId();
                // The stored instance, not the argument, is restarted; they share an id but may be
                // different objects.
                CloudAlbumSyncInfo info = syncTasks.get(id);
                if (info != null) {
                    info.mState = 1;
                    startTask(info);
                    result = true;
                } else {
                    // The id vanished between the check and the lookup; removeTask returns at once
                    // for null, so this path only reports false.
                    removeTask(info);
                    result = false;
                }
            }
            return result;
        }
    }

    /**
     * method: cancelSyncTask
     * description:
     * 取消同步任务
     * <p>
     *
     * @param task
     * @return 已经添加过的任务，停止后返回成功；
     * 尚未添加过的任务，返回失败。
     */
    public boolean cancelSyncTask(CloudAlbumSyncInfo task) {
        log("cancelSyncTask");
        // Not taken under the lock; the result is true whenever the id is registered, even if the
        // lookup below then finds nothing.
        boolean canceled = isTaskRegistered(task);
        if (canceled) {
            String id = task.getId();
            CloudAlbumSyncInfo info = syncTasks.get(id);

            if (info != null) {
                // Dequeued before stopping so a stopped task that was still waiting is not started
                // later by scheduleNext.
                dequeueTask(info);
                info.stop();
            }
        }
        return canceled;
    }

    /**
     * method: isTaskRegistered
     * description:
     * 指定的同步任务是否已经登记
     */
    public boolean isTaskRegistered(CloudAlbumSyncInfo task) {
        // False for a null task, an empty id, or an empty or uninitialised map.
        if (task == null) {
            return false;
        }

        String id = task.getId();
        if (TextUtils.isEmpty(id)) {
            return false;
        }

        if (syncTasks == null || syncTasks.isEmpty()) {
            return false;
        }

        return syncTasks.containsKey(id);
    }

    /**
     * Returns the registered instance for the argument's id, which can be a different object from
     * the argument; null under the same conditions that make isTaskRegistered false.
     */
    public CloudAlbumSyncInfo getTask(CloudAlbumSyncInfo task) {
        if (task == null) {
            return null;
        }
        String id = task.getId();
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        if (syncTasks == null || syncTasks.isEmpty()) {
            return null;
        }
        return syncTasks.get(id);
    }

    @Override
    public void onSyncCancel(SyncProgressEvent info, Throwable exception, Bundle eventExtra) {
        if (info != null) {
            String target = info.getTaskId();
            CloudAlbumSyncInfo task = syncTasks.get(target);

            boolean isCanceld = false;
            // A task already in state 0 does not broadcast again, so a repeated cancel for it
            // sends only one ACTION_CANCEL; an id unknown to the map still broadcasts.
            if (task != null) {
                if (task.mState == 0) {
                    isCanceld = false;
                } else {
                    task.mState = 0;
                    isCanceld = true;
                }
            } else {
                isCanceld = true;
            }

            String id = info.getId();
            String parentId = info.getParentId();
            float progress = info.getProgress();

            if (isCanceld) {
                Intent i = new Intent("sync.ACTION_CANCEL");
                i.putExtra("sync.ID", id);
                i.putExtra("sync.PARENT_ID", parentId);
                i.putExtra("sync.PROGRESS", progress);
                // EXCEPTION_NAME is set only for these three AbstractSyncException subclasses; a
                // null or other exception leaves it out.
                if (exception instanceof AbstractSyncException) {
                    if (exception instanceof UserCancelSyncException) {
                        i.putExtra("sync.EXCEPTION_NAME", "sync.EXCEPTION_USER_CANCEL");
                    } else if (exception instanceof AlbumSyncRemovedException) {
                        i.putExtra("sync.EXCEPTION_NAME", "sync.EXCEPTION_ALBUM_REMOVED");
                    } else if (exception instanceof AlbumSyncFailureException) {
                        i.putExtra("sync.EXCEPTION_NAME", "sync.EXCEPTION_ALBUM_FAILURE");
                    }
                }
                // Counts are copied only when the event supplies them, so receivers must allow for
                // their absence.
                if (eventExtra != null) {
                    if (eventExtra.containsKey("sync.TOTAL_COUNT")) {
                        int total = eventExtra.getInt("sync.TOTAL_COUNT");
                        i.putExtra("sync.TOTAL_COUNT", total);
                    }
                    if (eventExtra.containsKey("sync.COMPLETED_COUNT")) {
                        int completed = eventExtra.getInt("sync.COMPLETED_COUNT");
                        i.putExtra("sync.COMPLETED_COUNT", completed);
                    }
                }
                broadcastIntent(i);
            }


            log("【同步中断】" + " [ " + id + " : " + parentId + " ]" + " :: " + progress);

            // Runs whether or not the broadcast was sent, so every cancel callback lowers
            // runningCount and may start a queued task.
            scheduleNext(true);
        }
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public void onSyncBegin(SyncProgressEvent info, Bundle eventExtra) {
        // Only marks the task as running; no broadcast is sent for this stage.
        if (info != null) {
            String target = info.getTaskId();
            CloudAlbumSyncInfo task = syncTasks.get(target);
            if (task != null) {
                task.mState = 2;
            }
        }
    }

    @Override
    public void onSyncing(SyncProgressEvent info, Bundle eventExtra) {
        if (info != null) {
            String target = info.getTaskId();
            CloudAlbumSyncInfo task = syncTasks.get(target);
            if (task != null) {
                task.mState = 2;
            }

            Intent i = new Intent("sync.ACTION_SYNCING");

            String id = info.getId();
            String parentId = info.getParentId();
            float progress = info.getProgress();
            i.putExtra("sync.ID", id);
            i.putExtra("sync.PARENT_ID", parentId);
            i.putExtra("sync.PROGRESS", progress);

            broadcastIntent(i);

            log("【同步中】" + " [ " + id + " : " + parentId + " ]" + " :: " + progress);
        }
    }


    @Override
    public void onPreComplete(SyncProgressEvent info, Bundle eventExtra) {
        if (info != null) {
            String target = info.getTaskId();
            CloudAlbumSyncInfo task = syncTasks.get(target);
            if (task != null) {
                // State 3 sits between running and complete; the task stays registered until
                // onComplete.
                task.mState = 3;
            }

            Intent i = new Intent("sync.ACTION_PRE_COMPELETE");

            String id = info.getId();
            String parentId = info.getParentId();
            float progress = info.getProgress();
            i.putExtra("sync.ID", id);
            i.putExtra("sync.PARENT_ID", parentId);
            i.putExtra("sync.PROGRESS", progress);

            broadcastIntent(i);

            log("【同步完成之前】" + " [ " + id + " : " + parentId + " ]" + " :: " + progress);


        }
    }

    @Override
    public void onComplete(SyncProgressEvent info, Bundle eventExtra) {
        if (info != null) {
            String target = info.getTaskId();
            CloudAlbumSyncInfo task = syncTasks.get(target);
            if (task != null) {
                task.mState = 4;

                // Removing the task lets a later addSyncTask with the same id register it afresh.
                removeTask(task);
            }

            Intent i = new Intent("sync.ACTION_COMPELETED");
            String id = info.getId();
            String parentId = info.getParentId();
            float progress = info.getProgress();
            i.putExtra("sync.ID", id);
            i.putExtra("sync.PARENT_ID", parentId);
            i.putExtra("sync.PROGRESS", progress);
            if (eventExtra != null) {
                if (eventExtra.containsKey("sync.TOTAL_COUNT")) {
                    int total = eventExtra.getInt("sync.TOTAL_COUNT");
                    i.putExtra("sync.TOTAL_COUNT", total);
                }
                if (eventExtra.containsKey("sync.COMPLETED_COUNT")) {
                    int completed = eventExtra.getInt("sync.COMPLETED_COUNT");
                    i.putExtra("sync.COMPLETED_COUNT", completed);
                }
            }


            broadcastIntent(i);

            log("【同步完成】" + " [ " + id + " : " + parentId + " ]" + " :: " + progress);

            // Completion frees a slot, so the next waiting id is started.
            scheduleNext(true);
        }

    }
}
