/*
 * Tracks and runs DataTransferTask objects for DataTransfer. submit() records each task by id in a
 * synchronized map before handing it to the configured executor, and haveExist() answers duplicate
 * checks against that map. stopTask() stops or pauses one task, and stop() clears everything. The
 * engine also hands out a ReentrantLock per key, which DataTransfer places in each
 * DataProcessInfo.
 */
package com.nd.smartcan.datatransfer;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 请求执行类，任务执行，暂停，停止实现
 *
 */
public class DataTransferEngine {

    private Executor taskExecutor;
    final DataTransferConfiguration configuration;

    /**
     * Being a WeakHashMap, an entry can disappear once nothing else strongly references its key
     * string, after which getLockForUri creates a new lock for that key.
     */
    private final Map<String, ReentrantLock> uriLocks = new WeakHashMap<String, ReentrantLock>();

    private final Map<String, DataTransferTask> mTaskMap = Collections.synchronizedMap(
            new HashMap<String, DataTransferTask>());

    DataTransferEngine(DataTransferConfiguration configuration) {
        this.configuration = configuration;
        taskExecutor = configuration.mTaskExecutor;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据上传下载的地址，构建重入锁
     *
     * @param uri uri
     * @return ReentrantLock
     */
    ReentrantLock getLockForUri(String uri) {

        // Returns the stored lock for the key, creating and storing one on first use.
        ReentrantLock lock = uriLocks.get(uri);
        if (lock == null) {
            lock = new ReentrantLock();
            uriLocks.put(uri, lock);
        }
        return lock;
    }

    /**
     * 根据key，判断时都已经有任务存在
     *
     * @param key 主键
     * @return boolean
     */
    boolean haveExist(String key) {

        return mTaskMap.containsKey(key);
    }

    /**
     * 根据key，删除任务
     *
     * @param key key
     * @return boolean
     */
    boolean removeByKey(String key) {
        // Returns true for any non-empty key, whether or not a task was registered under it.
        if (TextUtils.isEmpty(key)) {
            return false;
        } else {
            try {
                mTaskMap.remove(key);
            } catch (Exception e) {
                Logger.w("DataTransferEngine", "removeByKey task exception key is " + key);
            }
        }
        return true;
    }

    /**
     * 停止所有执行的任务
     */
    void stop() {
        // Only executors made by the default factory are shut down; an executor supplied by the
        // caller keeps running.
        if (!configuration.customExecutor) {
            ((ExecutorService) taskExecutor).shutdownNow();
        }
        uriLocks.clear();
        mTaskMap.clear();
    }

    /**
     * 根据key，停止该任务，并根据isDeleteTempFile，删除任务
     *
     * @param key              key
     * @param isDeleteTempFile isDeleteTempFile
     * @return boolean
     */
    boolean stopTask(String key, boolean isDeleteTempFile) {
        try {
            DataTransferTask task = mTaskMap.get(key);
            // An unknown key is not an error: nothing happens and the method returns true.
            if (task != null) {
                if (isDeleteTempFile) {
                    task.stop();
                } else {
                    task.pause();
                }
            }
        } catch (Exception e) {
            Logger.w("DataTransferEngine", "stop task exception key is " + key + " " + "isDeleteTempFile " + isDeleteTempFile);
            return false;
        }
        return true;
    }

    /**
     * 提交任务
     *
     * @param task task
     */
    void submit(final DataTransferTask task) {

        // The task is registered before execution starts, so haveExist() sees it even before the
        // executor runs it.
        mTaskMap.put(task.getTaskId(), task);
        taskExecutor.execute(task);
    }
}
