package com.nd.module_im.chatfilelist.activity;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.conversation.CnfChatFileList;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 会议文件列表: the files of a conference (contact type 3, contact id the conference id), opened by
 * the conference screen through the "cnf_file" page.
 */
public class ChatFileListActivity_CNF extends ChatFileListActivity_Base {

    public ChatFileListActivity_CNF() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void createPresenter() {
        presenter = new CnfChatFileList(this, this);
    }

    @Override
    protected void loadFiles() {
        presenter.start(contactType, contactId, conversationId);
        presenter.loadRecords(false, 0L);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.im_chat_cnf_file);
    }
}
