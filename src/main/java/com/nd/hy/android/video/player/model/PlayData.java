/*
 * Holds the settings for one playback session: what to play (URL, video list, title, cover, start
 * position, quality, subtitles, document, exercise) and where to show it (fragment manager,
 * container id, frame layout). Callers fill it through setters and then pass the whole object to
 * the player controller, as VideoPlayerActivity does in afterCreate. Getters return the stored
 * values as they are, except the frame layout, which is reached through a weak reference. Some
 * fields start with defaults (plugin config, empty title, FitFill scale, Standard quality), and
 * the rest stay null, 0 or false until set.
 */
package com.nd.hy.android.video.player.model;

import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Subtitle;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.sdp.ele.android.video.exercise.mode.VideoExercise;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

public class PlayData implements Serializable {

    /**
     * Default plugin configuration file name, used until setPluginConfig replaces it.
     */
    private String mPluginConfig = "plt_vd_doc_and_exercise.xml";
    /**
     * Starts as an empty string rather than null, so getTitle returns "" until a title is set;
     * setTitle(null) would still store null.
     */
    private String mTitle = "";
    private String mCoverUrl;
    /** 视频开始播放位置 */
    private long startPos;
    /** 是否显示小屏 */
    private boolean mMiniScreen;
    /** 是否debug模式 */
    private boolean debug;

    private Document mDocument;
    private VideoExercise mVideoExercise;
    private List<Subtitle> mSubtitles;
    /**
     * Set by the hosting activity in afterCreate, after the object has been read from the intent.
     */
    private FragmentManager mFragmentManager;
    /**
     * Stays 0 until set; VideoPlayerActivity sets it to the video container id right after reading
     * this object.
     */
    private int mContainerId;
    /** 视频屏幕拉伸方式，默认平铺 */
    private ScaleType mScaleType = ScaleType.FitFill;
    /** 视频播放器界面容器 */
    private WeakReference<FrameLayout> mFrameLayout;
    /** 视频清晰度 */
    private Quality mQuality = Quality.Standard;
    /** 视频地址 */
    private String mVideoUrl;
    /** 视频列表 */
    private List<Video> mVideos;
    /** 当前播放器的信息类型 */
    private MessageType mMessageType;

    /**
     * Reports the flag stored by setMiniScreen; it is false by default.
     */
    public boolean enableMiniScreen() {
        return mMiniScreen;
    }

    public int getContainerId() {
        return mContainerId;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public Document getDocument() {
        return mDocument;
    }

    public FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    public FrameLayout getFrameLayout() {
        // Returns null when setFrameLayout was never called or when the layout has already been
        // garbage collected, so callers must check the result.
        return null != mFrameLayout ? mFrameLayout.get() : null;
    }

    public MessageType getMessageType() {
        return mMessageType;
    }

    public String getPluginConfig() {
        return mPluginConfig;
    }

    public Quality getQuality() {
        return mQuality;
    }

    public ScaleType getScaleType() {
        return mScaleType;
    }

    public long getStartPos() {
        return startPos;
    }

    public List<Subtitle> getSubtitles() {
        return mSubtitles;
    }

    public String getTitle() {
        return mTitle;
    }

    public VideoExercise getVideoExercise() {
        return mVideoExercise;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public List<Video> getVideos() {
        return mVideos;
    }

    public boolean isDebug() {
        return debug;
    }
    // Set Methods================================================

    public void setContainerId(int pContainerId) {
        mContainerId = pContainerId;
    }

    public void setCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setDocument(Document document) {
        mDocument = document;
    }

    public void setFragmentManager(FragmentManager pFragmentManager) {
        mFragmentManager = pFragmentManager;
    }

    public void setFrameLayout(FrameLayout pFrameLayout) {
        // Each call wraps the layout in a new weak reference, so this object never keeps the view
        // alive on its own.
        mFrameLayout = new WeakReference<>(pFrameLayout);
    }

    public void setMessageType(MessageType pMessageType) {
        mMessageType = pMessageType;
    }

    public boolean isValid() {
        // Returns true whatever the fields hold, so it does not check that a URL or video list was
        // set.
        return true;
    }

    public void setMiniScreen(boolean enable) {
        mMiniScreen = enable;
    }

    public void setPluginConfig(String pPluginConfig) {
        mPluginConfig = pPluginConfig;
    }

    public void setQuality(Quality pQuality) {
        mQuality = pQuality;
    }

    public void setScaleType(ScaleType pScaleType) {
        mScaleType = pScaleType;
    }

    public void setStartPos(long startPos) {
        this.startPos = startPos;
    }

    public void setSubtitles(List<Subtitle> subtitles) {
        mSubtitles = subtitles;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setVideoExercise(VideoExercise exercise) {
        mVideoExercise = exercise;
    }

    public void setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
    }

    public void setVideos(List<Video> videos) {
        mVideos = videos;
    }

}
