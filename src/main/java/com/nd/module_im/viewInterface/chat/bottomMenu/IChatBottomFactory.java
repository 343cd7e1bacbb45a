/*
 * Supplies the bottom-panel functions the chat screen shows for a given conversation.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import java.util.List;

public interface IChatBottomFactory {
    List<IBottomFunction> getMenus(IConversation conversation);

}
