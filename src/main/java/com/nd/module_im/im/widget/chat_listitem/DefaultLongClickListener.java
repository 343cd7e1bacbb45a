package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A long press inside a text item's text goes to the list's long-click handler, as a press on the
 * item itself would.
 */
class DefaultLongClickListener implements View.OnLongClickListener {

    final ChatItemView_Text textView;

    DefaultLongClickListener(ChatItemView_Text textView) {
        this.textView = textView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        return textView.longClickListener != null && textView.longClickListener.onLongClick(textView);
    }
}
