/*
 * Filters caller-supplied lists of task ids in place before the download manager acts on them.
 * Each id is looked up through DownloadTaskDao, and ids the requested action cannot apply to are
 * dropped. Every method returns early on a null or empty list. Otherwise it edits the caller's
 * list through its iterator, so the list must be mutable.
 */
package com.nd.sdp.ele.android.download.core.service;

import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.List;

public class DownloadChecker {

    private DownloadChecker() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Drops ids with no stored task or whose task is already completed. For example, [1, 2, 3],
     * where 2 is completed and 3 is unknown, becomes [1].
     */
    public static void checkTaskToContinue(List<Long> taskIds) {
        if (taskIds == null || taskIds.isEmpty()) {
            return;
        }

        Iterator<Long> it = taskIds.iterator();

        while (it.hasNext()) {
            DownloadTask task = DownloadTaskDao.getTask(it.next());

            if (task == null || task.isCompleted()) {
                // Removing through the iterator lets the list shrink mid-loop without a
                // ConcurrentModificationException.
                it.remove();
            }
        }
    }

    /**
     * Only unknown ids are dropped, so completed or paused tasks can still be deleted.
     */
    public static void checkTaskToDelete(List<Long> taskIds) {
        if (taskIds == null || taskIds.isEmpty()) {
            return;
        }

        Iterator<Long> it = taskIds.iterator();

        while (it.hasNext()) {
            DownloadTask task = DownloadTaskDao.getTask(it.next());

            if (task == null) {
                it.remove();
            }
        }
    }

    /**
     * Keeps only ids whose task exists and is not already paused.
     */
    public static void checkTaskToPause(List<Long> taskIds) {
        if (taskIds == null || taskIds.isEmpty()) {
            return;
        }

        Iterator<Long> it = taskIds.iterator();

        while (it.hasNext()) {
            DownloadTask task = DownloadTaskDao.getTask(it.next());

            if (task == null || task.isPause()) {
                it.remove();
            }
        }
    }

    public static void checkTaskToReDownload(List<Long> taskIds) {
        if (taskIds == null || taskIds.isEmpty()) {
            return;
        }

        Iterator<Long> it = taskIds.iterator();

        while (it.hasNext()) {
            DownloadTask task = DownloadTaskDao.getTask(it.next());

            if (task == null) {
                it.remove();
            }
        }
    }
}
