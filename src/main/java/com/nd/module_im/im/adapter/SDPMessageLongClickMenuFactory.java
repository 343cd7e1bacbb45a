package com.nd.module_im.im.adapter;

import com.nd.module_im.group.util.GroupUtils;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.module_im.viewInterface.chat.longClick.template.BurnGroupMessageLongClickMenuTemplate;
import com.nd.module_im.viewInterface.chat.longClick.template.DefaultMessageLongClickMenuTemplate;
import com.nd.sdp.imapp.fix.Hack;


/**
 * Long-click menus of the chat screen: the reduced burn-group set in a burn-after-reading group,
 * the full set elsewhere (burn messages of a person chat get their own set from the item views).
 */
class SDPMessageLongClickMenuFactory implements IMessageLongClickMenuTemplate.Factory {

    final SDPMessageAdapter adapter;

    SDPMessageLongClickMenuFactory(SDPMessageAdapter adapter) {
        this.adapter = adapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IMessageLongClickMenuTemplate newTemplate() {
        if (adapter.mConversation != null && ConversationUtils.isGroupConversation(adapter.mConversation)) {
            try {
                if (GroupUtils.isBurnGroup(Long.parseLong(adapter.mConversation.getChatterURI()))) {
                    return new BurnGroupMessageLongClickMenuTemplate();
                }
            } catch (NumberFormatException e) {
                // not a numeric group id: the full set
            }
        }
        return new DefaultMessageLongClickMenuTemplate();
    }
}
