/*
 * Bottom-panel factory that offers no functions: getMenus returns an empty list whatever
 * conversation it gets. The constructor keeps the activity, root view, conversation and contact id
 * in protected fields for subclasses. The stored conversation is separate from the one passed to
 * getMenus.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.app.Activity;
import android.view.View;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * Bottom functions of a chat with a system sender, which takes no pictures, files or other
 * attachments: none.
 */
public class IChatBottomFactoryImpl implements IChatBottomFactory {

    protected final Activity activity;
    protected final View rootView;
    protected final IConversation conversation;
    protected final String contactId;

    public IChatBottomFactoryImpl(Activity activity, View rootView, IConversation conversation, String contactId) {
        this.activity = activity;
        this.rootView = rootView;
        this.conversation = conversation;
        this.contactId = contactId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<IBottomFunction> getMenus(IConversation conversation) {
        // A new list on each call, so a caller that adds to it touches no shared list.
        return new ArrayList<>();
    }
}
