/*
 * Receives the name-and-avatar Pair from createShortcut and adds a shortcut whose intent comes
 * from ChatShortCutActivity for chatId. Any failure while building the pair shows the generic
 * chat-failed toast, and completion needs no action.
 */
package com.nd.module_im.psp.ui.officialaccount;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.activity.ChatShortCutActivity;
import com.nd.module_im.im.util.ShortcutUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class ShortcutSubscriber extends Subscriber {
    final PspDetailPresenter presenter;
    final Context context;
    final String chatId;

    ShortcutSubscriber(PspDetailPresenter presenter, Context context, String chatId) {
        this.presenter = presenter;
        this.context = context;
        this.chatId = chatId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.display(context, R.string.im_chat_failed);
    }

    @Override
    public void onNext(Object o) {
		openShortcut((Pair<CharSequence, Bitmap>) o);
	}

    public void openShortcut(Pair<CharSequence, Bitmap> o) {
        Intent intent = ChatShortCutActivity.createIntent(context, chatId, 4);
        // first is the display name from ContactCacheManager and second the avatar bitmap,
        // following PairCombiner's order.
        ShortcutUtils.addShortcut(context, intent, o.first.toString(), false, o.second);
    }
}
