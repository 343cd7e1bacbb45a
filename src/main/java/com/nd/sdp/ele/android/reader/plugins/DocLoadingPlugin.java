/*
 * Shows a loading screen while a document loads. It starts a frame animation on creation, writes
 * the raw progress number, shows itself on start, hides itself on completion and finishes the
 * plugin context on failure.
 */
package com.nd.sdp.ele.android.reader.plugins;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.R;
import com.nd.sdp.ele.android.reader.core.model.Document;

public class DocLoadingPlugin extends ReaderPlugin {


    protected TextView mTvProgress;
    protected ImageView mLoading;

    public DocLoadingPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();

        mTvProgress = (TextView) findViewById(R.id.tv_progress);
        mLoading = (ImageView) findViewById(R.id.iv_loading);
        // The background resource must be an AnimationDrawable, because the next line casts it and
        // starts the animation.
        mLoading.setBackgroundResource(R.drawable.hy_rd_loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) mLoading.getBackground();
        animationDrawable.start();
    }

    @Override
    public void onDocLoading(int progress) {
        super.onDocLoading(progress);
        // This is null until onCreated runs, so progress that arrives earlier is ignored; a
        // progress of 40 shows as "40".
        if (mTvProgress != null) {
            mTvProgress.setText(String.valueOf(progress));
        }
    }

    @Override
    public void onDocLoadingComplete(Document document) {
        super.onDocLoadingComplete(document);
        hide();
    }

    @Override
    public void onDocLoadingFailed(Exception exception) {
        super.onDocLoadingFailed(exception);
        getPluginContext().finish();
    }

    @Override
    public void onDocLoadingStart() {
        super.onDocLoadingStart();
        show();
    }
}
