/*
 * Handles playback errors with a bounded number of automatic retries and an error panel.
 * onPlayError hands the error to PlayErrorHandler, passing this plugin as the HandleStrategy that
 * implements retryPlay, reloadPlay and errorFinish, and also reports an error message. retryPlay
 * resumes from the last position until the count reaches the engine's limit. After that,
 * errorFinish broadcasts onPlayErrorFinish, and this class shows its panel in response. On the
 * panel, retry resets the count and tries again, and close finishes the player.
 */
package com.nd.sdp.ele.android.video.plugins;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.hy.android.error.log.model.ErrorMessage;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.util.MessageBuilder;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.common.exception.ExceptionMessage;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.listener.OnVideoTryListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.VideoEngineManager;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.strategy.PlayErrorHandler;
import com.nd.sdp.ele.android.video.tools.LogUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 视频错误 异常 播放策略 , 错误重试 次数
 */
public class VideoErrorStrategyPlugin extends VideoPlugin implements OnVideoTryListener, PlayErrorHandler.HandleStrategy {

    private static final int VLC_TRY_MAX_COUNT = 3;
    private static final int ORIGINAL_TRY_MAX_COUNT = 5;

    private PlayErrorHandler mPlayErrorHandler;

    private Button mCloseButton;
    private int mErrorTryCount = 0;    //自动重试 播放次数
    private Button mRetryButton;
    private TextView mTvErrorDesc;   //错误 描述

    public VideoErrorStrategyPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 已经重连 最大 值 ，通知 播放 错误 结束
     */
    @Override
    public void errorFinish(ErrorInfo errorInfo) {
        NotificationService.get(getAppId()).onPlayErrorFinish(errorInfo);
    }

    /**
     * Finishes the player on the main thread after mills milliseconds; a timer error is ignored.
     */
    private void finishDelay(long mills) {
        Observable.timer(mills, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).
                subscribe(aLong -> getVideoPlayer().finish(), error -> {

                });
    }

    /**
     * Retry limit per engine: 5 for the ORIGINAL engine, 3 for any other.
     */
    private int getMaxTryCount() {
        return VideoEngineManager.getEngineType() == EngineType.ORIGINAL
                ? ORIGINAL_TRY_MAX_COUNT : VLC_TRY_MAX_COUNT;
    }

    public PlayErrorHandler getPlayErrorHandler() {
        // Created lazily on first use, then reused for every later error of this plugin.
        if (mPlayErrorHandler == null) {
            mPlayErrorHandler = new PlayErrorHandler(getContext());
        }
        return mPlayErrorHandler;
    }

    @Override
    public boolean onBeforeTryPlay(Video video, long length) {
        // Allows a try only if the saved position differs from the length by more than 1500 and
        // the count is under the limit. Because && short-circuits, the count rises only when the
        // first test passes, but then it rises even on a refusal. With limit 3, counts 0, 1 and 2
        // allow a try; count 3 refuses and becomes 4.
        return (Math.abs(video.getLastPositionBack() - video.getLength()) > 1500) && mErrorTryCount++ < getMaxTryCount();
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mTvErrorDesc = (TextView) findViewById(R.id.error_desc);
        mRetryButton = (Button) findViewById(R.id.btn_retry);
        mCloseButton = (Button) findViewById(R.id.btn_close);
        // The panel starts hidden; within this class it is shown only from onPlayErrorFinish.
        hide();
        mRetryButton.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (getVideo() != null) {
                    // A manual retry grants a fresh retry budget. It then notifies listeners such
                    // as FullScreenPlugin's onShowFromError and retries from the last position.
                    mErrorTryCount = 0;
                    NotificationService.get(getAppId()).onShowFromError();
                    retryPlay(getVideo().getLastPosition());
                    hide();
                    Logger.debug(this, "视频播放错误，需要重试 --> 重试次数" + mErrorTryCount);
                }
            }
        });

        mCloseButton.setOnClickListener(v -> getVideoPlayer().finish());
    }

    /**
     * 播放错误：交给错误处理策略并上报
     */
    @Override
    public void onPlayError(VideoState state, ErrorInfo errorInfo) {
        // Without a current video nothing is handled or reported, since both the strategy and the
        // report read its data.
        super.onPlayError(state, errorInfo);
        Video video = getVideo();
        if (video != null) {
            LogUtil.onPlayError(getContext(), errorInfo);
            getPlayErrorHandler().handleError(errorInfo,
                    video, getVideoPlayer().getVideoList(), this);

            uploadErrorInfo(getVideo(), errorInfo);
        }
    }

    /**
     * UI 层提示
     */
    @Override
    public void onPlayErrorFinish(ErrorInfo errorInfo) {
        show();
    }

    @Override
    public void onTryPlay(Video video, long position, boolean noHead) {
        // Only a noHead try replays here; the try sent from onVideoFinish has noHead false, so
        // this handler does not replay it.
        if (noHead) {
            replay(position);
            Logger.debug(this, "=== 产生错误，视频进行重试播放");
        }
    }

    @Override
    public void onVideoFinish(VideoState state) {
        super.onVideoFinish(state);
        Video video = getVideo();
        if (video != null) {
            // When the video finishes, a try from the last position is broadcast with noHead
            // false.
            NotificationService.get(getAppId()).onTryPlay
                    (video, video.getLastPosition(), false);
        }
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
    }

    @Override
    public void reloadPlay(ErrorInfo errorInfo, List<Video> videoList) {
        // Reloading with a new list is left to whichever listener handles onReload.
        NotificationService.get(getAppId()).onReload(videoList);
    }

    /**
     * 重试
     */
    @Override
    public void retryPlay(ErrorInfo errorInfo) {
        // The count is checked before the increment. With limit 3, calls at counts 0, 1 and 2
        // retry, leaving the count at 3, and the fourth call ends playback through errorFinish.
        if (mErrorTryCount >= getMaxTryCount()) {//已经重连 最大 值 ，结束 播放
            errorFinish(errorInfo);
            return;
        }
        mErrorTryCount++;
        // The count is used up even when there is no current video to retry.
        if (getVideo() != null) {
            retryPlay(getVideo().getLastPosition());
            Logger.debug(this, "视频播放错误，需要重试 --> 重试次数" + mErrorTryCount);
        }
    }

    /**
     * 显示 错误描述
     */
    private void setDesc(ErrorInfo errorInfo) {
        // Returns quietly when the view is not yet bound or no error info is given.
        if (mTvErrorDesc == null || errorInfo == null) {
            return;
        }
        mTvErrorDesc.setText(errorInfo.getErrorDesc());
    }

    /**
     * 错误 信息 统计上报
     */
    private void uploadErrorInfo(Video video, ErrorInfo errorInfo) {
        // Fixed code 1005; the message is the description followed by the extra info in
        // parentheses, and the cause detail is built by ExceptionMessage.getDetail with 1000 as
        // its limit.
        UploadErrorMessage message = UploadErrorMessage.builder().
                errorMessage(ErrorMessage.builder().code(1005).
                        message(errorInfo.getErrorDesc() + "(" + errorInfo.getExtraInfo() + ")").
                        cause(ExceptionMessage.getDetail(errorInfo.getCauseException(), 1000)).build()).
                resourceMessage(MessageBuilder.buildResourceMessage(ResourceType.VIDEO, video.getTitle(),
                        video.getVideoId(), video.getVideoUrl())).
                requestMessage(MessageBuilder.buildRequestMessage(video.getVideoUrl(), "", "", "")).
                build();
        // Sent through NotificationService, where listeners such as
        // VideoErrorLogPlugin.onVideoError pass it on to the ErrorHandler.
        NotificationService.get(getAppId()).onVideoError(message);
    }
}
