package com.nd.android.im.chatroom_ui.view.listener;

/**
 * Selection of users in a list.
 */
public interface ChatUserSelector<T> {
    boolean isSelected(T user);

    void onSelectChanged(T user, boolean selected);
}
