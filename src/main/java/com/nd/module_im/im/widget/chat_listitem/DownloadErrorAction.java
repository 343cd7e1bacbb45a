package com.nd.module_im.im.widget.chat_listitem;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * Error of the check for the downloaded file after a download finished; it is only printed and the
 * item stays as it is.
 */
class DownloadErrorAction implements Action1<Throwable> {

    final ChatItemView_File fileView;

    DownloadErrorAction(ChatItemView_File fileView) {
        this.fileView = fileView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
