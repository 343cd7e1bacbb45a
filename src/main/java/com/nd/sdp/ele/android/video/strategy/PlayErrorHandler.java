/*
 * Decides how playback recovers from a player error, based on the error type. Network-style errors
 * ask the caller's HandleStrategy to retry the same source. System and undecodable errors drop the
 * failing video from the candidate list, and unsupported-media errors drop every video of its type
 * through VideoTypeManager. After dropping, playback reloads while any candidate remains and
 * otherwise finishes with the error.
 */
package com.nd.sdp.ele.android.video.strategy;

import android.content.Context;

import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.VideoEngineManager;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.tools.LogUtil;
import com.nd.sdp.ele.android.video.tools.VideoTypeManager;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 播放错误处理
 */
@SuppressWarnings("All")
public class PlayErrorHandler {

    private WeakReference<Context> mContext;
    /**
     * Built with the engine type read at construction; it filters candidates by type name.
     */
    private VideoTypeManager mVideoTypeManager;

    public PlayErrorHandler(Context context) {
        mContext = new WeakReference<>(context);
        mVideoTypeManager = new VideoTypeManager(context, VideoEngineManager.getEngineType());
    }


    /**
     * Removes the first entry equal to the failed video (the loop breaks right after removing) and
     * then reloads with the rest. For example, three candidates become two and reloadPlay gets
     * those two, while a single candidate leads to errorFinish.
     */
    private void handlerSystemError(ErrorInfo errorInfo, Video video, List<Video> videos, HandleStrategy handleStrategy) {

        for (Video v : videos) {
            if (v.equals(video)) {
                videos.remove(v);
                LogUtil.removeVideo(mContext.get(), video);
                break;
            }
        }

        if (videos.size() > 0) {
            LogUtil.reLoadPlay(mContext.get(), video);
            handleStrategy.reloadPlay(errorInfo, videos);
        } else {
            handleStrategy.errorFinish(errorInfo);
        }
    }

    /**
     * Same removal and reload rule as the system-error path; only the caller's log call differs.
     */
    private void handlerUndecodeMedia(ErrorInfo errorInfo, Video video, List<Video> videos, HandleStrategy handleStrategy) {
        for (Video v : videos) {
            if (v.equals(video)) {
                videos.remove(v);
                LogUtil.removeVideo(mContext.get(), video);
                break;
            }
        }

        if (videos.size() > 0) {
            LogUtil.reLoadPlay(mContext.get(), video);
            handleStrategy.reloadPlay(errorInfo, videos);
        } else {
            handleStrategy.errorFinish(errorInfo);
        }
    }

    /**
     * Filters by type name rather than identity, so several entries can go at once. The returned
     * list, not the argument, decides between reload and finish.
     */
    private void handlerUnsupportedMedia(ErrorInfo errorInfo, Video video, List<Video> videos, HandleStrategy handleStrategy) {
        videos = mVideoTypeManager.removeVideoType(video.getType().getTypeName(), videos);
        if (videos.size() > 0) {
            handleStrategy.reloadPlay(errorInfo, videos);
        } else {
            handleStrategy.errorFinish(errorInfo);
        }
    }

    /**
     * {@link com.nd.sdp.ele.android.video.engine.model.PlayErrorType}
     *
     * @param errorInfo      the error information of player
     * @param video          the url video to play
     * @param videos         the video list can play it now
     * @param handleStrategy the strategy to deal the error
     */
    public void handleError(ErrorInfo errorInfo, Video video, List<Video> videos, HandleStrategy handleStrategy) {
        // Without a strategy nobody can act on the outcome, so nothing is done or logged.
        if (handleStrategy == null) {
            return;
        }

        switch (errorInfo.getErrorType()) {
            case TIME_OUT:
            case NO_STREAM:
            case NO_DATA:
            case NET_ERROR:

                // Transient transport errors leave the list unchanged and ask for another attempt.
                handleStrategy.retryPlay(errorInfo);
                LogUtil.retryPlay(mContext.get(), video);
                break;

            case SYSTEM_ERROR:

                handlerSystemError(errorInfo, video, videos, handleStrategy);
                break;

            case UNSUPPORTED_MEDIA:

                handlerUnsupportedMedia(errorInfo, video, videos, handleStrategy);
                LogUtil.unsupportedMedia(mContext.get(), video);
                break;

            case UNDECODE_MEDIA:

                handlerUndecodeMedia(errorInfo, video, videos, handleStrategy);
                LogUtil.undecode(mContext.get(), video);
                break;

            case SYSTEM_ERROR_BUT_POSITION_RELIABLE:

                // The extra info must hold a decimal long, or Long.parseLong throws
                // NumberFormatException. Every candidate is set to resume manually from that
                // position before the type-based filtering runs.
                long position = Long.parseLong(errorInfo.getExtraInfo());
                for (Video v : videos) {
                    v.setLastPositionType(Video.LastPositionType.Manual);
                    v.setLastPosition(position);
                }
                handlerUnsupportedMedia(errorInfo, video, videos, handleStrategy);
                LogUtil.unsupportedMedia(mContext.get(), video);
                break;

            default:

                // Any other error type ends playback without a retry.
                handleStrategy.errorFinish(errorInfo);
                LogUtil.unknown(mContext.get(), video);
                break;
        }
    }

    /**
     * Supplied by the player; at most one of these is invoked per handled error.
     */
    public interface HandleStrategy {
        void retryPlay(ErrorInfo errorInfo);

        void reloadPlay(ErrorInfo errorInfo, List<Video> reloadVideos);

        void errorFinish(ErrorInfo errorInfo);
    }

}
