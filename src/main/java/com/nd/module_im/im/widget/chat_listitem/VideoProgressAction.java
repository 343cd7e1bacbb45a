package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * A tap on the video's picture opens it in the viewer, which downloads it first when needed.
 */
class VideoProgressAction implements Action1<View> {

    final ChatItemView_Video videoView;

    VideoProgressAction(ChatItemView_Video videoView) {
        this.videoView = videoView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(View view) {
        if (videoView.photoViewer != null) {
            videoView.photoViewer.getClickListener().onClick(view);
        }
    }
}
