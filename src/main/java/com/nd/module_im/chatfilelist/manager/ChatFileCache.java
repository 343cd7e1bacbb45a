/*
 * Looks up and deletes sent-file entries through the upload DAO, scoped to the chat type fixed at
 * construction.
 */
package com.nd.module_im.chatfilelist.manager;

import com.nd.module_im.chatfilelist.model.ChatFileEntry;
import com.nd.module_im.chatfilelist.model.ChatFileInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Files sent in chats of one type, looked up by the local id of their message.
 */
public class ChatFileCache {
    private final UploadEntryDao mUploadDao;
    private final int mChatType;

    ChatFileCache(UploadEntryDao uploadDao, int chatType) {
        mUploadDao = uploadDao;
        mChatType = chatType;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChatFileInfo findByLocalMsgId(String localMsgId) {
        // Several entries may share a local message id; only the first one returned is used, and
        // an empty result gives null.
        List<ChatFileEntry> entries = mUploadDao.getEntriesByLocalMsgId(mChatType, localMsgId);
        return entries.isEmpty() ? null : (ChatFileInfo) entries.get(0);
    }

    public void remove(ChatFileInfo fileInfo) {
        // A null argument is ignored.
        if (fileInfo != null) {
            mUploadDao.delete(fileInfo);
        }
    }
}
