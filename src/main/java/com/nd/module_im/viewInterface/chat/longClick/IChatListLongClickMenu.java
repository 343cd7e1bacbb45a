/*
 * One entry of the long-press menu on a chat message: its icon, its label, and its action on the
 * pressed message.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public interface IChatListLongClickMenu {
    int getIConResId();

    String getLabel(Context context);

    void onClick(Context context, ISDPMessage message);

}
