/*
 * One entry of the chat screen's top menu: an icon, a display name, a sort name used for ordering,
 * and a click action on the current conversation.
 */
package com.nd.module_im.viewInterface.chat.topMenu;

import android.content.Context;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

public interface IChatTopMenu {
    int getICon();

    String getName(Context context);

    String getSortName();

    void onClick(Context context, IConversation conversation);

}
