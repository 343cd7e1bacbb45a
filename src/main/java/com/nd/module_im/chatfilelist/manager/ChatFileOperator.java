package com.nd.module_im.chatfilelist.manager;

import com.nd.module_im.chatfilelist.model.ChatFileEntry;
import com.nd.module_im.chatfilelist.model.ChatFileInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileNotFoundException;

import nd.sdp.android.im.core.utils.MD5ArithmeticUtils;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;

/**
 * Uploads of one chat type: the stored upload entries and the start of new uploads.
 */
public class ChatFileOperator {
    private final int mChatType;
    private final UploadEntryDao mUploadDao;
    private final ChatFileCache mCache;

    ChatFileOperator(int chatType, UploadEntryDao uploadDao) {
        mChatType = chatType;
        mUploadDao = uploadDao;
        mCache = new ChatFileCache(uploadDao, chatType);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UploadEntryDao getUploadDao() {
        return mUploadDao;
    }

    public ChatFileCache getCache() {
        return mCache;
    }

    /**
     * Stores an upload entry for the file and starts uploading it with the upload manager of the
     * given owner id.
     *
     * @param ownerId    id of the upload manager
     * @param path       local file
     * @param localMsgId local id of the file message, may be null
     */
    public ChatFileEntry uploadFile(String ownerId, String path, String localMsgId, int chatType, long targetId)
            throws Exception {
        File file = new File(path);
        if (!file.isFile()) {
            throw new FileNotFoundException(path);
        }
        ChatFileInfo entry = new ChatFileInfo();
        entry.setChatType(chatType);
        entry.setTargetId(targetId);
        entry.setPath(path);
        entry.setMd5(MD5ArithmeticUtils.getFileEncryptString(file));
        entry.setSize(file.length());
        entry.setLocalMsgId(localMsgId);
        mUploadDao.save(entry);
        UploadManagerFactory.INSTANCE.getUploadManager(ownerId)
                .doUpload(new ChatFileUploadSupport(path, entry.getMd5(), chatType, targetId));
        return entry;
    }

    int getChatType() {
        return mChatType;
    }
}
