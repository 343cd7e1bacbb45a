/*
 * A plugin with a single stop button: once onCreated has looked the button up and registered this
 * class as its listener, each tap asks the player's engine to stop. It keeps no playback state and
 * does not change any views after the tap.
 */
package com.nd.sdp.ele.android.video.plugins;

import android.view.View;
import android.widget.ImageButton;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

public class VideoStopPlugin extends VideoPlugin implements View.OnClickListener {

    private ImageButton mBtnStop;

    public VideoStopPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        // Boolean.FALSE unboxes to false, so this block never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // As in the stop handler in AudioCtrlBarPlugin, a tap with no engine
        // does nothing.
        if (getVideoPlayer().getVideoEngine() != null) {
            getVideoPlayer().getVideoEngine().onStop();
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();

        // The button is looked up and wired only here, so taps reach onClick only after onCreated
        // has run.
        mBtnStop = (ImageButton) findViewById(R.id.btn_stop);

        mBtnStop.setOnClickListener(this);
    }
}
