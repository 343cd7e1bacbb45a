package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A tap on the running progress of a video item pauses its download.
 */
class VideoLoadingClickListener implements View.OnClickListener {

    final ChatItemView_Video videoView;

    VideoLoadingClickListener(ChatItemView_Video videoView) {
        this.videoView = videoView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        videoView.fileManager.downloadPause();
    }
}
