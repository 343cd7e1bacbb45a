/*
 * Declares the file side of a chat item that carries a file. Implementations are bound to a
 * message and its attached file, show the layout, and report download info and the local file as
 * Observables of Pair. They also start or pause downloads, handle taps on the send-failure icon,
 * and expose a video cache and a destroy step.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter;

import android.util.Pair;

import com.nd.android.sdp.common.photoviewpager.IGetVideoCache;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 *  底层数据接口
 */
public interface IBaseItemFileManager {

    /**
     *  设置消息及其附带的文件
     */
    void setData(ISDPMessage message, ISDPFile file);

    /**
     *  显示布局
     */
    void showLayout();

    /**
     *  获取下载信息
     *
     * @return Pair，second为下载信息
     */
    Observable<Pair<Boolean, IDownloadInfo>> getDownloadInfo();


    /**
     * 获取文件
     *
     * @return Pair，second为文件
     */
    Observable<Pair<Boolean, File>> getDiskFile();


    /**
     *  下载
     */
    void download(boolean autoDisplay);

    /**
     *  下载暂停
     */
    void downloadPause();


    /**
     *  发送失败按钮点击事件
     */
    void doOnFailedIconClicked();

    void destroy();

    IGetVideoCache getVideoCache();

}
