/*
 * Forwards each single tap-up on the document to the NotificationService for this app id, so
 * listeners on the video side can react to taps on the document.
 */
package com.nd.sdp.ele.android.video.doc.plugins.doc;

import android.view.MotionEvent;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.listener.OnGestureListener;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.ele.android.video.core.NotificationService;

public class SingleTapUpPlugin extends ReaderPlugin implements OnGestureListener {
    public SingleTapUpPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onGestureSingleTapUp(MotionEvent e) {
        NotificationService.get(getAppId()).onGestureSingleTab(e);
    }
}
