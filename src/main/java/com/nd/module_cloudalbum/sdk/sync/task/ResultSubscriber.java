/*
 * Subscribed by SyncOnSubscribe to the zip of all sub-task observables, this subscriber reaches
 * the AlbumSyncTask through that SyncOnSubscribe and settles the sync. completedCount receives the
 * number of done sub-tasks. The task completes only if both the list length and that count match
 * totalCount; otherwise it receives an AlbumSyncFailureException.
 */
package com.nd.module_cloudalbum.sdk.sync.task;

import android.util.Log;

import com.nd.module_cloudalbum.sdk.sync.exception.AlbumSyncFailureException;
import com.nd.module_cloudalbum.sdk.sync.task.AlbumSyncTask.SubTask;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class ResultSubscriber extends Subscriber<List<SubTask>> {
    final SyncOnSubscribe syncOnSubscribe;

    ResultSubscriber(final SyncOnSubscribe syncOnSubscribe) {
        this.syncOnSubscribe = syncOnSubscribe;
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
        // A cancelled task gets no error callback, so cancelling does not show up as a sync
        // failure.
        if (!syncOnSubscribe.task.isCancelled()) {
            syncOnSubscribe.task.onError(e);
        }
    }

    @Override
    public void onNext(List<SubTask> subTasks) {
        handleActions(subTasks);
    }

    public void handleActions(List<SubTask> subTasks) {
        final int total = subTasks == null ? 0 : subTasks.size();
        Log.i("AlbumSyncTask", "Subscriber onNext PhotoAction-->" + total);

        int percent = 0;
        if (total > 0) {
            for (SubTask subTask : subTasks) {
                if (subTask != null && subTask.done) {
                    percent++;
                }
            }
        }

        syncOnSubscribe.task.completedCount.set(percent);

        // Example: totalCount 5 and a list of 5 with 4 done sets completedCount to 4 and reports
        // failure.
        if (total == syncOnSubscribe.task.totalCount) {
            if (percent == syncOnSubscribe.task.totalCount) {
                syncOnSubscribe.task.notifyCompleted();
            } else {
                syncOnSubscribe.task.onError(new AlbumSyncFailureException());
            }
        } else {
            syncOnSubscribe.task.onError(new AlbumSyncFailureException());
        }
    }
}
