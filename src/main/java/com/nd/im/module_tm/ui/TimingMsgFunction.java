/*
 * Factory that returns a new TimingMsgBottomIcon on each call; the conversationId and peerId
 * arguments are not passed on, so the icon learns them later through onConversationInited.
 */
package com.nd.im.module_tm.ui;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.android.sdp.im_plugin_sdk.timing_msg.ITimingMsgFunction;
import com.nd.sdp.imapp.fix.Hack;

public class TimingMsgFunction implements ITimingMsgFunction {

    public TimingMsgFunction() {
        // Never executed; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IBottomFunction getButtomIconView(String conversationId, String peerId) {

        TimingMsgBottomIcon iconView = new TimingMsgBottomIcon();

        return iconView;
    }
}
