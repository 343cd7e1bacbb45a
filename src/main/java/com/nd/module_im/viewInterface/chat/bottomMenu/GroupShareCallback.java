/*
 * Receives the display names that GroupShareMenu looked up for the current user and the
 * conversation's chatter, builds a group share URL from them and hands it to the URL handler. Each
 * name falls back to its URI when the lookup gives an empty value.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.util.ChatUrlBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.functions.Action1;

class GroupShareCallback implements Action1<List<CharSequence>>{
    final GroupShareMenu menu;
    final String currentUri;
    final String chatterUri;
    final String shareType;
    final IConversation conversation;
    final Context context;

    GroupShareCallback(GroupShareMenu menu, String currentUri, String chatterUri, String shareType, IConversation conversation, Context context) {
        this.menu = menu;
        this.currentUri = currentUri;
        this.chatterUri = chatterUri;
        this.shareType = shareType;
        this.conversation = conversation;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(List<CharSequence> displayNames) {
        String currentName = currentUri;
        String chatName = chatterUri;
        // Index 0 is the name for currentUri and index 1 is the name for chatterUri, which matches
        // the order of the two concatenated lookups in GroupShareMenu. With fewer than two names
        // nothing is built or opened, so the click has no visible effect.
        if (displayNames != null && displayNames.size() >= 2) {
            if (!TextUtils.isEmpty(displayNames.get(0)))
                currentName = displayNames.get(0).toString();
            if (!TextUtils.isEmpty(displayNames.get(1)))
                chatName = displayNames.get(1).toString();

            // Both the raw URIs and the resolved names go into the URL. For example, an empty
            // first name leaves currentName equal to currentUri, so that URI appears in both
            // places.
            String chatMe = ChatUrlBuilder.buildGroupUrl(shareType, currentUri,
                    currentName, chatterUri, chatName, conversation.getConversationId());
            CommonUtils.handleUrlEventCMPAndHttp(context, chatMe);
        }
    }
}
