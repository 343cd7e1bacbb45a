package com.nd.module_im.im.presenter.impl;

import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A long-click menu entry offered the same way for every kind of message.
 */
public abstract class BaseLongClickMenu implements IChatListLongClickMenu {

    public BaseLongClickMenu() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
