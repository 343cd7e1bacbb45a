/*
 * Finds the conversation for a group or for one other person and returns its conversation id
 * synchronously. The returned map is never null. It is empty when there are no parameters or no
 * matching conversation, and otherwise holds "conversationId".
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import android.text.TextUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Answers with the conversation id ("conversationId") of the chat with a person ("uid") or a group ("gid"),
 * under which the chat's files are kept.
 */
public class ReceiveEvent_GetChatFileSession extends ReceiveEvent_Base {
    private static final String EVENT_NAME = "im_event_get_chat_file_session";
    private static final String METHOD_NAME = "getChatFileSession";

    public ReceiveEvent_GetChatFileSession() {
        super(EVENT_NAME, METHOD_NAME, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public MapScriptable onRecieveEvent(Context context, MapScriptable specialParams) {
        MapScriptable result = new MapScriptable();
        if (specialParams == null) {
            return result;
        }
        IConversation conversation = null;
        // Both ids are read up front, but "gid" wins when both are present.
        Object gid = specialParams.get("gid");
        Object uid = specialParams.get("uid");
        // Example: given gid "500" and uid "1001", the group conversation for "500" is looked up
        // and the uid is ignored. Given only uid "1001", the person-to-person conversation is
        // looked up.
        if (gid != null && !TextUtils.isEmpty(gid.toString())) {
            conversation = _IMManager.instance.getConversation(gid.toString(), EntityGroupType.GROUP);
        } else if (uid != null && !TextUtils.isEmpty(uid.toString())) {
            conversation = _IMManager.instance.getConversation(uid.toString(), EntityGroupType.P2P);
        }
        // When neither id is usable, or the lookup finds no conversation, "conversationId" is left
        // out and the caller gets an empty map.
        if (conversation != null) {
            result.put("conversationId", conversation.getConversationId());
        }
        return result;
    }
}
