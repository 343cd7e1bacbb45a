/*
 * Full-screen activity that plays a single video described by a PlayData passed in the intent.
 * BaseActivity calls its hooks in this order: getIntentData reads the PlayData and sets its
 * container id, initView finds the video frame, and afterCreate wraps the URL in one Video,
 * attaches the fragment manager and frame, and starts playback through a lazily created
 * VideoPlayerCtrl. Pressing back stops that same controller.
 */
package com.nd.hy.android.video.player.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.nd.hy.android.video.player.R;
import com.nd.hy.android.video.player.VideoPlayerCtrl;
import com.nd.hy.android.video.player.model.PlayData;
import com.nd.hy.android.video.player.view.base.BaseActivity;
import com.nd.hy.android.video.player.view.widget.CusLoadingDialog;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.tools.VideoTypeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放页面，集成 VideoPlayerCtrl
 */
public class VideoPlayerActivity extends BaseActivity {

    /**
     * Key under which callers must put the PlayData extra; getIntentData reads the same "event"
     * key.
     */
    public static final String INTENT_EVENT = "event";

    private FrameLayout mFlVideo;
    private Dialog mLoadingDialog;
    /**
     * Created lazily by getVideoPlayerCtrl so that afterCreate and onBack share one controller.
     */
    private VideoPlayerCtrl mVideoPlayerCtrl;
    private PlayData mEvent;

    private void hideLoading() {
        if (null != mLoadingDialog) {
            mLoadingDialog.dismiss();
        }
    }

    private void onBack() {
        getVideoPlayerCtrl().stop();
    }

    private void showLoading(int pResid) {
        // Each call replaces the stored dialog, so hideLoading dismisses only the most recent one.
        mLoadingDialog = CusLoadingDialog.getDialog(this, pResid, false);
        mLoadingDialog.show();
    }

    /**
     * 布局实例化之后调用，构建视频数据并开始播放
     *
     * @param pSavedInstanceState 保存的状态
     */
    @Override
    protected void afterCreate(Bundle pSavedInstanceState) {
        // The player receives a list that always holds this one video, built from the PlayData
        // fields.
        List<Video> videos = new ArrayList<>();
        Video video = new Video();
        video.setTitle(mEvent.getTitle());
        video.setQuality(mEvent.getQuality());
        video.setVideoUrl(mEvent.getVideoUrl());
        // The URL also serves as the video id, so two PlayData objects with the same URL get the
        // same id.
        video.setVideoId(mEvent.getVideoUrl());
        // A Manual last-position type together with the start position makes playback resume from
        // the given start position.
        video.setLastPositionType(Video.LastPositionType.Manual);
        video.setLastPosition(mEvent.getStartPos());
        // The video type is inferred from the URL.
        video.setType(VideoTypeUtil.getTypeFromUrl(mEvent.getVideoUrl()));
        videos.add(video);
        mEvent.setVideos(videos);
        mEvent.setFragmentManager(getSupportFragmentManager());
        // mFlVideo is already set, because BaseActivity runs initView before afterCreate.
        mEvent.setFrameLayout(mFlVideo);
        getVideoPlayerCtrl().playVideo(this, mEvent, true);
    }

    /**
     * 该方法是在setContent之前调用，在这里添加setContent之前所需要的处理方法
     *
     * @param pSavedInstanceState 保存的状态
     */
    @Override
    protected void beforeCreate(Bundle pSavedInstanceState) {

    }

    /**
     * 获取页面中的intent内容，在该方法内部对数据进行接收，并赋值给相关的内部参数
     *
     * @param pIntent 用于进行intent的接收
     */
    @Override
    protected void getIntentData(Intent pIntent) {
        // If the extra is missing, mEvent is null and the next line throws a NullPointerException.
        mEvent = (PlayData) pIntent.getSerializableExtra("event");
        mEvent.setContainerId(R.id.fl_video);
    }

    /**
     * 设置布局ID
     *
     * @return 布局资源ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.plt_vp_activity_video_player;
    }

    public VideoPlayerCtrl getVideoPlayerCtrl() {
        if (mVideoPlayerCtrl == null) {
            mVideoPlayerCtrl = new VideoPlayerCtrl();
        }
        return mVideoPlayerCtrl;
    }

    /**
     * 页面控件的实例化初始化
     */
    @Override
    protected void initView() {
        mFlVideo = (FrameLayout) findViewById(R.id.fl_video);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then the controller is stopped.
        super.onBackPressed();
        onBack();
    }
}
