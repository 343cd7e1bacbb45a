package com.nd.module_im.viewInterface.chat.bottomMenu;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Base of the functions in the chat screen's bottom panel.
 */
public abstract class BottomMenuItem implements IBottomFunction {
    public BottomMenuItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
