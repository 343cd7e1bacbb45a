/*
 * Base plugin for the video document player that receives the reader's document loading callbacks.
 * All four handlers are empty, so subclasses override only the events they need.
 */
package com.nd.sdp.ele.android.video.doc.plugins.base;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.video.VideoPlugin;

public class VideoDocPlugin extends VideoPlugin implements OnDocLoadingListener {
    public VideoDocPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onDocLoadingComplete(Document document) {

    }

    @Override
    public void onDocLoadingFailed(Exception e) {

    }

    @Override
    public void onDocLoading(int progress) {

    }

    @Override
    public void onDocLoadingStart() {

    }
}
