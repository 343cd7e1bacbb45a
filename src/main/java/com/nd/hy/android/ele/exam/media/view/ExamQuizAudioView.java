/*
 * Audio variant of the quiz media widget. The static create methods build an instance and return
 * its inflated view. Tapping the cover builds a MediaConfig from the activity, the frame id, the
 * resource, the cover layout and an optional control-bar plugin path, then hands it to
 * MediaPlayHelper.startAudio.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.hy.android.ele.exam.media.config.MediaConfig;
import com.nd.hy.android.ele.exam.media.helper.MediaPlayHelper;
import com.nd.hy.android.ele.exam.media.listener.MediaViewLoadListener;
import com.nd.hy.android.ele.exam.media.model.MediaResource;
import com.nd.hy.ele.exam.media.R;

/**
 * 创建视音频控制面板
 */

class ExamQuizAudioView extends BaseQuizMediaView {
    /**
     * Null when the three-argument constructor is used; it is passed to MediaConfig as is.
     */
    private String mAudioCtrBarPluginPath;

    public ExamQuizAudioView(FragmentActivity activity, MediaResource mediaResource, MediaViewLoadListener listener) {
        super(activity, mediaResource, listener);
    }

    public ExamQuizAudioView(FragmentActivity activity, MediaResource mediaResource, String audioCtrBarPluginPath, MediaViewLoadListener listener) {
        super(activity, mediaResource, listener);
        this.mAudioCtrBarPluginPath = audioCtrBarPluginPath;
    }

    /**
     * The caller keeps only the view. The instance stays reachable through the cover's anonymous
     * click listener, which play needs.
     */
    public static View create(FragmentActivity activity, MediaResource mediaResource, MediaViewLoadListener listener) {
        return new ExamQuizAudioView(activity, mediaResource, listener).onCreateView();
    }

    public static View create(FragmentActivity activity, MediaResource mediaResource, String audioCtrBarPluginPath, MediaViewLoadListener listener) {
        return new ExamQuizAudioView(activity, mediaResource, audioCtrBarPluginPath, listener).onCreateView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exam_quiz_audio_view;
    }

    @Override
    protected void play(View coverView) {
        // The frame id comes from the base class, so this works only after onCreateView has
        // assigned it.
        MediaConfig config = new MediaConfig.Builder()
                .setFragmentActivity(getActivity())
                .setFlMediaId(getVideoLayoutId())
                .setMediaResource(getMediaResource())
                .setCoverView(coverView)
                .setAudioCtrBarPluginPath(mAudioCtrBarPluginPath)
                .build();
        MediaPlayHelper.getInstance().startAudio(config);
    }
}
