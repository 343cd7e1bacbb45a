/*
 * Records which stretches of a video the user actually watched and uploads them as study progress.
 * Player hooks open a segment through setVideoProgressStart when playback starts or after a seek.
 * They close it through setVideoProgressEnd on pause, seek, finish, app destroy or each
 * ReportHandle tick, and closed segments are queued in studyProgressInfoList. VideoUploadTask
 * drains that queue once a second while it has entries or the video plays; a batch whose upload
 * fails is parked in errorProgressInfoList until the next close merges it back. initReportRule
 * runs in onBeforeVideoPlay and reads the report status and interval; onVideoPlayStart uses them
 * to decide whether the task and timer start, and treats an unread rule as null, meaning default
 * reporting.
 */
package com.nd.hy.android.course.plugins.video;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.course.data.StudyProgress;
import com.nd.hy.android.course.utils.ExperienceUtil;
import com.nd.hy.android.course.utils.MethodBridgeUtil;
import com.nd.hy.android.course.utils.UCManagerUtil;
import com.nd.hy.android.course.utils.UploadProgressUtil;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.elearning.course.data.model.CourseVideoProgress;
import com.nd.hy.android.elearning.course.data.store.UploadNdrVideoProgressStore;
import com.nd.hy.android.elearning.course.data.store.UploadVideoProgressStore;
import com.nd.hy.android.error.log.model.ErrorMessage;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.util.MessageBuilder;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 视频学习记录上报插件
 */
public class VideoStudyPlugin extends VideoPlugin {
    /**
     * 学习记录插件的状态
     */
    public static final int REPORT_STATUS_OPEN = 1;
    /**
     * Compared with the "video_report_status" extra; 0 makes both setVideoProgressStart and
     * setVideoProgressEnd return at once, and onVideoPlayStart then starts neither the upload task
     * nor the timer.
     */
    public static final int REPORT_STATUS_CLOSE = 0;
    /**
     * 学习进度缓存模型
     */
    private List<StudyProgress> studyProgressInfoList = Collections.synchronizedList(new ArrayList<StudyProgress>());
    /**
     * 上传失败后的缓存,等待下次要上传的数据合并提交
     */
    private List<StudyProgress> errorProgressInfoList = new ArrayList<>();
    /**
     * Only one upload loop runs at a time per instance.
     */
    private VideoUploadTask videoUploadTask;
    /**
     * Null until initReportRule finds a value; null selects reporting every defaultReportInterval
     * seconds.
     */
    private Integer videoReportStatus;
    /**
     * Seconds; ReportHandle multiplies it by 1000, so 60 gives a 60000 ms delay between ticks.
     */
    private Integer videoReportInterval;
    /**
     * isReportRuleReday limits initReportRule to a single successful read, and isVideoPlay keeps
     * the upload loop alive even while the queue is empty.
     */
    private boolean isReportRuleReday, isVideoPlay, isExperience;
    /**
     * onVideoPause compares this directly with the player time as returned by getTime.
     */
    private Integer expLength;
    /**
     * 上报规则变量
     */
    private final int defaultReportInterval = 30;//秒
    /**
     * Periodic tick that splits the open segment; null while no timer runs, so onVideoPlayStart
     * can tell whether to create one.
     */
    private ReportHandle handler;
    /**
     * 只记录是首次打开视频时
     */
    private boolean isFirstPlay = false, canReport = true;

    /**
     * The segment currently being watched, or null when none is open; setVideoProgressEnd queues
     * it and then clears it.
     */
    private StudyProgress studyProgressInfo;
    /**
     * Default instances stay in use only if onAppStart finds no arguments bundle.
     */
    private PlatformResource resource = new PlatformResource();
    private PlatformCourseInfo courseInfo = new PlatformCourseInfo();

    public VideoStudyPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    /**
     * Picks the upload store by resource type; for any type other than VIDEO or NDR_VIDEO, or a
     * null resource, it emits null without a network call, so the batch is dropped while
     * refreshAfterProgress still runs.
     */
    private Observable<String> getObservableString(final CourseVideoProgress courseVideoProgress) {
        if (resource != null) {
            ResourceType type = resource.getType();
            if (type == ResourceType.VIDEO) {
                return UploadVideoProgressStore.get(courseVideoProgress).network();
            } else if (type == ResourceType.NDR_VIDEO) {
                return UploadNdrVideoProgressStore.get(courseVideoProgress).network();
            }
        }
        return Observable.just(null);
    }


    /**
     * 配置上报规则
     */
    private void initReportRule() {
        // The flag is set only once a VideoResource is found, so missing arguments cause a retry
        // on the next onBeforeVideoPlay.
        if (!isReportRuleReday) {
            Bundle arguments = getVideoPlayer().getArguments();
            if (arguments != null) {
                // This local shadows the field; the experience config below is built from the
                // fields set in onAppStart, not from this VideoResource.
                VideoResource resource = (VideoResource) arguments.getSerializable(VideoResource.class.getSimpleName());
                if (resource != null) {
                    CourseCatalog.ExperienceConfig experienceConfig = ExperienceUtil.getExperienceConfig(this.resource, this.courseInfo);
                    isExperience = ExperienceUtil.isCanExperience(experienceConfig);
                    expLength = ExperienceUtil.getExpLength(experienceConfig);
                    // These casts throw ClassCastException if the extras hold anything but
                    // Integer; absent keys leave the fields null.
                    videoReportStatus = (Integer) resource.getExData().get("video_report_status");
                    videoReportInterval = (Integer) resource.getExData().get("video_report_interval");
                    isReportRuleReday = true;
                }
            }
        }
    }

    private void resetTask() {
        // Starts a loop only when none is running; the task clears this field itself when its loop
        // exits.
        if (videoUploadTask == null) {
            videoUploadTask = new VideoUploadTask();
            videoUploadTask.execute();
        }
    }

    /**
     * Closes the open segment at time (milliseconds) and queues it; canReport is stored first and
     * gates every upload loop iteration, including those for already queued segments.
     */
    private void setVideoProgressEnd(long time, boolean canReport) {
        this.canReport = canReport;
        // Returning here also skips merging failed batches back into the queue.
        if (!UCManagerUtil.isUserLogin() || (videoReportStatus != null && videoReportStatus == REPORT_STATUS_CLOSE)) return;
        if (studyProgressInfo != null) {
            int endTime = (int) (time / 1000);
            endTime = verificationTime(endTime);
            // A segment whose end equals its start is dropped, though it is still cleared below.
            if (endTime != studyProgressInfo.getStartPosition()) {
                // A backwards segment (after rewinding) is swapped and its clock times are derived
                // from the span: start position 100, start time 1000, end 40 gives positions 40 to
                // 100 and times 940 to 1000.
                if (endTime < studyProgressInfo.getStartPosition()) {
                    studyProgressInfo.setEndPosition(studyProgressInfo.getStartPosition());
                    studyProgressInfo.setStartPosition(endTime);
                    studyProgressInfo.setEndTime(studyProgressInfo.getStartTime());
                    studyProgressInfo.setStartTime(studyProgressInfo.getStartTime() - studyProgressInfo.getEndPosition() + studyProgressInfo.getStartPosition());
                } else {
                    // The end clock time is computed from the position span rather than read from
                    // the clock: start 40 at time 1000, end 100 gives end time 1060.
                    studyProgressInfo.setEndPosition(endTime);
                    studyProgressInfo.setEndTime(studyProgressInfo.getStartTime() + studyProgressInfo.getEndPosition() - studyProgressInfo.getStartPosition());
                }
                // Only the first queuing of a segment starts the upload task; resetTask is a no-op
                // if a loop is already running.
                if (!studyProgressInfoList.contains(studyProgressInfo)) {
                    studyProgressInfoList.add(studyProgressInfo);
                    resetTask();
                }
            }
            studyProgressInfo = null;
        }

        // Failed batches rejoin the queue here, but resetTask is not called, so they are sent only
        // by a loop that is already running or started later.
        if (errorProgressInfoList != null && !errorProgressInfoList.isEmpty()) {
            studyProgressInfoList.addAll(errorProgressInfoList);
            errorProgressInfoList.clear();
        }
    }


    /**
     * Any segment already open is replaced without being queued.
     */
    private void setVideoProgressStart(long time) {
        if (!UCManagerUtil.isUserLogin() || (videoReportStatus != null && videoReportStatus == REPORT_STATUS_CLOSE)) return;
        int _startPosition = (int) (time / 1000);
        _startPosition = verificationTime(_startPosition);
        studyProgressInfo = new StudyProgress();
        studyProgressInfo.setStartPosition(_startPosition);
        // Wall-clock seconds; setVideoProgressEnd derives the end time from this plus the watched
        // span.
        studyProgressInfo.setStartTime((int) (System.currentTimeMillis() / 1000));

    }

    /**
     * 上传错误信息
     *
     * @param message 错误信息
     */
    private void uploadErrorMessage(Video video, String message) {
        // Any exception while building or sending the report is only logged, so verificationTime
        // is never interrupted by it.
        try {
            String url = video.getVideoUrl();
            String title = video.getTitle();
            String resourceId = video.getVideoId();
            UploadErrorMessage uploadErrorMessage = new UploadErrorMessage();
            uploadErrorMessage.errorMessage = new ErrorMessage();
            uploadErrorMessage.errorMessage.message = message;
            uploadErrorMessage.resourceMessage = MessageBuilder.buildResourceMessage(com.nd.hy.android.error.log.model.ResourceType.VIDEO, title, resourceId, url);
            uploadErrorMessage.requestMessage = MessageBuilder.buildRequestMessage(url, "", "", "");
            NotificationService.get(getAppId()).onVideoError(uploadErrorMessage);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * 上报时间超出时长
     * @param endTime                  结束时间
     * @param lengthFromServerResource 长度
     */
    private void uploadVerificationTimeMessage(int endTime, int lengthFromServerResource) {
        VideoPlayer videoPlayer = getVideoPlayer();
        Video activeVideo = videoPlayer.getActiveVideo();
        StringBuilder sb = new StringBuilder();
        sb.append("上报时间超出实际：").append("\n");
        sb.append("结束时间：").append(endTime).append("\n");
        sb.append("服务器发来的视频长度：").append(lengthFromServerResource).append("\n");
        sb.append("播放器获取的长度：").append(videoPlayer.getLength()).append("\n");
        sb.append("播放器获取的当前播放时间：").append(videoPlayer.getTime()).append("\n");
        uploadErrorMessage(activeVideo, sb.toString());
    }

    /**
     * 根据服务器提供的时间截取，确保上报时间不超过服务器提供的全部时间
     */
    private int verificationTime(int time) {
        // Duration is truncated to int seconds; a 250 s video with an end of 260 is logged via
        // uploadVerificationTimeMessage and clamped to 250.
        int maxTime = (int) this.resource.getDuration();
        if (time > maxTime) {
            uploadVerificationTimeMessage(time, maxTime);
            time = maxTime;
        }
        return time;
    }

    /**
     * 首次播放后，记录学习开始位置
     *
     * @param seekTime 开始播放的时间点
     */
    @Override
    public void onAfterVideoPlay(Video video, long seekTime) {
        // Only the first play after onBeforeVideoPlay opens a segment at seekTime; later plays
        // rely on onBeforeVideoPlayStart.
        if (isFirstPlay) {
            setVideoProgressStart(seekTime);
        }
        isFirstPlay = false;
    }

    /**
     * APP结束时，上报学习记录
     */
    @Override
    public void onAppDestroy() {
        // Closes the segment at the video's last recorded position and stops the timer.
        if (getVideo() != null) setVideoProgressEnd(getVideo().getLastPosition(), true);
        if (handler != null) {
            handler.stop();
            handler = null;
        }
    }

    /**
     * APP开始时
     */
    @Override
    public void onAppStart() {
        super.onAppStart();
        // Either field becomes null if the bundle lacks that key.
        Bundle arguments = getVideoPlayer().getArguments();
        if (arguments != null) {
            resource = (PlatformResource) arguments.getSerializable(PlatformResource.class.getSimpleName());
            courseInfo = (PlatformCourseInfo) arguments.getSerializable(PlatformCourseInfo.class.getSimpleName());
        }
    }


    /**
     * 视频暂停之前
     *
     * @return 否立即执行下一个插件
     */
    @Override
    public boolean onBeforeVideoPause() {
        return super.onBeforeVideoPause();
    }

    /**
     * Marks the next onAfterVideoPlay as a first play and loads the report rule before playback
     * starts.
     */
    @Override
    public boolean onBeforeVideoPlay(Video video, long playTimeInMillisecond) {
        isFirstPlay = true;
        initReportRule();
        return super.onBeforeVideoPlay(video, playTimeInMillisecond);
    }


    /**
     * 每次调用视频时记录开始播放的时间
     *
     * @return 否立即执行下一个插件
     */
    @Override
    public boolean onBeforeVideoPlayStart() {
        // Opens a segment at the current time only if none is already open, so a segment begun
        // elsewhere is kept.
        if (studyProgressInfo == null) setVideoProgressStart(getVideoPlayer().getTime());
        return super.onBeforeVideoPlayStart();
    }

    /**
     * 校验不能拖动进度条
     *
     * @param seekTime 想要拖动的时间
     * @return 不允许拖动时返回 true
     */
    @Override
    public boolean onBeforeVideoSeek(long seekTime) {
        VideoPlayer videoPlayer = getVideoPlayer();
        long time = videoPlayer.getTime();
        boolean canDrag;

        // Dragging is restricted only when the "videoresource_drawable" extra is false and a
        // farthest-played position is stored.
        VideoResource videoResource = (VideoResource) videoPlayer.getArguments().getSerializable(VideoResource.class.getSimpleName());
        if (videoResource != null) {
            ExtendData exData = videoResource.getExData();
            Object canDragObj = exData.get("videoresource_drawable");
            if (canDragObj == null || (Boolean) canDragObj) {
                canDrag = true;
            } else {
                Object havePlayedPos = exData.get("videoresource_drawable_pos");
                if (havePlayedPos != null) {
                    // The stored position only moves forward: with stored 120000, current 90000
                    // and a seek to 150000, time becomes 120000 and the seek is blocked.
                    if (time > (long) havePlayedPos) {
                        exData.put("videoresource_drawable_pos", time);
                    } else {
                        time = (long) havePlayedPos;
                    }
                    // Seeking to or before the farthest played point is allowed.
                    canDrag = (seekTime - time) <= 0;
                } else {
                    canDrag = true;
                }

            }
        } else {
            canDrag = true;
        }
        return !canDrag;
    }

    /**
     * 播放出现错误时，暂停计时
     *
     * @param state
     * @param errorInfo
     */
    @Override
    public void onPlayError(VideoState state, ErrorInfo errorInfo) {
        super.onPlayError(state, errorInfo);
        // Lets the upload loop end once the queue is empty; the timer is left running.
        isVideoPlay = false;
    }


    /**
     * 播放结束
     *
     * @param state 驱动的状态
     */
    @Override
    public void onVideoFinish(VideoState state) {
        // Uses the full length, so the final segment ends at the clamped duration.
        setVideoProgressEnd(getVideoPlayer().getLength(), true);
        if (handler != null) {
            handler.stop();
            handler = null;
        }
        isVideoPlay = false;
    }

    /**
     * 播放器暂停时，记录结束时间
     */
    @Override
    public void onVideoPause() {
        long time = getVideoPlayer().getTime();
        // Uploads resume only for an experience resource whose expLength is set and not above the
        // pause time; otherwise queued segments wait.
        boolean canReport = isExperience && expLength != null && expLength <= time;
        setVideoProgressEnd(time, canReport);
        if (handler != null) {
            handler.stop();
            handler = null;
        }
        isVideoPlay = false;
    }

    /**
     * 视频准备好之后，表示可以播放了，播放前开始计时
     * 1. videoReportStatus为空，则是上报视频;
     * 2. videoReportStatus为1， 则表示上报，且每次按照videoReportInterval时间上报
     * 3. videoReportStatus为0，则表示关闭，播放不再触发
     */
    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        isVideoPlay = true;
        // A null status means no rule was supplied, so reporting runs on the 30 s default.
        if (videoReportStatus == null) {
            resetTask();
            if (handler == null) {
                handler = new ReportHandle();
                handler.sendEmptyMessageDelayed(0, defaultReportInterval * 1000);
            }
        } else if (videoReportStatus == REPORT_STATUS_OPEN) {
            resetTask();
            // With status open, a missing or non-positive interval still starts the upload task
            // but no periodic split.
            if (videoReportInterval != null && videoReportInterval > 0 && handler == null) {
                handler = new ReportHandle();
                handler.sendEmptyMessageDelayed(0, videoReportInterval * 1000);
            }
        }

    }

    /**
     * 开始播放时间拖动之前记录拖拽的时间点
     *
     * @param timeInMillisecond 拖拽后的时间点
     */
    @Override
    public void onVideoSeek(long timeInMillisecond) {
        // The pre-seek part is closed with uploads paused, then a new segment starts at the seek
        // target.
        setVideoProgressEnd(getVideoPlayer().getTime(), false);
        setVideoProgressStart(timeInMillisecond);
    }


    /**
     * 视频上报任务
     */
    private class VideoUploadTask extends SafeAsyncTask {

        @Override
        public Object call() throws Exception {
            // Runs while segments remain or the video plays, so a pause with an empty queue ends
            // the loop.
            while ( (!studyProgressInfoList.isEmpty() || isVideoPlay)) {

                // canReport can be switched off by seeks or pauses, leaving segments queued until
                // a later close sets it true.
                if (canReport && !studyProgressInfoList.isEmpty()) {
                    final List<StudyProgress> listReporting = new ArrayList<>();
                    // Holding the list's own lock makes the copy and clear one step against adds
                    // from the player thread, so no segment is lost between them.
                    synchronized (studyProgressInfoList) {
                        listReporting.addAll(studyProgressInfoList);
                        studyProgressInfoList.clear();
                    }

                    CourseVideoProgress courseVideoProgress = new CourseVideoProgress();
                    courseVideoProgress.setUserId(UCManagerUtil.getUserId());
                    courseVideoProgress.setCourseId(courseInfo.getCourseId());
                    courseVideoProgress.setVideoId(resource.getResourceId());
                    // Each batch is sent as one record for the current user, course and video.
                    courseVideoProgress.setProgressData(UploadProgressUtil.getProgressData(listReporting));
                    getObservableString(courseVideoProgress).subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            MethodBridgeUtil.refreshAfterProgress();
                        }
                    }, new Action1<Throwable>() {
                        // Failed batches are kept for setVideoProgressEnd to merge into the next
                        // queue.
                        @Override
                        public void call(Throwable throwable) {
                            //学习记录失败时
                            errorProgressInfoList.addAll(listReporting);
                        }
                    });
                }
                // One-second polling interval between queue checks.
                Thread.sleep(1000);
            }
            // Clearing the field lets resetTask start a fresh loop later.
            videoUploadTask = null;
            return null;
        }
    }

    /**
     * Timer that, on each tick, closes the open segment at the current time and opens the next one
     * at that same time, then reschedules itself.
     */
    private class ReportHandle extends Handler {
        private boolean isRun = true;

        @Override
        public void handleMessage(Message msg) {
            // After stop, an already queued message is ignored and not rescheduled, ending the
            // chain.
            if (!isRun) return;
            if (handler != null && getVideoPlayer() != null) {
                // With no open segment nothing is split, but the timer keeps ticking.
                if (studyProgressInfo != null) {
                    long time = getVideoPlayer().getTime();
                    setVideoProgressEnd(time, true);
                    setVideoProgressStart(time);
                }
                // Delay matches the one chosen in onVideoPlayStart: 30 s by default, otherwise the
                // configured interval.
                if (videoReportStatus == null) {
                    handler.sendEmptyMessageDelayed(0, defaultReportInterval * 1000);
                } else {
                    handler.sendEmptyMessageDelayed(0, (videoReportInterval * 1000));
                }
            }
        }

        /**
         * Only flags the instance; callers also null the field so the next play start builds a new
         * handler.
         */
        public void stop() {
            isRun = false;
        }
    }
}
