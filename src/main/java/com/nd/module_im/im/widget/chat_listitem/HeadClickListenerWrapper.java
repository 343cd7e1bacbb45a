package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Hands an avatar tap of a box item to the chat's head listener with the item's message; without a
 * listener the default avatar action runs.
 */
class HeadClickListenerWrapper implements View.OnClickListener {

    final ChatItemView_Box boxView;
    final BaseChatItemViewHelper.HeadClickListener listener;

    HeadClickListenerWrapper(ChatItemView_Box boxView, BaseChatItemViewHelper.HeadClickListener listener) {
        this.boxView = boxView;
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v, boxView.boxMessage);
        } else {
            new BoxAvatarClickListener(boxView).onClick(v);
        }
    }
}
