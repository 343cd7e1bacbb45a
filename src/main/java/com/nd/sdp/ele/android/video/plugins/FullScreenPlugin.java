/*
 * Video plugin that binds the full-screen button once its view is created and switches full-screen
 * mode on each click. When the player reports that it is leaving the error state, the plugin shows
 * itself again.
 */
package com.nd.sdp.ele.android.video.plugins;

import android.view.View;
import android.widget.ImageButton;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.listener.OnShowFromErrorListener;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 全屏插件
 */
public class FullScreenPlugin extends VideoPlugin implements View.OnClickListener , OnShowFromErrorListener {

    private ImageButton mBtnFullScreen;
    public FullScreenPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        // Reads the current mode and requests the opposite, so one button handles both entering
        // and leaving full screen.
        setFullScreen(!isFullScreen());
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // Runs after super.onCreated(); the cast throws ClassCastException if btn_full_screen is
        // not an ImageButton.
        mBtnFullScreen = (ImageButton) findViewById(R.id.btn_full_screen);
        mBtnFullScreen.setOnClickListener(this);
    }

    @Override
    public void onShowFromError() {
        show();
    }
}
