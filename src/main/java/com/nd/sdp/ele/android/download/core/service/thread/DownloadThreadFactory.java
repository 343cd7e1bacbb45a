package com.nd.sdp.ele.android.download.core.service.thread;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsDelResAction;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsResEmitter;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsTaskEmitter;

import java.io.Serializable;

/**
 * 下载线程的工厂类, 包含生成任务线程, 生成资源响应线程和生成删除资源线程
 * 可通过继承并重写 beforeCreateXXX 方法返回自定义的线程对象, 返回 null 时使用默认的线程对象
 *
 * @see TaskEmitter
 * @see AbsResEmitter
 * @see AbsDelResAction
 */
public class DownloadThreadFactory implements Parcelable, Serializable {

    /**
     * Parceling goes through Java serialization of the whole object, so subclasses must keep their
     * fields serializable.
     */
    public static final Creator<DownloadThreadFactory> CREATOR = new Creator<DownloadThreadFactory>() {

        @Override
        public DownloadThreadFactory createFromParcel(Parcel source) {
            return (DownloadThreadFactory) source.readSerializable();
        }

        @Override
        public DownloadThreadFactory[] newArray(int size) {
            return new DownloadThreadFactory[size];
        }
    };

    /**
     * 任务线程创建前调用, 如果返回不空的 emitter 就使用其返回的 emitter,
     * 否则默认使用 {@link DownloadThreadFactory#createTaskThread} 创建后返回
     *
     * @param context      context
     * @param downloadTask DownloadTask
     * @return 自定义 emitter
     */
    public AbsTaskEmitter beforeCreateTaskThread(Context context, DownloadTask downloadTask) {
        // Returning null here means the default task thread is used.
        return null;
    }

    /**
     * 响应线程创建前调用, 如果返回不空的 emitter 就使用其返回的 emitter,
     * 否则默认使用 {@link DownloadThreadFactory#createResourceThread} 创建后返回
     *
     * @param context          context
     * @param downloadResource DownloadResource
     * @return 自定义 emitter
     */
    public AbsResEmitter beforeCreateResourceThread(Context context, DownloadResource downloadResource) {
        return null;
    }

    /**
     * 删除线程创建前调用, 如果返回不空的 emitter 就使用其返回的 emitter,
     * 否则默认使用 {@link DownloadThreadFactory#createDeleteResourceThread} 创建后返回
     *
     * @param downloadResource DownloadResource
     * @return 自定义 emitter
     */
    public AbsDelResAction beforeCreateDeleteResourceThread(DownloadResource downloadResource) {
        // Returning null here means the default DeleteFileAction is used.
        return null;
    }

    /**
     * 创建一个任务线程
     *
     * @param context      context
     * @param downloadTask DownloadTask
     * @return 任务线程
     */
    AbsTaskEmitter createTaskThread(Context context, DownloadTask downloadTask) {
        // Package-private so only DownloadThreadConfig builds the fallbacks; subclasses customize
        // through the before-hooks instead.
        return new TaskEmitter(context, downloadTask);
    }

    /**
     * 创建一个响应线程
     *
     * @param context          context
     * @param downloadResource DownloadResource
     * @return 响应线程
     */
    AbsResEmitter createResourceThread(Context context, DownloadResource downloadResource) {
        return new ResEmitter(context, downloadResource);
    }

    /**
     * 创建删除线程
     *
     * @param downloadResource DownloadResource
     * @return 默认创建删除本地文件的线程
     */
    AbsDelResAction createDeleteResourceThread(DownloadResource downloadResource) {
        return new DeleteFileAction();
    }

    /**
     * 获取 Factory 的唯一 key
     *
     * @return the key bind to this factory
     */
    public String getKey() {
        // The key is the runtime class name, so two instances of one subclass share a key and the
        // later one replaces the earlier in DownloadThreadConfig.
        return getClass().getName();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes this whole object as a Serializable; createFromParcel reads it back with a cast
        // to this type.
        dest.writeSerializable(this);
    }
}
