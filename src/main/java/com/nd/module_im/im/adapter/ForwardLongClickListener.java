/*
 * Each long press builds a one-item dialog. Its CopyTextListCallback is given this listener, so
 * the adapter and message stored here are reachable from that callback, together with the pressed
 * view's context.
 */
package com.nd.module_im.im.adapter;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A long press on a text of a forward record offers to copy it.
 */
class ForwardLongClickListener implements View.OnLongClickListener {

    final ForwardMessageAdapter adapter;
    final ISDPMessage message;

    ForwardLongClickListener(ForwardMessageAdapter adapter, ISDPMessage message) {
        this.adapter = adapter;
        this.message = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        new MaterialDialog.Builder(v.getContext())
                .items(v.getContext().getString(R.string.im_chat_copy))
                .itemsCallback(new CopyTextListCallback(this, v.getContext()))
                .show();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
