/*
 * Menu item built from a registry entry: it shows the given icon and label, and a click passes its
 * action string and conversation to the listener, which decides what happens. Equality covers
 * icon, label, action and listener class, but not the conversation.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class DynamicFunction extends BottomMenuItem {
    private int appResId;
    private String label;
    private String action;
    private IConversation conversation;
    private DynamicFunctionListener listener;

    public DynamicFunction(int appResId, String label, String action,
                           IConversation conversation, DynamicFunctionListener listener) {
        this.appResId = appResId;
        this.label = label;
        this.action = action;
        this.conversation = conversation;
        this.listener = listener;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof DynamicFunction) {
            DynamicFunction function = (DynamicFunction) o;
            // Items made for different conversations still compare equal when these fields and the
            // listener class match.
            return function.appResId == appResId &&
                    function.label.equals(label) &&
                    function.action.equals(action) &&
                    this.listener.getClass() == ((DynamicFunction) o).listener.getClass();
        }
        return false;
    }

    @Override
    public int getAppResId() {
        return appResId;
    }

    @Override
    public String getLabel(Context context) {
        return label;
    }

    @Override
    public int hashCode() {
        // Every DynamicFunction gets the same hash, which keeps equal items hashing alike;
        // hash-based lookups then rest on equals alone.
        return this.getClass().getName().hashCode();
    }

    @Override
    public void onClick(Context context) {
        // The item does nothing itself; the listener receives the action and the conversation and
        // handles the click.
        listener.onItemClick(context, action, conversation);
    }

    public interface DynamicFunctionListener {
        void onItemClick(Context context, String action, IConversation conversation);
    }
}
