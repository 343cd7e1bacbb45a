/*
 * On each position change, puts the cue text for the current time from this app's SubtitlePlayer
 * into the subtitle view; the text is empty when no cue covers that time.
 */
package com.nd.sdp.ele.android.video.plugins.subtitle;

import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.VideoPlugin;

/**
 * Shows the subtitle line for the playing position.
 */
public class SubtitlePlugin extends VideoPlugin {

    protected TextView mTvSubTitle;

    public SubtitlePlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mTvSubTitle = (TextView) findViewById(R.id.tv_subtitle);
    }

    @Override
    public void onVideoPositionChanged() {
        // Skips position events that arrive before onCreated has looked up the view, or when the
        // lookup found nothing.
        if (mTvSubTitle != null) {
            mTvSubTitle.setText(SubtitlePlayer.get(getAppId()).getText(getTime()));
        }
    }
}
