/*
 * Shows the quality and speed panels together when the settings button is tapped.
 */
package com.nd.sdp.ele.android.video.plugins.setting;

import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.VideoPlugin;

/**
 * The settings button: a tap shows the quality and speed choices.
 */
public class VideoSettingPlugin extends VideoPlugin implements View.OnClickListener {

    public VideoSettingPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        findViewById(R.id.btn_setting).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both panels open at once. A choice in either panel hides the other one as well, so the
        // pair always closes together.
        getPluginContext().getPluginManager().getPlugin("@+id/video_quality").show(true);
        getPluginContext().getPluginManager().getPlugin("@+id/video_rate").show(true);
    }
}
