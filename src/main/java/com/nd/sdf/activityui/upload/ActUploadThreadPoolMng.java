/*
 * Deduplicates image uploads per owner id and runs them on one shared thread pool. uploadImage
 * first records the path under its owner in m_UploadArray, and only if it was new builds an
 * ActUploadImageRunnable, stores it in mapUploadFileTask under the file path and executes it;
 * afterExecute removes both entries once run() returns. All state is static, so the singleton
 * instance and the static methods share the same maps, and the add, remove and clear helpers
 * synchronize on m_olock.
 */
package com.nd.sdf.activityui.upload;

import android.content.Context;
import android.text.TextUtils;

import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ActUploadThreadPoolMng {

    private static final int MIN_THREAD_COUNT = 2;
    private static final int MAX_THREAD_COUNT = 6;

    /**
     * With an unbounded LinkedBlockingQueue, ThreadPoolExecutor starts threads beyond the core two
     * only when the queue refuses a task, so at most two uploads run at a time and the rest wait
     * in order; DiscardPolicy drops tasks only after shutdown.
     */
    private static UploadThreadPool mThreadPool = new UploadThreadPool(MIN_THREAD_COUNT, MAX_THREAD_COUNT, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.DiscardPolicy());

    // 上传缓存的同步锁
    private static Object m_olock = new Object();
    // 所有执行的上传任务列表
    private static HashMap<String, List<String>> m_UploadArray = new HashMap<String, List<String>>();
    // 保存所有上传任务
    private static HashMap<String, ActUploadImageRunnable> mapUploadFileTask = new HashMap<String, ActUploadImageRunnable>();

    private ActUploadThreadPoolMng() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static class SingletonHolder {
        private static final ActUploadThreadPoolMng INSTANCE = new ActUploadThreadPoolMng();

        private SingletonHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * SingletonHolder defers creating the instance until the first call, and class initialization
     * guarantees a single instance; the instance itself holds no fields.
     */
    public static ActUploadThreadPoolMng getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 添加上传任务到上传任务队列
     * 
     * @param path
     *            要上传的文件路径(ownerID,filepath)
     * @return param 是否添加进上传池中
     */
    private boolean addUploadPath(String userId, String path) {
        boolean param = false;
        // A null or empty owner id or path is refused, so every stored list has a non-empty key.
        if ((TextUtils.isEmpty(userId)) || (TextUtils.isEmpty(path))) {
            return param;
        }
        synchronized (m_olock) {
            List<String> ary = m_UploadArray.get(userId);
            if (ary == null) {
                ary = new ArrayList<String>();
            }
            boolean bHas = false;
            // Duplicates are checked per owner only: "/a.png" under owner "1" twice returns false
            // the second time, but under owner "2" it is accepted.
            for (String one : ary) {
                if (one.equals(path)) {
                    bHas = true;
                    break;
                }
            }
            if (!bHas) {
                param = true;
                ary.add(path);
                // The list is put back every time so that a newly created one is stored.
                m_UploadArray.put(userId, ary);
            }
        }
        return param;
    }
    /*
     * 遗弃处理，打破原有的array 列表
     */
    public static void removeUploadByParentId(String eventId) {

        synchronized (m_olock) {
            List<String> ary = m_UploadArray.get(eventId);
            if ((ary != null) && (ary.size() > 0)) {
                // removeUploadTask takes m_olock again, which Java allows because monitors are
                // reentrant; entries are only removed from mapUploadFileTask, and a runnable
                // already given to the pool still runs.
                for (String msgpath : ary) {
                    removeUploadTask(msgpath);
                }

                m_UploadArray.remove(eventId);
            }
        }
    }

    /**
     * 从全局上传路径缓存中删除路径
     * 
     * @param userId
     *            上传图片所属主体ID
     * @param path
     *            上传的文件路径
     */
    public static void removeUploadPath(String userId, String path) {
        synchronized (m_olock) {
            // A list emptied here stays in the map under its owner id.
            if (m_UploadArray.containsKey(userId)) {
                List<String> ary = m_UploadArray.get(userId);
                ary.remove(path);
            }
        }
    }
    /*
     * 移除该路径对应的上传任务
     */
    public static void removeUploadTask(String path) {
        synchronized (m_olock) {
            mapUploadFileTask.remove(path);
        }
    }
    /*
     * 清空所有的任务队列
     */
    public void clear() {
        synchronized (m_olock) {

            if (m_UploadArray != null) {
                m_UploadArray.clear();
            }

            if (mapUploadFileTask != null) {
                // recycle nulls each task's fields, so getActivity_id and getFilePath on those
                // tasks return null afterwards.
                Collection<ActUploadImageRunnable> objs = mapUploadFileTask.values();
                for (ActUploadImageRunnable hurun : objs) {
                    if (hurun != null) {
                        hurun.recycle();
                    }
                }
                mapUploadFileTask.clear();
            }
        }
    }

    public HashMap<String, List<String>> getm_UploadArray() {

        // Returns the shared map itself, so a caller's changes alter the pending-path bookkeeping.
        return m_UploadArray;
    }

    public boolean uploadImage(Context inContext, String inOwner_id, String inFilePath,
            ContentServiceTransmitListener inListener) {

        Logger.e("HYK", "uploadImage mapUploadFileTask.size = " + mapUploadFileTask.size());
        boolean isFlag = false;
        // A false result means the path is already pending for this owner or an argument is empty;
        // then nothing is queued and false is returned.
        if (addUploadPath(inOwner_id, inFilePath)) {
            isFlag = true;
            if (mThreadPool == null) {
                mThreadPool = new UploadThreadPool(MIN_THREAD_COUNT, MAX_THREAD_COUNT, 60, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.DiscardPolicy());
            }
            // The map is keyed by file path alone, so the same path queued for two owners replaces
            // the earlier runnable in the map while both still execute.
            mapUploadFileTask.put(inFilePath, new ActUploadImageRunnable(inContext, inOwner_id, inFilePath, inListener));
            mThreadPool.execute(mapUploadFileTask.get(inFilePath));
        } else {
            isFlag = false;
            ActUploadImageRunnable upRunnable = mapUploadFileTask.get(inFilePath);
            if (upRunnable == null) {
                m_UploadArray.remove(inFilePath);
            }
        }
        return isFlag;
    }

    private static class UploadThreadPool extends ThreadPoolExecutor {

        public UploadThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected void afterExecute(Runnable r, Throwable t) {

            super.afterExecute(r, t);

            // Runs on the worker thread after run() returns or throws, freeing the path so the
            // same file can be uploaded again for that owner.
            if (r instanceof ActUploadImageRunnable) {

                ActUploadImageRunnable uploadRun = (ActUploadImageRunnable) r;
                removeUploadPath(uploadRun.getActivity_id(), uploadRun.getFilePath());
                removeUploadTask(uploadRun.getFilePath());
            }
        }
    }
}
