/*
 * Handles the event that clears the IM tab's badge by marking every conversation that has unread
 * messages as read. The handler ignores its parameters and always returns null.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import java.util.List;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The unread badge of the IM tab was dragged away: every conversation is marked read.
 */
public class ReceiveEvent_DragTabCount extends ReceiveEvent_Base {
    private static final String EVENT_NAME = "im_event_drag_tab_count";
    private static final String METHOD_NAME = "dragTabCount";

    public ReceiveEvent_DragTabCount() {
        super(EVENT_NAME, METHOD_NAME, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public MapScriptable onRecieveEvent(Context context, MapScriptable specialParams) {
        // A null list, for example when there are no conversations, leaves nothing to do.
        List<IConversation> conversations = _IMManager.instance.getAllConversations();
        if (conversations != null) {
            for (IConversation conversation : conversations) {
                // Conversations with no unread messages are skipped, so only conversations that
                // have unread messages are written to.
                if (conversation.getUnreadMessageAmount() > 0) {
                    conversation.setAllMessagesRead();
                }
            }
        }
        return null;
    }
}
