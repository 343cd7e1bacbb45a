/*
 * Watches connectivity broadcasts from onCreated() until onAppDestroy(). When the network becomes
 * mobile during playback, it pauses and shows this plugin's prompt; the continue button hides the
 * prompt and resumes.
 */
package com.nd.sdp.ele.android.video.plugins.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.plugins.network.core.NetworkType;
import com.nd.sdp.ele.android.video.plugins.network.core.NetworkUtil;

/**
 * Pauses playback and asks the user when the device moves to a mobile network.
 */
public class VideoNetworkMobilePlugin extends VideoPlugin implements View.OnClickListener {

    private BroadcastReceiver mReceiver;

    public VideoNetworkMobilePlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        View goOn = findViewById(R.id.btn_continue_play);
        if (goOn != null) {
            goOn.setOnClickListener(this);
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onChange(NetworkUtil.getConnectivityStatus(context));
            }
        };
        // Registered with the plugin's context and unregistered in onAppDestroy(); the null check
        // there stops a second unregister.
        getContext().registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void onChange(NetworkType networkType) {
        // Only a switch to mobile while playing acts; Wi-Fi or loss of connection leaves the state
        // and the prompt as they are.
        if (networkType == NetworkType.TypeMobile && getVideoPlayer().isPlaying()) {
            pause();
            show();
        }
    }

    @Override
    public void onClick(View v) {
        // Hides the prompt before resuming, so it does not cover the video.
        hide();
        play();
    }

    @Override
    public void onAppDestroy() {
        super.onAppDestroy();
        if (mReceiver != null) {
            getContext().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }
}
