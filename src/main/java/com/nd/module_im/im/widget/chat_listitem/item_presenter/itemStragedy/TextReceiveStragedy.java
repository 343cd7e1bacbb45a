/*
 * Supplies the received-side colour resources: im_chat_text_receive_color for plain text and
 * im_chat_text_receive_at_color for mentions, which BaseTextStragedy applies to each mention
 * range.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Colours of a receive text item.
 */
public class TextReceiveStragedy extends BaseTextStragedy {

    public TextReceiveStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getTextColorId() {
        return R.color.im_chat_text_receive_color;
    }

    @Override
    int getHighLightColorId() {
        return R.color.im_chat_text_receive_at_color;
    }
}
