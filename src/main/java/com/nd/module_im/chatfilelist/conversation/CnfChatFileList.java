package com.nd.module_im.chatfilelist.conversation;

import android.content.Context;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.model.ChatFileItem;
import com.nd.module_im.chatfilelist.presenter.FileListPresenter.FileListView;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * File list of a conference; everyone may delete only the files they uploaded.
 */
public class CnfChatFileList extends BaseFileListPresenter {

    public CnfChatFileList(Context context, FileListView view) {
        super(context, view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The conference conversation is found by the session id the screen was opened with.
     */
    @Override
    public IConversation getConversation(long conferenceId) {
        return _IMManager.instance.getConversation(sessionId);
    }

    @Override
    protected boolean isDeletable(ChatFileItem item) {
        if (item == null) {
            return false;
        }
        if (item.getOwnerUid() != IMGlobalVariable.getCurrentUid()) {
            view.showMessage(R.string.im_chat_cant_delte_file_belong_other);
            return false;
        }
        return true;
    }
}
