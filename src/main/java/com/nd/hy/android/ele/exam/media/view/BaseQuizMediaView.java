/*
 * Base for the inline quiz audio and video widgets: a subclass supplies the layout and the play
 * action, and this class inflates the layout, loads the cover image and wires the tap.
 * onCreateView must run first, because it calls initView, which finds the cover layout and the
 * media frame. It also gives the frame a new id from MediaPlayHelper. That id goes to the load
 * listener and is read back by subclasses to tell the player where to draw. Tapping the cover
 * checks the network, then calls play with the cover layout.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.ele.exam.media.helper.MediaPlayHelper;
import com.nd.hy.android.ele.exam.media.listener.MediaViewLoadListener;
import com.nd.hy.android.ele.exam.media.model.MediaResource;
import com.nd.hy.ele.exam.media.R;

/**
 * 音视频控件的基类
 */

abstract class BaseQuizMediaView {

    /**
     * Set in initView, so it stays null until onCreateView has run.
     */
    protected RelativeLayout mRlCoverLayout;
    protected FrameLayout mFlVideo;
    private MediaResource mMediaResource;
    private FragmentActivity mFragmentActivity;
    private MediaViewLoadListener mMediaViewLoadListener;

    public BaseQuizMediaView(FragmentActivity activity, MediaResource mediaResource, MediaViewLoadListener listener){
        this.mFragmentActivity = activity;
        this.mMediaResource = mediaResource;
        this.mMediaViewLoadListener = listener;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Called with the cover layout when the cover image is tapped and the network is available.
     */
    protected abstract void play(View coverView);

    public FragmentActivity getActivity() {
        return mFragmentActivity;
    }

    /**
     * 初始化视图
     *
     * @param contentView  contentView
     * @param mediaResource mediaResource
     */
    protected void initView(View contentView, MediaResource mediaResource){
        mRlCoverLayout = (RelativeLayout) contentView.findViewById(R.id.rl_front_cover);
        ImageView ivCover = (ImageView) contentView.findViewById(R.id.iv_front_cover);
        // Runs before the cover image loads and before the click listener is set, so the frame
        // already carries its new id when the listener is told.
        setVideoLayoutId(contentView);
        // 播放封面图片
        Glide.with(ivCover.getContext()).load(mediaResource.getFrontCoverUrl()).placeholder(R.drawable.ele_exam_bg_media_default).into(ivCover);
        ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network a toast is shown and play is never reached.
                if(!NetStateManager.onNet2()) {
                    showMessage(R.string.ele_exam_media_network_error);
                    return;
                }
                play(mRlCoverLayout);
            }
        });
    }

    /**
     * 设置当前布局唯一ID
     */
    private void setVideoLayoutId(View contentView) {
        mFlVideo = (FrameLayout) contentView.findViewById(R.id.fl_media);
        // Replaces the frame's layout-file id with the one from MediaPlayHelper, so R.id.fl_media
        // no longer finds this frame. The player is later pointed at the new id.
        int videoLayoutId = MediaPlayHelper.getInstance().getMediaLayoutId();
        mFlVideo.setId(videoLayoutId);
        if (mMediaViewLoadListener != null){
            mMediaViewLoadListener.onMediaLoadSuccess(videoLayoutId);
        }
        Ln.d("videoLayoutId:%1$d", videoLayoutId);
    }

    /**
     * Reads the id assigned in setVideoLayoutId, so it is valid only after onCreateView.
     */
    protected int getVideoLayoutId() {
        return mFlVideo.getId();
    }

    public MediaResource getMediaResource() {
        return mMediaResource;
    }

    /**
     * Inflates with no parent, so the root's layout params take effect only once the caller adds
     * the view to a container.
     */
    protected View onCreateView(){
        View contentView = LayoutInflater.from(mFragmentActivity).inflate(getLayoutId(), null);
        initView(contentView, mMediaResource);
        return contentView;
    }

    protected void showMessage(@StringRes int msg){
        showMessage(getActivity().getString(msg));
    }

    protected void showMessage(String msg){
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
