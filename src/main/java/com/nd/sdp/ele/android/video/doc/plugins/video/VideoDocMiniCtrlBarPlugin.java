/*
 * Small-window control bar that shows the playback position as a seek bar and a "current / total"
 * time label. Both are refreshed when the plugin is created and again on each position change
 * reported by the player.
 */
package com.nd.sdp.ele.android.video.doc.plugins.video;

import android.text.SpannableStringBuilder;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.doc.R;
import com.nd.sdp.ele.android.video.engine.tools.TimeUtils;
import com.nd.sdp.ele.android.video.tools.StringFormat;

/**
 * 视频小窗口控制栏插件
 */

public class VideoDocMiniCtrlBarPlugin extends VideoPlugin {
    private TextView mTvTime;
    private SeekBar mSbVideo;

    public VideoDocMiniCtrlBarPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    /**
     * Formats current and total time with TimeUtils.millisToString and joins them with " / "
     * through StringFormat. It is skipped until onCreated has found the label.
     */
    private void setTime(long time) {
        if (mTvTime != null) {
            // 时间显示更新
            String currentTime = TimeUtils.millisToString(time, false);
            String totalTime = TimeUtils.millisToString(getLength(), false);
            SpannableStringBuilder formattedTime = StringFormat.formatTime(getContext(), currentTime, totalTime, " / ");
            mTvTime.setText(formattedTime);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();

        mTvTime = (TextView) findViewById(R.id.tv_time);

        mSbVideo = (SeekBar) findViewById(R.id.sb_video);
        // The seek bar works in whole seconds: length and time in milliseconds are divided by 1000
        // and truncated, so 95,500 ms gives a max of 95.
        mSbVideo.setMax((int) (getVideoPlayer().getLength() / 1000));
        mSbVideo.setProgress((int) (getVideoPlayer().getTime() / 1000));

        setTime(getTime());
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();

        // Guards against position callbacks that arrive before onCreated has looked up the views.
        if (mSbVideo != null) {
            mSbVideo.setMax((int) (getVideoPlayer().getLength() / 1000));
            mSbVideo.setProgress((int) (getVideoPlayer().getTime() / 1000));
        }

        setTime(getTime());
    }
}
