package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A send box item shows the "sender" part of the box data.
 */
public class BoxSendStragedy implements IBoxStragedy {

    public BoxSendStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDataId() {
        return "sender";
    }
}
