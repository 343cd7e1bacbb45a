package com.nd.module_im.im.util;

import android.content.Context;
import android.net.Uri;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Turns a chat message into a to-do: the to-do list component opens its "create" page with the
 * message text (and the message's ids, so the to-do can point back to it).
 */
public enum TodoCreator {
    INSTANCE;

    static final String TODO_COMPONENT = "com.nd.sdp.component.todolist";
    static final String CREATE_PAGE = "cmp://" + TODO_COMPONENT + "/create";

    TodoCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void createTodo(Context context, ISDPMessage message) {
        if (context == null || message == null) {
            return;
        }
        if (AppFactory.instance().getComponent(TODO_COMPONENT) == null) {
            ToastUtils.display(context, R.string.im_chat_todo_unavailable);
            return;
        }
        String url = CREATE_PAGE
                + "?content=" + Uri.encode(MessageUtils.toPlainText(message))
                + "&conversationId=" + Uri.encode(message.getConversationId())
                + "&msgId=" + message.getMsgId();
        AppFactory.instance().goPage(context, url);
    }
}
