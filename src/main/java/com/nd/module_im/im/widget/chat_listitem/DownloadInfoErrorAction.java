package com.nd.module_im.im.widget.chat_listitem;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * The paused-download lookup of a video item failed; it is only printed.
 */
class DownloadInfoErrorAction implements Action1<Throwable> {

    final ChatItemView_Video videoView;

    DownloadInfoErrorAction(ChatItemView_Video videoView) {
        this.videoView = videoView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
