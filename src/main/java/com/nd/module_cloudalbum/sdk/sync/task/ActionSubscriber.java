/*
 * Takes a collected sub-task list and settles the task. It stores the number of done sub-tasks in
 * completedCount, then calls notifyCompleted only when both the list size and that count equal
 * totalCount; otherwise the task gets an AlbumSyncFailureException. Stream errors reach the task
 * only if it is not cancelled.
 */
package com.nd.module_cloudalbum.sdk.sync.task;

import android.util.Log;

import com.nd.module_cloudalbum.sdk.sync.exception.AlbumSyncFailureException;
import com.nd.module_cloudalbum.sdk.sync.task.AlbumSyncTask.SubTask;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class ActionSubscriber extends Subscriber<List<SubTask>> {
    final AlbumSyncTask task;

    ActionSubscriber(final AlbumSyncTask task) {
        this.task = task;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        Log.e("AlbumSyncTask", "startSync error !!", e);
        if (!task.isCancelled()) {
            task.onError(e);
        }
    }

    @Override
    public void onNext(List<SubTask> subTasks) {
        handleActions(subTasks);
    }

    public void handleActions(List<SubTask> subTasks) {
        final int total = subTasks == null ? 0 : subTasks.size();
        Log.i("AlbumSyncTask", "Subscriber onNext PhotoAction-->" + total);

        // percent is a count of done sub-tasks, not a percentage; for example, 3 of 4 done gives
        // 3.
        int percent = 0;
        if (total > 0) {
            for (SubTask subTask : subTasks) {
                if (subTask != null && subTask.done) {
                    percent++;
                }
            }
        }

        task.completedCount.set(percent);

        // Example: with totalCount 4 and a list of 3 (one null dropped), the sync fails even if
        // all 3 are done.
        if (total == task.totalCount) {
            if (percent == task.totalCount) {
                task.notifyCompleted();
            } else {
                task.onError(new AlbumSyncFailureException());
            }
        } else {
            task.onError(new AlbumSyncFailureException());
        }
    }
}
