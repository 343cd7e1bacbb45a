/*
 * Checks a loaded video list before playback. A null or empty list is reported as a loading
 * failure, and if the strategy needs no check the list goes straight to onCheckEnd. Otherwise
 * check groups the sources by quality for the current engine, clears recorded times, and asks the
 * strategy for the first playable video on the main thread. That video alone replaces the player's
 * list and is announced through onCheckEnd. checkOther then checks the remaining sources on an io
 * thread and appends any that pass.
 */
package com.nd.sdp.ele.android.video.plugins;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.VideoEngineManager;
import com.nd.sdp.ele.android.video.tools.LogUtil;
import com.nd.sdp.ele.android.video.tools.RecordTimeUtil;
import com.nd.sdp.ele.android.video.tools.VideoFilterFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 播放 检测 插件 : 按播放策略 去检测播放每 一个 视频 源 .
 */

public class VideoCheckerPlugin extends VideoPlugin {

    /**
     * Quality-grouped sources from the latest check; reassigned on every check and passed on to
     * checkOther.
     */
    private Map<Quality, List<Video>> mQualityVideos;

    public VideoCheckerPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 按优先级校验视频源
     */
    private void check(final List<Video> videoList) {

        // 优先级 过滤
        mQualityVideos = new VideoFilterFactory().filterVideos(getContext(), VideoEngineManager.getEngineType(), videoList);
        //校验 播放源 之前 ，全局清除 播放时间
        RecordTimeUtil.cleanRecordTime();
        LogUtil.checkVideosInfo(getContext(), mQualityVideos);
        // The first result is delivered on the main thread, where the player list is rebuilt and
        // onCheckEnd fires.
        getVideoPlayer().getVideoCheckStrategy()
                .checkFirstVideo(mQualityVideos)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Video>() {
                    @Override
                    public void call(final Video video) {
                        // A null emission means no source passed; it becomes a loading failure
                        // instead of playback.
                        if (video != null) {
                            // 清除集合
                            getVideoPlayer().getVideoList().clear();
                            // 把最优视频放到集合第一个
                            getVideoPlayer().getVideoList().add(video);
                            // 校验 结束 ，可以进行播放
                            NotificationService.get(getAppId()).onCheckEnd(getVideoPlayer().getVideoList());
                            // 校验其他 线路
                            checkOther(video, mQualityVideos);
                        } else {
                            // The notification is wrapped so an exception thrown while delivering
                            // the failure stays inside this subscriber.
                            try {
                                NotificationService.get(getAppId()).onContentLoadingFailed(new Exception("no available video list"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A strategy error is treated like an empty result: it is logged, then
                        // reported as a content-loading failure.
                        Logger.printStackTrace(throwable);
                        // 校验 结束 。播放异常
                        try {
                            NotificationService.get(getAppId()).onContentLoadingFailed(new Exception("no available video list"));
                        } catch (Exception e) {
                            Logger.printStackTrace(e);
                        }
                    }
                });
    }

    //检测其他 地址
    private void checkOther(final Video firstVideo, Map<Quality, List<Video>> qualityVideos) {

        // checkOther is started only after the first video is placed, and its result is observed
        // on an io thread, so the append below runs there.
        getVideoPlayer().getVideoCheckStrategy().
                checkOtherVideo(firstVideo, qualityVideos)
                .observeOn(Schedulers.io())
                .subscribe(new Action1<List<Video>>() {
                    @Override
                    public void call(List<Video> list) {
                        // Only a non-empty result extends the list behind the first video and is
                        // logged as checking finished; an empty one leaves the single first video.
                        if (list.size() > 0) {
                            getVideoPlayer().getVideoList().addAll(list);
                            //全部检测
                            LogUtil.checkVideoFinish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only logged; the list keeps just the first video.
                        Logger.printStackTrace(throwable);
                    }
                });
    }

    @Override
    public void onAppDestroy() {
        super.onAppDestroy();
    }

    @Override
    public void onContentLoadingComplete(List<Video> videoList) {
        super.onContentLoadingComplete(videoList);
        // Null or empty input stops here with a failure, so check never receives an empty list.
        if (videoList == null || videoList.size() == 0) {
            NotificationService.get(getAppId()).onContentLoadingFailed
                    (new Exception("no available video list"));
            return;
        }
        // When the strategy says false, the list is handed to onCheckEnd unfiltered and unchecked.
        boolean needCheck = getVideoPlayer().getVideoCheckStrategy().isNeedCheck();
        // 校验播放源
        if (needCheck) {
            check(videoList);
        } else { //通知外部activity 加载
            NotificationService.get(getAppId()).
                    onCheckEnd(videoList);
        }
    }
}
