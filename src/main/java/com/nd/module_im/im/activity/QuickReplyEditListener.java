/*
 * Drag-helper callback for the quick-reply list: it turns taps into selection toggles in edit
 * state and applies drag moves to the shared list.
 */
package com.nd.module_im.im.activity;

import com.nd.module_im.im.widget.ListDragHelper;
import com.nd.module_im.im.widget.quick_replay.QuickReplayItemView;
import com.nd.sdp.imapp.fix.Hack;

class QuickReplyEditListener implements ListDragHelper.DragCallback{
    final QuickReplyAcitivty activity;
    QuickReplyEditListener(QuickReplyAcitivty acitveActivity){
        activity = acitveActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void onItemClick(int pos) {
        // Positions outside the list are ignored, and in normal state a tap does nothing.
        if (pos >= 0 && pos < activity.quickReplies.size()) {
            if (QuickReplayItemView.ItemState.EDIT_STATE == activity.state) {
                activity.adapter.toggleSelection(pos);
                activity.refreshCount();
            }
        }
    }

    @Override
    public void onItemMove(int fromPos, int toPos) {
        // A real move sets modified so that onPause saves the new order; dropping an item where it
        // started changes nothing.
        if (fromPos != toPos) {
            activity.modified = true;
            activity.quickReplies.moveItem(fromPos, toPos);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
