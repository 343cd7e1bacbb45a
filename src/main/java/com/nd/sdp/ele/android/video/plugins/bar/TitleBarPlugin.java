/*
 * Shows the current video's title, set on creation and again after each video starts playing. The
 * back button first leaves full screen and only closes the player when the view is not full
 * screen.
 */
package com.nd.sdp.ele.android.video.plugins.bar;

import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.model.Video;

/**
 * Title bar: the video's title and a back button that leaves full screen or closes the player.
 */
public class TitleBarPlugin extends VideoPlugin implements View.OnClickListener {

    protected TextView mTvTitle;

    public TitleBarPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        View back = findViewById(R.id.btn_back);
        if (back != null) {
            back.setOnClickListener(this);
        }
        setTitle();
    }

    @Override
    public void onAfterVideoPlay(Video video, long position) {
        setTitle();
    }

    private void setTitle() {
        Video video = getVideo();
        // A missing view, video or title leaves the previous text in place.
        if (mTvTitle != null && video != null && video.getTitle() != null) {
            mTvTitle.setText(video.getTitle());
        }
    }

    @Override
    public void onClick(View v) {
        if (isFullScreen()) {
            setFullScreen(false);
        } else {
            // Reached only when not in full screen, so a single back press never both leaves full
            // screen and finishes.
            getVideoPlayer().finish();
        }
    }
}
