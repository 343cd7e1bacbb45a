/*
 * Collects the messages a user checks or unchecks in multi-select, and opens that mode through
 * openMultiCheck.
 */
package com.nd.module_im.viewInterface.chat.base;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 消息多选操作List
 *
 */

public interface MultiSelectListener {
    void check(ISDPMessage sdpMessage);
    
    void unCheck(ISDPMessage sdpMessage);
    
    void openMultiCheck();
}
