/*
 * Supplies the sent-side colour resources: im_chat_text_send_color for plain text and
 * im_chat_text_send_at_color for mentions, which BaseTextStragedy applies to each mention range.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Colours of a send text item.
 */
public class TextSendStragedy extends BaseTextStragedy {

    public TextSendStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getTextColorId() {
        return R.color.im_chat_text_send_color;
    }

    @Override
    int getHighLightColorId() {
        return R.color.im_chat_text_send_at_color;
    }
}
