/*
 * Shows a shake message as a text bubble whose text is always the fixed shake string, and gives it
 * the shake menus from the long-click template.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.R;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Bubble of a "shake" (nudge) message: a text bubble with a fixed text.
 */
public class ChatItemView_Shake extends ChatItemView_Text {
    public ChatItemView_Shake(Context context, boolean isSend) {
        super(context, isSend);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setData(@NonNull ISDPMessage message) {
        // The parent fills the bubble from the message first; the text set after it replaces the
        // message's own text.
        super.setData(message);
        setMessageText(getContext().getString(R.string.im_chat_shake_message));
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate template) {
        // The menus come from the template's shake set for the bound message, not from the
        // parent's text menus.
        return template.createShakeMenus(getData());
    }
}
