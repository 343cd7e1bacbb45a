/*
 * Lays out the video, document, page-number and overlay frames of a combined video and document
 * player to match the current display mode. Modes come from onDisplayModeChanged or are read from
 * the VideoDocPlayer in onModeChanged. Both paths go through changeViewByDisplayMode, which only
 * stores the mode until onCreated has looked up the frames and then replays it. The three mode
 * methods pass sizes to the frames, and when not in full screen they give the video -1, -1 and the
 * document 0, 0. Toolbar visibility is kept in a field and sets the video's bottom margin in full
 * screen.
 */
package com.nd.sdp.ele.android.video.doc.plugins;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.core.listener.OnToolBarListener;
import com.nd.sdp.ele.android.video.doc.R;
import com.nd.sdp.ele.android.video.doc.VideoDocNotification;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;
import com.nd.sdp.ele.android.video.doc.listener.OnDisplayModeChangeListener;
import com.nd.sdp.ele.android.video.doc.model.VideoDisplayMode;
import com.nd.sdp.ele.android.video.doc.widget.SizeFrameLayout;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.plugins.entry.EntryPlugin;

public class VideoDocEntryPlugin extends EntryPlugin implements OnToolBarListener, OnDisplayModeChangeListener {
    private FrameLayout mFrOverLay;
    private SizeFrameLayout mFrVideo;
    private SizeFrameLayout mFrDoc;
    private SizeFrameLayout mFrPageNumber;

    /**
     * Mode held back while the frames are not yet found; it is applied at the end of onCreated.
     */
    private VideoDisplayMode mVideoDisplayMode;
    private boolean mToolBarIsVisible = true;
    private boolean isViewCreated = false;

    public VideoDocEntryPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);

        // Builds a VideoDocPlayer and a notification instance for this app id; the plugins here
        // look the player up later with VideoDocPlayer.get(getAppId()).
        VideoDocPlayer.Builder builder = new VideoDocPlayer.Builder(getAppId());
        VideoDocPlayer docPlayer = builder.build();

        VideoDocNotification.newVideoInstance(getAppId());

    }


    private void changeViewByDisplayMode(VideoDisplayMode displayMode) {
        // The frame fields are null until onCreated, so the mode is only remembered here and
        // replayed there.
        if (!isViewCreated) {
            mVideoDisplayMode = displayMode;
            return;
        }

        switch (displayMode) {
            case VIDEO_ONLY:
                videoMode();
                break;
            case DOC_ONLY:
                docMode();
                break;
            case VIDEO_AND_DOC:
                videoAndDocMode();
                break;
        }
    }

    /**
     * Gives the document the whole app area in full screen and leaves the video frame visible.
     * Unlike the other modes, the overlay visibility is not changed here.
     */
    private void docMode() {

        int fgVideoHeight = 0;
        int fgVideoWidth = 0;

        int docHeight = 0;
        int docWidth = 0;


        docWidth = getAppWidth();
        docHeight = getAppHeight();

        if (!isFullScreen()) {
            fgVideoWidth = -1;
            fgVideoHeight = -1;
            docHeight = 0;
            docWidth = 0;
        }

        mFrPageNumber.setVisibility(View.VISIBLE);
        mFrDoc.setVisibility(View.VISIBLE);

        mFrDoc.setSize(docWidth, docHeight);
        mFrVideo.setSize(fgVideoWidth, fgVideoHeight);

        invalidateIfToolBarIsVisible();
    }

    private void resetVideoMargin() {
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mFrVideo.getLayoutParams();
    layoutParams.setMargins(0, 0, 0, 0);
    mFrVideo.setLayoutParams(layoutParams);
}

    /**
     * Sets the player's current scale again to make the video content plugin redraw at the new
     * frame size.
     */
    private void forceShowContentPlugin() {
        getVideoPlayer().setScale(getVideoPlayer().getScale());
    }

    /**
     * The video frame gets a bottom margin of the control-bar height only when the toolbar is
     * visible and the player is in full screen; otherwise the margin is reset to 0.
     */
    private void invalidateIfToolBarIsVisible() {

        int bottomMargin = 0;
        if (mToolBarIsVisible && isFullScreen()) {
            bottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.plt_vd_ctrl_bar_height);
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mFrVideo.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, bottomMargin);
        mFrVideo.setLayoutParams(layoutParams);

    }



    private void videoAndDocMode() {
        int fgVideoHeight = 0;
        int fgVideoWidth = 0;

        int docHeight = 0;
        int docWidth = 0;

        int pageNumberHeight = 0;
        int pageNumberWidth = 0;


        // Sizes the document 4:3 at full app height, gives the rest of the width to the
        // page-number column, and places a 4:3 video of that width above it. For example, with a
        // 1920x1080 app the document is 1440x1080, the column is 480 wide, and the video is
        // 480x360. The page-number frame height is 1080 minus 360 minus the control-bar height.
        docWidth = getAppHeight() * 4 / 3;
        docHeight = getAppHeight();

        pageNumberWidth = getAppWidth() - docWidth;
        fgVideoWidth = pageNumberWidth;
        fgVideoHeight = fgVideoWidth * 3 / 4;

        pageNumberHeight = getAppHeight() - (fgVideoHeight + getContext().getResources().getDimensionPixelSize(R.dimen.plt_vd_ctrl_bar_height));

        // Only the video and document sizes are replaced outside full screen; the page-number
        // frame still gets the computed size.
        if (!isFullScreen()) {
            fgVideoHeight = -1;
            fgVideoWidth = -1;
            docHeight = 0;
            docWidth = 0;
        }

        mFrDoc.setVisibility(View.VISIBLE);
        mFrPageNumber.setVisibility(View.VISIBLE);
        mFrOverLay.setVisibility(View.VISIBLE);

        mFrDoc.setSize(docWidth, docHeight);
        mFrVideo.setSize(fgVideoWidth, fgVideoHeight);
        mFrPageNumber.setSize(pageNumberWidth, pageNumberHeight);

        forceShowContentPlugin();
        invalidateIfToolBarIsVisible();

    }


    /**
     * The video takes the frame as -1, -1 with zero margins, and the document, page-number and
     * overlay frames are removed from layout.
     */
    private void videoMode() {
        mFrDoc.setVisibility(View.GONE);
        mFrPageNumber.setVisibility(View.GONE);
        mFrOverLay.setVisibility(View.GONE);
        mFrVideo.setSize(-1, -1);

        resetVideoMargin();
        forceShowContentPlugin();
    }


    @Override
    public void onCreated() {
        super.onCreated();


        mFrVideo = (SizeFrameLayout) findViewById(R.id.fr_video_content);
        mFrDoc = (SizeFrameLayout) findViewById(R.id.fr_video_doc);
        mFrPageNumber = (SizeFrameLayout) findViewById(R.id.fr_video_doc_page_number);
        mFrOverLay = (FrameLayout) findViewById(R.id.fr_doc_video_overlay);

        // Must be set before the replay below, or changeViewByDisplayMode would only store the
        // mode again.
        isViewCreated = true;

        if (mVideoDisplayMode != null) {
            changeViewByDisplayMode(mVideoDisplayMode);
        }


    }


    @Override
    public void onAppDestroy() {
        super.onAppDestroy();

        // Closing errors are only printed, so app teardown continues.
        try {
            VideoDocPlayer.get(getAppId()).close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onToolBarStateChanged(boolean visible) {
        // Stored before the try, so the later margin calculation sees the new value even if the
        // resize below fails.
        mToolBarIsVisible = visible;

        try {
            VideoDisplayMode mode = VideoDocPlayer.get(getAppId()).getDisplayMode();
            // Only the combined mode depends on the toolbar; it repeats the document and video
            // sizing of videoAndDocMode but leaves the page-number frame as it is.
            if (mode != VideoDisplayMode.VIDEO_AND_DOC) {
                return;
            }

            int fgVideoHeight = 0;
            int fgVideoWidth = 0;

            int docHeight = 0;
            int docWidth = 0;

            int pageNumberWidth = 0;


            docWidth = getAppHeight() * 4 / 3;
            docHeight = getAppHeight();

            pageNumberWidth = getAppWidth() - docWidth;
            fgVideoWidth = pageNumberWidth;
            fgVideoHeight = fgVideoWidth * 3 / 4;

            if (!isFullScreen()) {
                fgVideoHeight = -1;
                fgVideoWidth = -1;
                docHeight = 0;
                docWidth = 0;
            }

            mFrDoc.setSize(docWidth, docHeight);
            mFrVideo.setSize(fgVideoWidth, fgVideoHeight);

            invalidateIfToolBarIsVisible();
        } catch (Exception e) {
            // 有可能还没初始化
        }

    }

    @Override
    public void onToolBarActionStart() {
    }

    @Override
    public void onToolBarActionEnd() {
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
        // Reads the mode from the player instead of a stored value, so a screen mode change
        // re-lays out with the player's current display mode.
        changeViewByDisplayMode(VideoDocPlayer.get(getAppId()).getDisplayMode());
    }

    @Override
    public void onDisplayModeChanged(VideoDisplayMode mode) {
        changeViewByDisplayMode(mode);
    }


    @Override
    public void onPlayErrorFinish(ErrorInfo errorInfo) {
        // Makes this plugin visible again once a playback error has finished.
        show();
    }



}
