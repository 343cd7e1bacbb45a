/*
 * Loading overlay that, once created, sets a frame animation as the background of the iv_loading
 * image and starts it, leaving all other loading behavior to the base plugin.
 */
package com.nd.sdp.ele.android.video.doc.plugins.video;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.doc.R;
import com.nd.sdp.ele.android.video.plugins.loading.BaseLoadingPlugin;

public class VideoDocLoadingPlugin extends BaseLoadingPlugin {
    private ImageView mIvLoading;

    public VideoDocLoadingPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();

        mIvLoading = (ImageView) findViewById(R.id.iv_loading);
        mIvLoading.setBackgroundResource(R.drawable.plt_vd_loading);
        // The cast holds only while plt_vd_loading is an animation-list drawable; getBackground
        // returns the drawable set on the line above.
        AnimationDrawable viewsRank = (AnimationDrawable) mIvLoading.getBackground();
        viewsRank.start();
    }
}
