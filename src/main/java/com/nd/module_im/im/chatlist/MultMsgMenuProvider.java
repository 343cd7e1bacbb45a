package com.nd.module_im.im.chatlist;

public interface MultMsgMenuProvider {
    boolean enableMultMsgActivityMenu();
}
