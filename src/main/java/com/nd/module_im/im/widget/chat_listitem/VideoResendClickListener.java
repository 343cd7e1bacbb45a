package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The failure icon of a video item: sends or downloads it again, as the side of the item decides.
 */
class VideoResendClickListener implements View.OnClickListener {

    final ChatItemView_Video videoView;

    VideoResendClickListener(ChatItemView_Video videoView) {
        this.videoView = videoView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        videoView.fileManager.doOnFailedIconClicked();
    }
}
