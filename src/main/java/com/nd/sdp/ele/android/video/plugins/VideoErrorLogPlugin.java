/*
 * Collects loading statistics for the current playback and forwards error reports to an
 * ErrorHandler. The handler is initialised and started in the constructor and stopped in
 * onBeforeAppDestroy. onVideoPlayStart resets the counters, onVideoLoading adds up the time
 * between successive loading callbacks, and onVideoLoadingRate keeps a running rate. manualUpload
 * packs these figures plus the active video's resource and request details into an
 * UploadErrorMessage. onVideoError passes each reported error straight to the handler.
 */
package com.nd.sdp.ele.android.video.plugins;

import android.util.Log;

import com.nd.hy.android.error.log.handler.ErrorHandler;
import com.nd.hy.android.error.log.model.ErrorMessage;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.util.MessageBuilder;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.listener.OnVideoErrorLogListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observer;
import rx.Subscription;

/**
 * 音视频错误日志插件
 */

public class VideoErrorLogPlugin extends VideoPlugin implements OnVideoErrorLogListener {
    public static final String TAG = "VideoErrorPlugin";

    private ErrorHandler mErrorHandler;

    /**
     * Sum of milliseconds between consecutive onVideoLoading calls since the last play start.
     */
    private long totalLoadTime;
    private long loadTimeCount = 0;
    /**
     * -1 means no loading callback has been seen yet, so the first callback adds no interval.
     */
    private long lastLoadingTime = -1;
    /**
     * Running rate, labelled KB/s in the report; 0 also means no sample yet.
     */
    private float averageLoadRate = 0;

    public VideoErrorLogPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        mErrorHandler = new ErrorHandler();
        mErrorHandler.init(getActivity());
        mErrorHandler.start(getActivity());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 得到运行状态的信息
     *
     * @return 运行状态的信息
     */
    private String getRunInfo() {
        StringBuilder builder = new StringBuilder();

        long lAverageLoadTime = 0;
        if (loadTimeCount != 0) {
            // Integer division: 2500 ms over 3 loads gives 833; with no loads the average stays 0,
            // avoiding division by zero.
            lAverageLoadTime = totalLoadTime / loadTimeCount;
        }

        builder.append("手动上报");
        builder.append("\n");

        builder.append("播放时长：");
        builder.append(this.getTime());
        builder.append("/");
        builder.append(this.getLength());
        builder.append("\n");

        builder.append("总花费加载时间：");
        builder.append(this.totalLoadTime);
        builder.append("\n");

        builder.append("加载次数: ");
        builder.append(this.loadTimeCount);
        builder.append("\n");

        builder.append("加载次数: ");
        builder.append(lAverageLoadTime);
        builder.append("\n");

        builder.append("平均加载速率: ");
        builder.append(this.averageLoadRate);
        builder.append("KB/S");
        builder.append("\n");

        Log.d(TAG, builder.toString());

        return builder.toString();
    }

    /**
     * 手动上报音视频错误
     *
     * @param observer 手动上报回调
     * @return RxJava订阅
     */
    protected Subscription manualUpload(Observer<String> observer) {
        // Stays null if building the message fails; the observer then gets onError and the caller
        // receives null.
        Subscription subscription = null;
        try {
            UploadErrorMessage errorMessage = new UploadErrorMessage();
            errorMessage.errorMessage = new ErrorMessage();
            errorMessage.errorMessage.message = this.getRunInfo();

            // Any exception from here on, including a NullPointerException when there is no active
            // video, is caught below and passed to the observer.
            Video video = getVideoPlayer().getActiveVideo();
            errorMessage.resourceMessage = MessageBuilder.buildResourceMessage(ResourceType.VIDEO, video.getTitle(), video.getVideoId(), video.getVideoUrl());
            errorMessage.requestMessage = MessageBuilder.buildRequestMessage(video.getVideoUrl(), "", "", "");
            subscription = mErrorHandler.manualUpload(getActivity(), observer, errorMessage);
        } catch (Exception e) {
            e.printStackTrace();

            observer.onError(e);
        }

        return subscription;
    }

    @Override
    public boolean onBeforeAppDestroy() {
        // Stops the handler started in the constructor before the superclass decides on
        // destruction.
        this.mErrorHandler.stop(getActivity());

        return super.onBeforeAppDestroy();
    }

    /**
     * 音视频错误异常的处理逻辑
     *
     * @param errorLog 错误日志
     */
    @Override
    public void onVideoError(UploadErrorMessage errorLog) {
        this.mErrorHandler.handlerError(getActivity(), errorLog);
    }

    /**
     * 视频加载速度
     */
    @Override
    public void onVideoLoading(float downloadSpeed) {
        super.onVideoLoading(downloadSpeed);
        if (lastLoadingTime != -1) {
            // Adds the gap since the previous callback: callbacks at 1000, 1400 and 2100 ms give
            // totalLoadTime 1100 and loadTimeCount 3.
            totalLoadTime += System.currentTimeMillis() - lastLoadingTime;
        }

        lastLoadingTime = System.currentTimeMillis();
        loadTimeCount++;
    }

    /**
     * 视频加载平均速率
     */
    @Override
    public void onVideoLoadingRate(float rate) {
        super.onVideoLoadingRate(rate);
        if (averageLoadRate == 0) {
            averageLoadRate = rate;
            return;
        }

        // Halving gives newer samples more weight: rates 100, 200, 300 yield 100, 150, 225. A
        // running value of 0 is replaced by the next rate rather than averaged with it.
        averageLoadRate = (averageLoadRate + rate) / 2;
    }

    /**
     * 播放开始
     */
    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();

        // Reset so that a manual report describes only the playback that has just started.
        totalLoadTime = 0;
        loadTimeCount = 0;
        lastLoadingTime = -1;
        averageLoadRate = 0;
    }


    /**
     * 视频播放位置发生改变
     */
    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
    }
}
