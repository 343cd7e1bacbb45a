/*
 * Error callback for a file chat item's Rx chain. call forwards the throwable to onError, which
 * only prints its stack trace and leaves the item view unchanged.
 */
package com.nd.module_im.im.widget.chat_listitem;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class FileOpenErrorAction implements Action1<Throwable> {

    final ChatItemView_File itemView;

    FileOpenErrorAction(ChatItemView_File itemView) {
        this.itemView = itemView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public void onError(Throwable t) {
        t.printStackTrace();
    }

    @Override
    public void call(Throwable o) {
        onError(o);
    }
}
