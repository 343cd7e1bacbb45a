/*
 * Rx action that stores each emitted Uri in the ChatBottomView's imageUri, replacing any earlier
 * one.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class UriSetter implements Action1 {
    final ChatBottomView view;

    UriSetter(ChatBottomView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setUri(Uri uri) {
        view.imageUri = uri;
    }

    @Override
    public void call(Object o) {
        // The raw Object is cast to Uri, so any other type throws ClassCastException.
        setUri((Uri) o);
    }
}
