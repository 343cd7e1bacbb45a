/*
 * Retries a failed download through the file manager given at construction. setMessage keeps
 * nothing, because the download goes through that manager rather than the message.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import com.nd.module_im.im.widget.chat_listitem.item_presenter.IBaseItemFileManager;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A received file whose download failed: the failure icon starts the download again.
 */
public class BaseFileHelpReceiveStragedy implements IBaseFileHelperStragedy {

    private final IBaseItemFileManager mFileManager;

    public BaseFileHelpReceiveStragedy(IBaseItemFileManager fileManager) {
        mFileManager = fileManager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setMessage(ISDPMessage message) {
    }

    @Override
    public void failedIconClick() {
        // Runs on every click with no confirmation, unlike the send side's dialog.
        mFileManager.download(false);
    }
}
