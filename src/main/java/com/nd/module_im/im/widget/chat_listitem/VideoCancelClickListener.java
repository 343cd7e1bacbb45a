package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The cancel button of a video item that downloads: stops the download.
 */
class VideoCancelClickListener implements View.OnClickListener {

    final ChatItemView_Video videoView;

    VideoCancelClickListener(ChatItemView_Video videoView) {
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
