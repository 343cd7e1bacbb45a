package com.nd.module_im.viewInterface.chat.b;

import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;

/**
 * Provider that can persent all pictures about current conversation!
 *
 */
public interface PictureListProvider {
    /**
     * show pictures button here! if true, view all pictures button will display
     */
    boolean isNeedPicListButton();

    /**
     * all pictures about current conversation
     */
    List<PictureKeyMessage> getMessagesWithPicture();
}
