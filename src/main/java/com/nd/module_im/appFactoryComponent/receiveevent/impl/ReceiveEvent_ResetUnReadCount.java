/*
 * Handles the reset-unread event. With a non-empty conversationId it marks only that conversation
 * read. Without one it marks every conversation the IM manager returns as read. The handler always
 * returns null.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import android.text.TextUtils;
import java.util.List;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Marks one conversation ("conversationId") read, or all of them when none is given.
 */
public class ReceiveEvent_ResetUnReadCount extends ReceiveEvent_Base {
    private static final String EVENT_NAME = "im_event_reset_unread_count";
    private static final String METHOD_NAME = "resetUnReadCount";

    public ReceiveEvent_ResetUnReadCount() {
        super(EVENT_NAME, METHOD_NAME, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public MapScriptable onRecieveEvent(Context context, MapScriptable specialParams) {
        // A null params map is treated like a missing id, so it falls through to the mark-all
        // branch.
        Object id = specialParams == null ? null : specialParams.get("conversationId");
        if (id != null && !TextUtils.isEmpty(id.toString())) {
            IConversation conversation = _IMManager.instance.getConversation(id.toString());
            if (conversation != null) {
                conversation.setAllMessagesRead();
            }
            // An id with no matching conversation ends here without touching the other
            // conversations, so a bad id never resets everything.
            return null;
        }
        List<IConversation> conversations = _IMManager.instance.getAllConversations();
        // A null list from the manager means nothing is marked.
        if (conversations != null) {
            for (IConversation conversation : conversations) {
                conversation.setAllMessagesRead();
            }
        }
        return null;
    }
}
