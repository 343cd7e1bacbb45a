/*
 * Radio-button switch between document, video, and document-and-video display. On creation it
 * checks the button matching the player's current mode and broadcasts that mode once through the
 * notification service. It then installs listeners so that each later check stores the new mode in
 * VideoDocPlayer and broadcasts it. The plugin asks to be shown on play start, and both show
 * variants do nothing when the player has no document.
 */
package com.nd.sdp.ele.android.video.doc.plugins.video;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.doc.R;
import com.nd.sdp.ele.android.video.doc.VideoDocNotification;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;
import com.nd.sdp.ele.android.video.doc.model.VideoDisplayMode;

public class VideoDocModePlugin extends VideoPlugin {
    private RadioButton mRbModeDoc, mRbModeVideo, mRbModeVideoAndDoc;

    public VideoDocModePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();

        mRbModeDoc = (RadioButton) findViewById(R.id.rb_document_mode);
        mRbModeVideo = (RadioButton) findViewById(R.id.rb_video_mode);
        mRbModeVideoAndDoc = (RadioButton) findViewById(R.id.rb_video_and_doc_mode);
        // Buttons are checked before the listeners are attached, so this initial selection neither
        // calls setDisplayMode nor sends a second notification. Any mode outside the three cases
        // leaves all buttons unchecked.
        switch (VideoDocPlayer.get(getAppId()).getDisplayMode()) {
            case VIDEO_AND_DOC:
                mRbModeVideoAndDoc.setChecked(true);
                break;
            case DOC:
                mRbModeDoc.setChecked(true);
                break;
            case VIDEO:
                mRbModeVideo.setChecked(true);
                break;
            default:
                break;
        }
        // Announces the starting mode so listeners receive a value before the user picks one.
        VideoDocNotification.getVideoNotificationService(getAppId())
                .onDisplayModeChanged(VideoDocPlayer.get(getAppId()).getDisplayMode());

        mRbModeDoc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Reacts only when this button becomes checked; a call with false is ignored, so a
                // switch stores and broadcasts only the newly chosen mode.
                if (b) {
                    VideoDocPlayer.get(getAppId()).setDisplayMode(VideoDisplayMode.DOC);
                    VideoDocNotification.getVideoNotificationService(getAppId())
                            .onDisplayModeChanged(VideoDisplayMode.DOC);
                }
            }
        });
        mRbModeVideo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    VideoDocPlayer.get(getAppId()).setDisplayMode(VideoDisplayMode.VIDEO);
                    VideoDocNotification.getVideoNotificationService(getAppId())
                            .onDisplayModeChanged(VideoDisplayMode.VIDEO);
                }
            }
        });
        mRbModeVideoAndDoc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    VideoDocPlayer.get(getAppId()).setDisplayMode(VideoDisplayMode.VIDEO_AND_DOC);
                    VideoDocNotification.getVideoNotificationService(getAppId())
                            .onDisplayModeChanged(VideoDisplayMode.VIDEO_AND_DOC);
                }
            }
        });
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();

        show();
    }

    @Override
    public void show() {
        // The mode selector stays hidden for video without a document.
        if (VideoDocPlayer.get(getAppId()).hasDocument()) {
            super.show();
        }
    }

    @Override
    public void show(boolean show) {
        if (VideoDocPlayer.get(getAppId()).hasDocument()) {
            super.show(show);
        }
    }
}
