/*
 * Message list adapter that reports one more row than it has messages. It keeps its own reference
 * to the same list object it passes to the superclass.
 */
package com.nd.android.im.chatroom_ui.view.base;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.nd.module_im.im.adapter.SDPMessageAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class MessageListAdapter extends SDPMessageAdapter {
    private List<ISDPMessage> messages;

    public MessageListAdapter(Activity activity, RecyclerView recyclerView, List<ISDPMessage> messages, IConversation conversation) {
        super(activity, recyclerView, messages, conversation);
        this.messages = messages;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getItemCount() {
        // A null list still gives 1 row, and 5 messages give 6.
        return messages == null ? 1 : messages.size() + 1;
    }
}
