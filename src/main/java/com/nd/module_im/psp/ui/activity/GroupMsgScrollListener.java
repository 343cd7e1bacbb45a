/*
 * Scroll listener on PspGroupSendMsgActivity's message list that asks the activity's presenter to
 * load 15 more messages, using the id of the last entry in messages as the starting point.
 */
package com.nd.module_im.psp.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.nd.sdp.imapp.fix.Hack;

class GroupMsgScrollListener extends RecyclerView.OnScrollListener {
    final PspGroupSendMsgActivity activity;

    GroupMsgScrollListener(PspGroupSendMsgActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Loading only starts once scrolling has settled with position 0 in view, so it does not
        // fire over and over mid-scroll.
        if (activity.layoutManager.findFirstVisibleItemPosition() == 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The last message's id is the cursor, and with an empty list get(size - 1) would
            // throw, so nothing is requested.
            if (!activity.messages.isEmpty()) {
                activity.presenter.loadMessages(activity.messages.get(activity.messages.size() - 1).getMsgId(), 15);
            }
        }
    }
}
