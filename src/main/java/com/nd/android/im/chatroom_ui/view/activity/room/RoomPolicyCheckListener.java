/*
 * Turns the invite policy switch into a presenter call: checked sends ACCEPTABLE and unchecked
 * sends DENIED, the same mapping showRoom uses when it sets the switch.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.widget.CompoundButton;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomPolicy;
import com.nd.sdp.imapp.fix.Hack;

class RoomPolicyCheckListener implements CompoundButton.OnCheckedChangeListener {

    final RoomDetailActivity activity;

    RoomPolicyCheckListener(RoomDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.presenter.modifyPolicy(isChecked ? ChatRoomPolicy.ACCEPTABLE : ChatRoomPolicy.DENIED);
    }
}
