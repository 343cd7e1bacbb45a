/*
 * Error callback for the storage-permission request made by FileDownloadClickListener. call passes
 * the throwable to onError, which only prints its stack trace, so no download starts on this path.
 */
package com.nd.module_im.im.widget.chat_listitem;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class FileDownloadErrorAction implements Action1<Throwable> {

    final FileDownloadClickListener clickListener;

    FileDownloadErrorAction(FileDownloadClickListener clickListener) {
        this.clickListener = clickListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public void onError(Throwable throwable) {
        throwable.printStackTrace();
    }


    @Override
    public void call(Throwable o) {
        onError(o);
    }
}
