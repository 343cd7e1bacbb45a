/*
 * When a search result is tapped, returns that message's id to the calling screen as the msgId
 * extra with RESULT_OK, then finishes ChatHistoryMsgSearchActivity.
 */
package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

class SearchResultClickListener implements AdapterView.OnItemClickListener {

    final ChatHistoryMsgSearchActivity activity;

    SearchResultClickListener(ChatHistoryMsgSearchActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any exception, such as an item that is not an ISDPMessage, is logged with its message
        // text and swallowed, so the screen stays open.
        try {
            ISDPMessage msg = (ISDPMessage) activity.resultAdapter.getItem(position);
            // A null item leaves the screen open with no result set.
            if (msg != null) {
                Intent intent = new Intent();
                intent.putExtra("msgId", msg.getMsgId());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        } catch (Exception ex) {
            Logger.e("ChatHistoryMsgSearchActivity", ex.getMessage());
        }
    }
}
