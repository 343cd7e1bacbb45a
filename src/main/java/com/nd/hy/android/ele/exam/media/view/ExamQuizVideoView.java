/*
 * Video variant of the quiz media widget. After the base class sets up the cover and the frame, it
 * waits for the first global layout pass, when the frame has a measured width. It then gives both
 * the frame and the cover layout a 16:9 height based on that width. Tapping the cover builds a
 * MediaConfig with the activity, frame id, resource and cover layout and passes it to
 * MediaPlayHelper.startVideo.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.nd.hy.android.ele.exam.media.config.MediaConfig;
import com.nd.hy.android.ele.exam.media.helper.MediaPlayHelper;
import com.nd.hy.android.ele.exam.media.listener.MediaViewLoadListener;
import com.nd.hy.android.ele.exam.media.model.MediaResource;
import com.nd.hy.ele.exam.media.R;

/**
 * 创建视频控制面板
 */

class ExamQuizVideoView extends BaseQuizMediaView {

    public ExamQuizVideoView(FragmentActivity activity, MediaResource mediaResource, MediaViewLoadListener listener) {
        super(activity, mediaResource, listener);
    }

    public static View create(FragmentActivity activity, MediaResource mediaResource, MediaViewLoadListener listener) {
        return new ExamQuizVideoView(activity, mediaResource, listener).onCreateView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exam_quiz_video_view;
    }

    @Override
    protected void initView(View contentView, MediaResource mediaResource) {
        super.initView(contentView, mediaResource);
        // Must follow super.initView, which assigns mFlVideo and mRlCoverLayout; before that call
        // both are null.
        observerVideoLayout(mFlVideo, mRlCoverLayout);
    }

    /**
     * 获取小窗口播放高度
     *
     * @param flVideo 视频布局
     * @param rlCover 封面布局
     */
    private void observerVideoLayout(final FrameLayout flVideo, final RelativeLayout rlCover) {
        // The width is zero right after inflation, so the height is set on the first layout pass
        // instead.
        flVideo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the height change, which causes another
                // layout, does not run it again. mFlVideo is the same view as flVideo here.
                mFlVideo.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                setVideoMiniScreenSize(flVideo, rlCover);
            }
        });
    }

    /**
     * 视频16:9
     *
     * @param videoLayout 视频布局
     * @param coverLayout 封面布局
     */
    private void setVideoMiniScreenSize(FrameLayout videoLayout, RelativeLayout coverLayout) {
        // Integer math: a 1080-pixel width gives 1080 * 9 / 16 = 607 pixels, with the .5
        // truncated.
        int height = videoLayout.getWidth() * 9 / 16;
        ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
        layoutParams.height = height;
        videoLayout.setLayoutParams(layoutParams);
        // The cover gets the same height so it matches the video area.
        ViewGroup.LayoutParams coverLayoutParams = coverLayout.getLayoutParams();
        coverLayoutParams.height = height;
        coverLayout.setLayoutParams(coverLayoutParams);
    }

    @Override
    protected void play(View coverView) {
        MediaConfig config = new MediaConfig.Builder()
                .setFragmentActivity(getActivity())
                .setFlMediaId(getVideoLayoutId())
                .setMediaResource(getMediaResource())
                .setCoverView(coverView)
                .build();
        MediaPlayHelper.getInstance().startVideo(config);
    }
}
