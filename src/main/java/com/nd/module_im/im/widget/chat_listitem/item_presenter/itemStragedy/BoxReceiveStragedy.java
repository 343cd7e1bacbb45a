package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A receive box item shows the "receiver" part of the box data.
 */
public class BoxReceiveStragedy implements IBoxStragedy {

    public BoxReceiveStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDataId() {
        return "receiver";
    }
}
