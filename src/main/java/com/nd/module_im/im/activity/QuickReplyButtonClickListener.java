/*
 * Routes clicks on the quick-reply bottom button: in edit state it deletes the selected replies,
 * otherwise it confirms an edit in progress or adds a new reply.
 */
package com.nd.module_im.im.activity;

import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.im.widget.quick_replay.QuickReplayItemView;
import com.nd.sdp.imapp.fix.Hack;

class QuickReplyButtonClickListener implements View.OnClickListener{
    final QuickReplyAcitivty activity;
    QuickReplyButtonClickListener(QuickReplyAcitivty acitveActivity){
        activity = acitveActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void onClick(View v) {
        // Only the add button is handled; clicks from any other view fall through and do nothing.
        if (v.getId() == R.id.btn_add) {
            if (activity.state == QuickReplayItemView.ItemState.EDIT_STATE) {
                activity.deleteSelected();
            } else {
                if (activity.editing) {
                    activity.modifyReply();
                } else {
                    activity.addReply();
                }
            }
        }
    }
}
