/*
 * Closing the search view finishes ChatHistoryMsgSearchActivity outright; returning true tells
 * SearchView the close was handled, so its own close behaviour does not run.
 */
package com.nd.module_im.im.activity;

import android.support.v7.widget.SearchView;

import com.nd.sdp.imapp.fix.Hack;

class SearchCloseListener implements SearchView.OnCloseListener {

    final ChatHistoryMsgSearchActivity activity;

    SearchCloseListener(ChatHistoryMsgSearchActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onClose() {
        activity.finish();
        return true;
    }
}
