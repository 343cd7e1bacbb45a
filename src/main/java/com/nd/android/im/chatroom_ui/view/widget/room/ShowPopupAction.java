/*
 * Success handler of the display-name lookup: it stores the resolved name on the helper, then
 * shows the popup for the tapped view.
 */
package com.nd.android.im.chatroom_ui.view.widget.room;

import android.view.View;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Action1;

class ShowPopupAction implements Action1 {
    final HeadClickHelper owner;

    ShowPopupAction(HeadClickHelper owner, View view, ISDPMessage message) {

        this.owner = owner;
        this.view = view;
        this.message = message;
    }
    public void call(String displayName) {
        // Stored before showPopup so the dialog prompt and result toasts use the display name
        // rather than the sender id.
        owner.senderName = displayName;
        owner.showPopup(view, message);
    }
    @Override
    public void call( Object p1) {
        this.call( (java.lang.String) p1);
    }
    final View view;
    final ISDPMessage message;

}
