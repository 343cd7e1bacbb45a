/*
 * Supplies the video plugin with its videos, choosing between a completed download and the
 * platform's data service. load() reports the start, then either hands a finished download task to
 * OfflineVideoResourceGetter or fetches a VideoResource and turns each of its file URLs into a
 * Video. Along the way it opens the document, exercise and subtitle plugins for the same app id
 * when the resource carries that data. It ends by calling the listener's completion or failure
 * method.
 */
package com.nd.hy.android.platform.course.core.player.video;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.platform.course.core.model.resource.VideoFileItem;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.platform.course.core.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.core.player.video.provider.VideoDocumentProvider;
import com.nd.hy.android.platform.course.core.player.video.provider.VideoSubtitleProvider;
import com.nd.hy.android.platform.course.core.player.video.provider.VideoWordProvider;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.video.ContentProvider;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;
import com.nd.sdp.ele.android.video.engine.VideoEngineManager;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.ele.android.video.exercise.VideoExercisePlayer;
import com.nd.sdp.ele.android.video.plugins.subtitle.SubtitlePlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 视频内容提供者
 *
 * 获取资源，做一些判断，处理分发
 */
public class VideoContentProvider extends ContentProvider {

    /**
     * Held weakly so that a pending request does not keep a discarded player alive.
     */
    private WeakReference<VideoPlayer> mVideoPlayerWeakRef;
    private ResourceProvider mResourceProvider;
    private String mAppId;
    private String mUserId;
    private Context mContext;

    public VideoContentProvider(VideoPlayer videoPlayer, String appId, String userId, Context context, ResourceProvider resourceProvider) {
        this.mVideoPlayerWeakRef = new WeakReference<VideoPlayer>(videoPlayer);
        this.mAppId = appId;
        this.mUserId = userId;
        this.mResourceProvider = resourceProvider;
        mContext = context;
    }

    /**
     * Matches the extension at the end of the URL or just before a query string. "a.mp4?t=1" gives
     * Mp4, "b.mp3" gives mp3, and anything unrecognised, such as "c.m3u8", falls back to f4v.
     * Matching is case-sensitive.
     */
    public static Video.Type getVideoType(String url) {
        if (url.endsWith(".mp4") || url.contains(".mp4?")) {
            return Video.Type.Mp4;
        } else {
            if (url.endsWith(".f4v") || url.contains(".f4v?")) {
                return Video.Type.f4v;
            } else {
                if (url.endsWith(".mp3") || url.contains(".mp3?")) {
                    return Video.Type.mp3;
                } else {
                    return Video.Type.f4v;
                }
            }
        }
    }

    private void loadFromRemote(final OnContentLoadingListener onContentLoadingListener) {
        // lastOrDefault(null) keeps only the final emitted resource and turns a stream that
        // completes empty into null. The subscriber reports that null as a failure.
        mResourceProvider.getDataManager()
                .getVideo(mResourceProvider.getPlatformCourseInfo().getCourseId(),
                        mResourceProvider.getPlatformResource().getResourceId(), true,
                        mResourceProvider.getPlatformResource().getType())
                .lastOrDefault(null).subscribe(new Action1<VideoResource>() {
                    @Override
                    public void call(VideoResource videoResource) {
                        if (videoResource == null) {
                            onContentLoadingListener.onContentLoadingFailed(new Exception());
                        } else {
                            List<Video> videos = new ArrayList<Video>();
                            Video video;
                            // Each URL of each file item becomes its own Video, so one item with
                            // two URLs adds two entries that share its quality.
                            for (VideoFileItem fileItem : videoResource.getFileItems()) {
                                // 播放器是vlc时跳过类型为"2"的视频
                                if (EngineType.VLC == VideoEngineManager.getEngineType() && fileItem.getType().equals("2")) {
                                    continue;
                                }
                                for (String url : fileItem.getUrls()) {
                                    video = new Video();
                                    video.setVideoUrl(url);
                                    video.setType(getVideoType(video.getVideoUrl()));
                                    // Remote ids take the form uuid_userId.
                                    video.setVideoId(mResourceProvider.getPlatformResource().getUuid() + "_" + mUserId);
                                    video.setQuality(Quality.map(fileItem.getQuality()));
                                    video.setTitle(mResourceProvider.getPlatformResource().getTitle());
                                    videos.add(video);
                                }
                            }
                            if (videoResource.getVideoDocument() != null) {
                                VideoDocPlayer.get(mAppId).open(new VideoDocumentProvider(videoResource.getVideoDocument()));
                            }
                            if (videoResource.getVideoWord() != null) {
                                VideoExercisePlayer.get(mAppId).open(new VideoWordProvider(videoResource.getVideoWord()));
                            }
                            if (videoResource.getSubtitleItems() != null) {
                                SubtitlePlayer.get(mAppId).open(mContext, new VideoSubtitleProvider(videoResource.getSubtitleItems()));
                            }
                            // The player may already have been collected; storing the resource is
                            // then skipped.
                            if (mVideoPlayerWeakRef != null && mVideoPlayerWeakRef.get() != null) {
                                Bundle bundle = mVideoPlayerWeakRef.get().getArguments();
                                if (bundle == null) {
                                    bundle = new Bundle();
                                }
                                // The key is the class's simple name, "VideoResource".
                                bundle.putSerializable(VideoResource.class.getSimpleName(), videoResource);
                            }
                            onContentLoadingListener.onContentLoadingComplete(videos);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        // 延时100ms在主线程发出错误
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onContentLoadingListener.onContentLoadingFailed(new Exception(throwable.getMessage()));
                            }
                        }, 100);
                    }
                });
    }

    @Override
    public void load(OnContentLoadingListener onContentLoadingListener) {
        // The start is reported before either path runs, so offline and remote loads both begin
        // with it.
        onContentLoadingListener.onContentLoadingStart();
        DownloadTask downloadTask = mResourceProvider.getDownloadTask();
        // Only a completed download is played from local files; a partial or missing one falls
        // back to the network.
        if (downloadTask != null && downloadTask.isCompleted()) {
            OfflineVideoResourceGetter resourceGetter
                    = new OfflineVideoResourceGetter(mAppId, mUserId, mContext, mResourceProvider);
            resourceGetter.load(onContentLoadingListener, downloadTask);
        } else {
            loadFromRemote(onContentLoadingListener);
        }
    }
}
