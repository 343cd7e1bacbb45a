/*
 * Keeps one status bar notification for each tracked download task and rebuilds it as the task
 * moves between waiting, running, paused, completed and failed. addTask starts tracking a task and
 * shows its current state. From then on, the listener registered in the constructor reacts to ids
 * in the map, rebuilding through makeSimpleActionNotification or, on progress, reposting the
 * cached builder. Tap and dismiss intents go to NotificationActionReceiver. init must run before
 * getInstance, and dispose clears everything and resets the singleton.
 */
package com.nd.sdp.ele.android.download.core.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.nd.sdp.ele.android.download.core.DownloadListener;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.ErrorType;
import com.nd.sdp.ele.android.download.core.R;
import com.nd.sdp.ele.android.download.core.SimpleDownloadListener;
import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.logger.Logger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class NotificationManager {

    private static final String TAG = "NotificationManager";

    private static NotificationManager sInstance = null;

    /**
     * A key that is present marks a tracked task. A null value means the task is tracked but has
     * no cached builder, as right after addTask or cancelTask; otherwise the value is the builder
     * last shown.
     */
    private final Map<Long, NotificationCompat.Builder>
            mNotificationHashMap = new HashMap<>();
    private Context mContext;

    /**
     * Only writes to the map take the write lock; containsKey and get calls read it without
     * locking.
     */
    private ReadWriteLock mLock = new ReentrantReadWriteLock();
    private Lock mWriteLock = mLock.writeLock();

    private android.app.NotificationManager mNotificationManager;

    private DownloadListener mDownloadListener = new SimpleDownloadListener() {
        /**
         * On task complete listener
         *
         * @param taskId task id
         */
        @Override
        public void onComplete(long taskId) {
            super.onComplete(taskId);
            // Apart from onDeleted, each callback first checks the map, so events for tasks never
            // added, or already removed, leave the notification area untouched.
            if (mNotificationHashMap.containsKey(taskId)) {
                makeCompleteNotification(taskId);
            }
        }

        @Override
        public void onDeleted(long taskId) {
            super.onDeleted(taskId);
            // Deletion cancels the notification and stops tracking whether or not the task was
            // tracked.
            removeTask(taskId);
        }

        /**
         * On task error listener
         *
         * @param taskId task id
         */
        @Override
        public void onError(long taskId, ErrorType errorType) {
            super.onError(taskId, errorType);
            if (mNotificationHashMap.containsKey(taskId)) {
                makeErrorNotification(taskId);
            }
        }

        /**
         * On task pause listener
         *
         * @param taskId task id
         * @param status download status
         */
        @Override
        public void onPause(long taskId, DownloadStatus status) {
            super.onPause(taskId, status);
            if (mNotificationHashMap.containsKey(taskId)) {
                makePauseNotification(taskId);
            }
        }

        /**
         * On task progress listener
         *
         * @param taskId   task id
         * @param progress download progress
         */
        @Override
        public void onProgress(long taskId, int progress) {
            super.onProgress(taskId, progress);
            if (mNotificationHashMap.containsKey(taskId)) {
                NotificationCompat.Builder builder = mNotificationHashMap.get(taskId);
                if (builder != null) {
                    // A progress of 0 leaves the bar as the builder already has it; for example,
                    // progress 37 sets a determinate bar at 37 of 100.
                    if (progress != 0) {
                        builder.setProgress(100, progress, false);
                    }
                    // Posting under the same id replaces the existing notification instead of
                    // adding a second one.
                    mNotificationManager.notify(new Long(taskId).intValue(),
                            builder.build());
                } else {
                    // There is no cached builder, for example after cancelTask, so a full progress
                    // notification is built, which also caches a builder for later progress
                    // events.
                    makeProgressNotification(taskId);
                }
            }

        }

        /**
         * On task start listener
         *
         * @param taskId   task id
         * @param progress download progress
         */
        @Override
        public void onStart(long taskId, int progress) {
            super.onStart(taskId, progress);
            if (mNotificationHashMap.containsKey(taskId)) {
                makeProgressNotification(taskId);
            }
        }

        /**
         * On task insert into download queue listener
         *
         * @param taskId Task id
         */
        @Override
        public void onWait(long taskId) {
            super.onWait(taskId);
            if (mNotificationHashMap.containsKey(taskId)) {
                makeWaitingNotification(taskId);
            }
        }
    };

    private NotificationManager(Context context) {
        mContext = context;
        mNotificationManager = (android.app.NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Because of this call, DownloadManager must already be usable when init runs; the
        // listener stays registered until dispose.
        DownloadManager.getInstance().addDownloadListener(mDownloadListener);
    }

    private PendingIntent getActionPendingIntent(String action, long taskId) {
        Intent intent = new Intent(mContext, NotificationActionReceiver.class);
        intent.setAction(action);
        intent.putExtra("taskId", taskId);
        // The task id is also the request code, so each task gets its own PendingIntents. One
        // task's content and delete intents differ by action. FLAG_UPDATE_CURRENT refreshes the
        // extras of a matching intent. intValue keeps the low 32 bits, so task 5 gets code 5.
        return PendingIntent.getBroadcast(mContext, new Long(taskId).intValue(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static NotificationManager getInstance() {
        if (sInstance == null) {
            throw new RuntimeException("NotificationManager hasn't been initialized! " +
                    "Pls call init() method at first.");
        }
        return sInstance;
    }

    private String getString(int resId, Object... formatArgs) {
        return mContext.getResources().getString(resId, formatArgs);
    }

    /**
     * Call to init this class.
     *
     * @param context context
     */
    public static void init(Context context) {
        // Only the first call builds the instance and keeps its context; later calls log a warning
        // and keep the existing instance.
        if (sInstance == null) {
            sInstance = new NotificationManager(context);
        } else {
            Logger.getLogger().warn(TAG, "NotificationManager has already been initialized.");
        }
    }

    public static boolean isReady() {
        return sInstance != null;
    }

    private void makeCompleteNotification(long taskId) {
        makeSimpleActionNotification(taskId,
                R.drawable.ele_dl_ic_notify_complete,
                R.string.ele_dl_notify_complete_title,
                R.string.ele_dl_notify_action_text_open,
                "action_open", false
        );
    }

    private void makeErrorNotification(long taskId) {
        makeSimpleActionNotification(taskId,
                R.drawable.ele_dl_ic_notify_error,
                R.string.ele_dl_notify_failed_title,
                R.string.ele_dl_notify_action_text_retry,
                "action_start", false
        );
    }

    private void makePauseNotification(long taskId) {
        makeSimpleActionNotification(taskId,
                R.drawable.ele_dl_ic_notify_pause,
                R.string.ele_dl_notify_pause,
                R.string.ele_dl_notify_action_text_start,
                "action_start", false
        );
    }

    private void makeProgressNotification(long taskId) {
        makeSimpleActionNotification(taskId,
                R.drawable.ele_dl_ic_notify_downloading,
                R.string.ele_dl_notify_downloading,
                R.string.ele_dl_notify_action_text_pause,
                "action_pause", true);
    }

    private void makeSimpleActionNotification(long taskId, int icResId, int titleResId,
                                              int actionTextResId, String action,
                                              boolean showProgress) {
        // Cancelling first hides the old notification and nulls the cached builder; the new
        // builder is stored only after it has been posted.
        cancelTask(taskId);

        DownloadTask task = DownloadTaskDao.getTask(taskId);

        // The task is read from storage on each rebuild, and its title fills the format argument
        // of the title resource.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(icResId)
                .setContentTitle(getString(titleResId, task.getTitle()))
                .setContentText(getString(actionTextResId))
                .setOngoing(showProgress)
                .setContentIntent(getActionPendingIntent(action, taskId))
                .setDeleteIntent(getActionPendingIntent("action_delete_intent", taskId));

        // When the task reports both downloading and paused, an indeterminate bar is shown;
        // otherwise no bar is set here, and onProgress adds one later.
        if (task.isDownloading() && task.isPause()) {
            builder.setProgress(100, task.getProgress(), true);
        }

        Notification notification = builder.build();

        // notify notification
        mNotificationManager.notify(new Long(taskId).intValue(), notification);

        mWriteLock.lock();
        mNotificationHashMap.put(taskId, builder);
        mWriteLock.unlock();
    }

    private void makeWaitingNotification(long taskId) {
        makeSimpleActionNotification(taskId,
                R.drawable.ele_dl_ic_notify_waiting,
                R.string.ele_dl_notify_waiting,
                R.string.ele_dl_notify_action_text_pause,
                "action_pause", false
        );
    }

    public void addTask(long taskId) {
        // Ids that are already tracked are ignored, so repeated calls do not rebuild the
        // notification.
        if (!mNotificationHashMap.containsKey(taskId)) {
            mWriteLock.lock();
            // The null entry goes in before building, so cancelTask inside
            // makeSimpleActionNotification finds the key, and listener events from now on apply to
            // this task.
            mNotificationHashMap.put(taskId, null);
            mWriteLock.unlock();

            DownloadTask task = DownloadTaskDao.getTask(taskId);
            if (task != null) {
                // The checks run in this order and the first match picks the notification; a task
                // matching none only gets a debug log and stays tracked with no notification.
                if (task.isPause()) {
                    makePauseNotification(task.getTaskId());
                } else if (task.isWaiting()) {
                    makeWaitingNotification(task.getTaskId());
                } else if (task.isCompleted()) {
                    makeCompleteNotification(task.getTaskId());
                } else if (task.isError()) {
                    makeErrorNotification(task.getTaskId());
                } else if (task.isRunning()) {
                    makeProgressNotification(task.getTaskId());
                } else {
                    Logger.getLogger().debug(TAG, "make notification failed, " +
                            "task(" + task.getTaskId() + ") " +
                            "status is " + task.getStatus());
                }
            }
        }
    }

    /**
     * Hides the notification but keeps the task tracked, so the next listener event for it shows a
     * notification again.
     */
    public void cancelTask(long taskId) {
        if (mNotificationHashMap.containsKey(taskId)) {
            mNotificationManager.cancel(new Long(taskId).intValue());
            mWriteLock.lock();
            mNotificationHashMap.put(taskId, null);
            mWriteLock.unlock();
        }
    }

    public void clear() {
        // Iterates over a copy of the keys because removeTask removes entries from the map during
        // the loop.
        HashSet<Long> idSet = new HashSet<>(mNotificationHashMap.keySet());
        for (long taskId : idSet) {
            removeTask(taskId);
        }
    }

    public void dispose() {
        clear();
        DownloadManager.getInstance().removeDownloadListener(mDownloadListener);
        // The instance cannot be used after this; sInstance is reset, so init will rebuild it.
        mNotificationManager = null;
        mContext = null;
        // Resets the singleton only if it still refers to this instance.
        if (sInstance == this) {
            sInstance = null;
        }
    }

    /**
     * Unlike cancelTask, this drops the task from the map, so later events for this id are ignored
     * until addTask is called again.
     */
    public void removeTask(long taskId) {
        mNotificationManager.cancel(new Long(taskId).intValue());
        mWriteLock.lock();
        mNotificationHashMap.remove(new Long(taskId));
        mWriteLock.unlock();
    }
}
