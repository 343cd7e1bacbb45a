/*
 * Combines the per-item results of a zipped set of sub-task observables into one list, which
 * SyncOnSubscribe hands to a ResultSubscriber; arguments that are not SubTask instances are
 * dropped, including the null a failed action emits.
 */
package com.nd.module_cloudalbum.sdk.sync.task;

import com.nd.module_cloudalbum.sdk.sync.task.AlbumSyncTask.SubTask;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.FuncN;

class ActionCollector implements FuncN<List<SubTask>> {
    final SyncOnSubscribe syncOnSubscribe;

    ActionCollector(final SyncOnSubscribe syncOnSubscribe) {
        this.syncOnSubscribe = syncOnSubscribe;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<SubTask> call(Object... args) {
        return collectActions(args);
    }

    public List<SubTask> collectActions(Object... args) {
        List<SubTask> actions = new ArrayList<SubTask>();
        // Null or empty arguments give an empty list, not null.
        if (args != null && args.length > 0) {
            for (Object object : args) {
                if (object instanceof SubTask) {
                    actions.add((SubTask) object);
                }
            }
        }
        return actions;
    }
}
