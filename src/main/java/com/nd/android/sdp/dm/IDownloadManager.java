package com.nd.android.sdp.dm;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.util.Pair;

import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.dm.processor.DataProcessor;

import java.io.File;
import java.util.Map;

import rx.Observable;

/**
 * 下载管理器接口类，用于扩展下载管理器实现
 */
public interface IDownloadManager {

    /**
     * 初始化下载管理器
     * @param context
     */
    void init(Context context);

    /**
     * 初始化下载管理器
     * @param context
     * @param dataProcessorClass 数据处理器 {@link com.nd.android.sdp.dm.processor.DataProcessor}
     */
    void init(Context context, Class<? extends DataProcessor> dataProcessorClass);

    /**
     * 添加要下载的文件
     * @param context
     * @param key 唯一标识下载项的key
     * @param fileName 下载保存的文件名
     * @param options 配置选项 {@link com.nd.android.sdp.dm.options.DownloadOptions}
     */
    void start(@NonNull Context context, @NonNull String key, @Nullable String fileName, @NonNull DownloadOptions options);

    /**
     * 添加要下载的文件
     * @param context
     * @param key 唯一标识下载项的key
     * @param options 配置选项 {@link com.nd.android.sdp.dm.options.DownloadOptions}
     */
    void start(Context context, String key, DownloadOptions options);

    /**
     * 暂停系统中所有的下载任务
     * @param context
     */
    void pauseAll(@NonNull Context context);

    /**
     * 暂停某一条数据的下载任务
     * @param context
     * @param key 唯一标识下载项的key
     */
    void pause(@NonNull Context context, @NonNull String key);

    /**
     * 取消指定数据的下载
     * @param context
     * @param key 唯一标识下载项的key
     */
    void cancel(@NonNull Context context, @NonNull String key);

    /**
     * 注册下载监听器
     * @param context
     * @param lisener
     */
    void registerDownloadListener(@NonNull Context context, @NonNull DownloadObserver.OnDownloadLisener lisener);

    /**
     * 取消下载监听
     * @param lisener
     */
    void unregisterDownloadListener(@NonNull DownloadObserver.OnDownloadLisener lisener);

    /**
     * 获取已下载的文件
     * @param context
     * @param key 唯一标识下载项的key
     * @return 已下载的文件
     */
    @Nullable
    File getDownloadedFile(@NonNull Context context, @NonNull String key);

    /**
     * 获取下载记录信息
     * @param context
     * @param infoCls 下载记录信息实体类 {@link IDownloadInfo}
     * @param key 唯一标识下载项的key
     * @return 下载的信息
     */
    @Nullable
    IDownloadInfo getDownloadInfo(@NonNull Context context, @NonNull Class<? extends IDownloadInfo> infoCls, @NonNull String key)
            throws IllegalAccessException, java.lang.InstantiationException;

    /**
     * 获取下载记录信息列表（注意：没有下载过的key-value不会包含在返回的数据中）
     * @param context
     * @param infoCls 下载记录信息实体类
     * @param keys
     * @return ArrayMap(key, IDownloadInfo)
     */
    @NonNull
    ArrayMap<String, IDownloadInfo> getDownloadInfos(@NonNull Context context, @NonNull Class<? extends IDownloadInfo> infoCls, @NonNull String... keys)
            throws IllegalAccessException, java.lang.InstantiationException;

    /**
     * 获取已下载的文件
     * @param context
     * @param key 唯一标识下载项的key
     * @return Pair first表示是否下载成功，second为下载成功的File，下载失败为空
     */
    Observable<Pair<Boolean, File>> getDownloadedFileObs(@NonNull Context context, @NonNull String key);

    /**
     * 获取下载状态信息
     * @param context
     * @param infoCls 下载状态信息实体类
     * @param key 唯一标识下载项的key
     * @return Pair first表示是否下载成功，second为下载状态信息
     */
    @Nullable
    Observable<Pair<Boolean, IDownloadInfo>> getDownloadInfoObs(@NonNull Context context, @NonNull Class<? extends IDownloadInfo> infoCls, @NonNull String key);

    /**
     * 获取下载信息列表（注意：没有下载过的key-value不会包含在返回的数据中）
     * @param context
     * @param infoCls 下载状态信息实体类
     * @param keys
     * @return Map(key, IDownloadInfo)
     */
    @NonNull
    Observable<Map<String, IDownloadInfo>> getDownloadInfosObs(@NonNull Context context, @NonNull Class<? extends IDownloadInfo> infoCls, @NonNull String... keys);

}
