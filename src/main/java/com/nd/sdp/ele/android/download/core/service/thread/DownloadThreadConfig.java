/*
 * Holds a static, process-wide registry of DownloadThreadFactory instances keyed by getKey(). It
 * builds task, resource and delete workers by calling each registered factory's beforeCreate hook
 * in turn. The first non-null result is used. If every hook returns null, or nothing is
 * registered, a fresh plain DownloadThreadFactory supplies the default: TaskEmitter, ResEmitter or
 * DeleteFileAction. Factories are consulted in HashMap iteration order, which is not the order in
 * which they were added.
 */
package com.nd.sdp.ele.android.download.core.service.thread;

import android.content.Context;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsDelResAction;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsResEmitter;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsTaskEmitter;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 下载线程配置
 */
public class DownloadThreadConfig {

    /**
     * The default getKey() is the class name, so each subclass occupies one slot unless it
     * overrides getKey().
     */
    private static Map<String, DownloadThreadFactory> sDownloadThreadFactories = new HashMap<>();

    public DownloadThreadConfig() {
    }

    /**
     * 设置自定义的 factory
     *
     * @param downloadThreadFactory 自定义 factory
     */
    public static void addDownloadThreadFactory(DownloadThreadFactory downloadThreadFactory) {
        // A duplicate key only triggers a warning. The put below then overwrites it, so the most
        // recently added factory for a key wins.
        if (sDownloadThreadFactories.containsKey(downloadThreadFactory.getKey())) {
            Logger.getLogger().warn("DownloadThreadConfig", "DownloadThreadFactory key is existed, key = "
                    + downloadThreadFactory.getKey() + ", replace with new one.");
        }
        sDownloadThreadFactories.put(downloadThreadFactory.getKey(), downloadThreadFactory);
    }

    /**
     * 创建删除线程
     *
     * @param downloadResource 下载任务
     * @return 删除线程
     */
    public static AbsDelResAction createDeleteResourceThread(DownloadResource downloadResource) {
        // The firstOrDefault argument is an ordinary Java argument. It is evaluated before the
        // chain runs, so a default DeleteFileAction is built even when a registered factory
        // supplies its own. Observable.from over a collection emits synchronously, so toBlocking
        // returns on the calling thread.
        return fromThreadFactories()
                .map(downloadThreadFactory -> downloadThreadFactory.beforeCreateDeleteResourceThread(downloadResource))
                .filter(it -> it != null)
                .toBlocking()
                .firstOrDefault(new DownloadThreadFactory().createDeleteResourceThread(downloadResource));
    }

    /**
     * 创建下载线程
     *
     * @param context          context
     * @param downloadResource 下载任务
     * @return 响应线程
     */
    public static AbsResEmitter createResourceThread(Context context, DownloadResource downloadResource) {
        return fromThreadFactories()
                .map(downloadThreadFactory -> downloadThreadFactory.beforeCreateResourceThread(context, downloadResource))
                .filter(it -> it != null)
                .toBlocking()
                .firstOrDefault(new DownloadThreadFactory().createResourceThread(context, downloadResource));
    }

    /**
     * 创建任务线程
     *
     * @param context      context
     * @param downloadTask 任务
     * @return 任务线程
     */
    public static AbsTaskEmitter createTaskThread(Context context, DownloadTask downloadTask) {
        return fromThreadFactories()
                .map(downloadThreadFactory -> downloadThreadFactory.beforeCreateTaskThread(context, downloadTask))
                .filter(it -> it != null)
                .toBlocking()
                .firstOrDefault(new DownloadThreadFactory().createTaskThread(context, downloadTask));
    }

    /**
     * 清除所有 factory 信息
     */
    public static void dispose() {
        // After clearing, every create method falls back to the plain DownloadThreadFactory
        // defaults until factories are added again.
        sDownloadThreadFactories.clear();
    }

    /**
     * 转换 factories 为 observable
     *
     * @return observable
     */
    private static Observable<DownloadThreadFactory> fromThreadFactories() {
        // Wraps the map's live values view, so the iteration reflects the registry at the moment
        // of the call.
        return Observable.from(getDownloadThreadFactory());
    }

    /**
     * 获取对应 key 的对象
     *
     * @return {@link DownloadThreadFactory}
     */
    public static DownloadThreadFactory getDownloadThreadFactory(String key) {
        // Returns null when no factory is registered under the key.
        return sDownloadThreadFactories.get(key);
    }

    /**
     * 获取所有 {@link DownloadThreadFactory}
     *
     * @return {@link DownloadThreadFactory}
     */
    public static Collection<DownloadThreadFactory> getDownloadThreadFactory() {
        // The returned collection is backed by the map, so later additions or dispose() show
        // through it.
        return sDownloadThreadFactories.values();
    }
}
