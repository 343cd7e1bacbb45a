package com.nd.module_im.im.chatlist;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/**
 * 消息状态标图
 */
class MessageStatusSwitchMap {
    static final int[] $SwitchMap$nd$sdp$android$im$sdk$im$enumConst$MessageStatus = new int[MessageStatus.values().length];

    static {
        try {
            $SwitchMap$nd$sdp$android$im$sdk$im$enumConst$MessageStatus[MessageStatus.SEND_FAIL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nd$sdp$android$im$sdk$im$enumConst$MessageStatus[MessageStatus.SEND_FORBIDDEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nd$sdp$android$im$sdk$im$enumConst$MessageStatus[MessageStatus.SEND_SENDING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
