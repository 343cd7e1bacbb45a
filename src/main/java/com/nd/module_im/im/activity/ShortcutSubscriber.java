/*
 * Rx subscriber that takes a nickname and icon Pair and adds a shortcut through ShortcutUtils that
 * opens the chat with FriendDetailActivity.userId; any error in the stream shows the
 * im_chat_failed toast instead.
 */
package com.nd.module_im.im.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ShortcutUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class ShortcutSubscriber extends Subscriber {

    final FriendDetailActivity activity;

    ShortcutSubscriber(FriendDetailActivity activity) {
        super();
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void shareShortcut(Pair<CharSequence, Bitmap> result) {
        // The conversation type is 3 when userId equals this one fixed id, and 1 for every other
        // user.
        int conversationType = "281474976720003".equals(activity.userId) ? 3 : 1;

        // The application context is used both to build the intent and to add the shortcut; the
        // pair's first value gives the label through toString, and its second value gives the
        // icon.
        Intent intent = ChatShortCutActivity.createIntent(activity.getApplicationContext(), activity.userId, conversationType);
        ShortcutUtils.addShortcut(activity.getApplicationContext(), intent, result.first.toString(), false, result.second);
    }

    /*
     * (non-Javadoc)
     *
     * @see rx.Observer#onCompleted()
     */
    @Override
    public void onCompleted() {
        // no-op
    }

    /*
     * (non-Javadoc)
     *
     * @see rx.Observer#onError(java.lang.Throwable)
     */
    @Override
    public void onError(Throwable e) {
        ToastUtils.display(activity, R.string.im_chat_failed);
    }

    /*
     * (non-Javadoc)
     *
     * @see rx.Observer#onNext(java.lang.Object)
     */
    @Override
    public void onNext(Object t) {
        shareShortcut((Pair<CharSequence, Bitmap>) t);
    }
}
