/*
 * Runs one sub-task of an AlbumSyncTask when subscribed and emits exactly one item: the sub-task
 * itself on success, or null on failure. Either way it then completes, so a zip over all sub-tasks
 * gets an item from this source; index is used only in the failure log.
 */
package com.nd.module_cloudalbum.sdk.sync.task;

import android.util.Log;

import com.nd.module_cloudalbum.sdk.sync.task.AlbumSyncTask.SubTask;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class ActionOnSubscribe implements Observable.OnSubscribe<SubTask> {
    final AlbumSyncTask task;
    final SubTask action;
    final int index;

    ActionOnSubscribe(AlbumSyncTask task, SubTask action, int index) {
        this.task = task;
        this.action = action;
        this.index = index;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super SubTask> subscriber) {
        runAction(subscriber);
    }

    public void runAction(Subscriber<? super SubTask> subscriber) {
        try {
            final String principalId = task.getPrincipalId();
            final String env = task.getEnv();

            // For code 256 the done flag holds the result of task.downloadSubTask, and for 257 the
            // result of task.isImageDownloaded. Any other code, or a false result, falls through
            // to the failure path below.
            switch (action.action) {

                case 256: {
                    Log.i("AlbumSyncTask", "do updateImage");

                    action.done = task.downloadSubTask(action, principalId, env);

                    // onSubTaskDone runs only after the item and completion have been emitted.
                    if (action.done) {
                        subscriber.onNext(action);
                        subscriber.onCompleted();
                        task.onSubTaskDone(action);
                        return;
                    }
                    break;
                }
                case 257: {
                    Log.i("AlbumSyncTask", "do removeImage");

                    action.done = task.isImageDownloaded(action);
                    if (task.isImageDownloaded(action)) {
                        subscriber.onNext(action);
                        subscriber.onCompleted();
                        task.onSubTaskDone(action);
                        return;
                    }
                    break;
                }
                default:
                    break;
            }

        } catch (Exception e) {
            // Exceptions are only printed, so control still reaches the failure emission and the
            // stream does not end in onError.
            e.printStackTrace();
        }

        try {
            Log.i("AlbumSyncTask", "单独同步任务异常 [" + index + "] " + AlbumSyncTask.describeSubTask(action));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null item marks failure: ActionCollector discards it, so the collected list falls
        // short of totalCount and the whole sync is reported as failed.
        subscriber.onNext(null);
        subscriber.onCompleted();
    }
}
