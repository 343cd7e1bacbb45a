package com.nd.module_im.im.adapter;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Default "look up more" click of the chat list when the screen set none: the row turns into the
 * loading indicator until the list is told whether more can be loaded.
 */
class ChatItemHolder implements View.OnClickListener {

    final SDPMessageAdapter adapter;

    ChatItemHolder(SDPMessageAdapter adapter) {
        this.adapter = adapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
        adapter.showMoreProgress();
    }
}
