package com.nd.module_im.im.chatlist;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.R;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_System;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;

public class AgentGroupItem extends BaseConversationItem {

    public AgentGroupItem(@NonNull IConversation conversation, @NonNull String conversationKey) {
        super(conversation, conversationKey);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Class<? extends ChatFragment> getChatFragmentClass() {
        return ChatFragment_System.class;
    }

    /**
     * 昵称是固定文案
     * @param context
     * @param contentWidth
     * @return
     */
    @NonNull
    @Override
    public Observable<CharSequence> getTitle(Context context, int contentWidth) {
        return Observable.just((CharSequence)context.getString(R.string.im_chat_agent_group));
    }
}
