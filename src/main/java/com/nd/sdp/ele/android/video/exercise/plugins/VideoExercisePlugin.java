/*
 * Draws one clickable dot per question along the seek bar and triggers question entry during
 * playback and seeking. On the first play it loads the exercise data through the provider and
 * hands it to the notification service and the player. A 100 ms main-thread poll then retries dot
 * placement until both the video length and the bar width are known. Seeks and position changes
 * ask the player whether a question sits at that second, and if so notify listeners with the first
 * undone question. The constructor creates the notification instance and starts the receiver for
 * this app id; onAppDestroy closes the player and stops the receiver.
 */
package com.nd.sdp.ele.android.video.exercise.plugins;

import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.listener.OnShowFromErrorListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.exercise.R;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseNotification;
import com.nd.sdp.ele.android.video.exercise.VideoExercisePlayer;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseProvider;
import com.nd.sdp.ele.android.video.exercise.listener.OnExerciseListener;
import com.nd.sdp.ele.android.video.exercise.mode.VideoExercise;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 加载习题页面
 */
public class VideoExercisePlugin extends VideoPlugin implements View.OnClickListener, OnShowFromErrorListener, OnExerciseListener {

    /**
     * Container the dots are added to; found in onCreated.
     */
    protected RelativeLayout mRlExercise; // 存放习题的位置
    /**
     * Loaded exercise data; stays null until the provider reports completion.
     */
    protected VideoExercise mVideoExercise; //习题数据
    /**
     * Ensures the exercise is requested only once, on the first play.
     */
    protected boolean mIsFirstPlay = true; // 第一次加载,要判断是否有习题

    private Subscription mSubscription;
    /**
     * Becomes true once all dots are placed; it stops the poll and blocks rebuilding.
     */
    protected boolean isCreateDotView = false; // 绘制点是否完成

    public VideoExercisePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);

        VideoExerciseNotification.newInstance(getAppId());
        VideoExercisePlayer.get(getAppId()).startExerciseReceiver(getContext());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 建立习题点之前，计算宽度
     */
    private void startBuildTask() {
        // Cancels any earlier poll so only one runs at a time.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

        // Length and layout width can be zero until the video and views are ready, so the build is
        // retried every 100 ms on the main thread.
        mSubscription = Observable.interval(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Long aLong) {
                        buildExerciseQuestionsViews();
                        // Once the dots exist, the poll cancels itself and clears the field.
                        if (isCreateDotView && !mSubscription.isUnsubscribed()) {
                            mSubscription.unsubscribe();
                            mSubscription = null;
                        }
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only logged; RxJava ends the subscription on error, so
                        // polling stops without dots.
                        Logger.printStackTrace(throwable);
                    }
                });
    }

    /**
     * 建立习题点
     */
    protected void buildExerciseQuestionsViews() {
        // Without the container, the data or a context, or once the dots are built, each tick does
        // nothing.
        if (mRlExercise != null
                && mVideoExercise != null
                && getContext() != null
                && !isCreateDotView) {

            // Clears earlier dots so a rebuild never duplicates them.
            mRlExercise.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            List<VideoQuestion> questions = mVideoExercise.getVideoQuestions();

            // 视频时长（秒）
            int length = (int) (getLength() / 1000);
            // Returning here leaves isCreateDotView false so the next tick retries. It also avoids
            // dividing by zero below.
            if (length == 0) {
                Log.d(VideoExercisePlugin.class.getSimpleName(), "video length == 0");
                return;
            }
            if (mRlExercise.getWidth() == 0) {
                Log.d(VideoExercisePlugin.class.getSimpleName(), "mRlExercise length == 0");
                return;
            }

            int padding = getSeekBarPaddingValue();
            // The usable track width, excluding the padding on both sides.
            int gap = mRlExercise.getWidth() - padding * 2;
            for (int i = 0; i < questions.size(); i++) {
                VideoQuestion videoQuestion = questions.get(i);

                ImageButton li = (ImageButton) inflater.inflate(R.layout.plt_vd_exercise_question, null);
                // The offset is proportional to the question time. Example: gap 1000, length 200
                // s, a question at 50 s and padding 24 give 50 × 1000 / 200 + 24 = 274 px.
                // Multiplying before dividing keeps integer precision.
                int left = videoQuestion.getQuestionInTime() * gap / length + padding;

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // setMarginStart exists from API 17; older versions fall back to a left margin.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    params.setMarginStart(left);
                } else {
                    params.setMargins(left, 0, 0, 0);
                }

                // The tag carries the question so onClick can read it back.
                li.setTag(videoQuestion);
                mRlExercise.addView(li, params);
                li.setOnClickListener(this);

                Logger.debug(VideoExercisePlugin.class.getSimpleName(), " x = " + left + " length = " + length + " time = " + videoQuestion.getQuestionInTime() + " width = " + mRlExercise.getWidth());
            }

            isCreateDotView = true;
        }
    }

    /**
     * 进入问题
     *
     * @param time
     * @return true: 进入问题
     */
    protected boolean enterQuestion(long time) {
        boolean isEnter = false;
        // hasQuestionAtTime is given whole seconds. The question sent is the first undone one,
        // with the seek flag false.
        if (VideoExercisePlayer.get(getAppId()).hasQuestionAtTime(time / 1000)) {
            VideoQuestion videoQuestion = VideoExercisePlayer.get(getAppId()).findFirstUndoQuestion();
            isEnter = VideoExerciseNotification.getNotificationService(getAppId()).onEnterQuestion(videoQuestion, false);
        }
        return isEnter;
    }


    protected int getSeekBarPaddingValue() {
        // Converts 8 dp to pixels, for example density 3 gives 24. Without a context the padding
        // is 0.
        float scale = getContext() != null ? getContext().getResources().getDisplayMetrics().density : 0;
        return (int) (8 * scale);
    }

    @Override
    public void onAppDestroy() {
        super.onAppDestroy();
        // Stops the build poll before the player and receiver are shut down.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = null;
        VideoExercisePlayer.get(getAppId()).close(getAppId());
        VideoExercisePlayer.get(getAppId()).stopExerciseReceiver();
    }

    @Override
    public boolean onBeforeVideoPlay(Video video, long position) {
        // Only the first play loads data; a missing provider skips loading. The method always
        // returns false.
        if (mIsFirstPlay) {
            mIsFirstPlay = false;
            VideoExerciseProvider mProvider = VideoExercisePlayer.get(getAppId()).getVideoExerciseProvider();
            if (mProvider != null) {
                mProvider.load(new VideoExerciseProvider.OnVideoExerciseLoadListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onLoadComplete(VideoExercise videoExercise) {
                        // Stores the data, notifies listeners and gives it to the player, which
                        // answers the question lookups.
                        mVideoExercise = videoExercise;
                        VideoExerciseNotification.getNotificationService(getAppId()).onLoadComplete(mVideoExercise);
                        VideoExercisePlayer.get(getAppId()).setVideoExercise(mVideoExercise);
                    }

                    @Override
                    public void onLoadFailed(String msg) {
                        VideoExerciseNotification.getNotificationService(getAppId()).onLoadFailed(msg);
                    }
                });
            }
        }

        return false;
    }

    @Override
    public boolean onBeforeVideoSeek(long milliseconds) {
        Log.d("SeekIssue", "onBeforeVideoSeek --> " + milliseconds);
        // Returns true when a listener claimed a question at the seek target.
        return enterQuestion(milliseconds);
    }

    @Override
    public void onClick(View v) {
        // 中断其他插件的耗时动作
        NotificationService.get(getAppId()).onToolBarActionEnd();

        // 显示问题列表
        VideoQuestion videoQuestion = (VideoQuestion) v.getTag();
        // The popup's x is the dot's screen x. Its y is the app height minus the toolbar height,
        // the toolbar's top edge.
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);

        int gap = getVideoPlayer().getToolBar().getHeight();
        int y = getAppHeight() - gap;

        VideoExerciseNotification.getNotificationService(getAppId()).onQuestionPick(videoQuestion, loc[0], y);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mRlExercise = (RelativeLayout) findViewById(R.id.rl_exercise);
        // Resetting the flag lets the dots be rebuilt for a newly created view.
        isCreateDotView = false;
        startBuildTask();
    }

    @Override
    public void onShowFromError() {
        show();
    }

    @Override
    public void onStartExercise(VideoQuestion videoQuestion, Mode mode) {
    }

    @Override
    public void onStopExercise(VideoQuestion videoQuestion) {
        // An answered question resumes playback. An unanswered one is entered again with the seek
        // flag false, which brings back the answer overlay.
        if (videoQuestion.isIsAnswered()) {
            play();
        } else {
            VideoExerciseNotification.getNotificationService(getAppId()).onEnterQuestion(videoQuestion, videoQuestion.isIsAnswered());
        }
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
        Log.d("SeekIssue", "onVideoPositionChanged --> " + getTime());
        // Every position update checks for a question at the current time.
        enterQuestion(getTime());
    }
}
