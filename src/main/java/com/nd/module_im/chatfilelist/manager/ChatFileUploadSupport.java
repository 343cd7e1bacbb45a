/*
 * Supplies the upload manager with the data for one local file. getUploadEntity builds the entity
 * from the stored path and md5 and attaches the chat's content-service session and directory.
 * resetSession attaches them again, fetched from the server this time. Both go through
 * DownloadSessionManager.getSession with the chat type and target id held here.
 */
package com.nd.module_im.chatfilelist.manager;

import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.module_im.chatfilelist.model.DownloadSession;
import com.nd.module_im.chatfilelist.utils.ChatFileHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import nd.sdp.android.im.sdk.fileTransmit.IUploadSupport;

/**
 * Uploads one local file into the content-service directory of a chat.
 */
class ChatFileUploadSupport implements IUploadSupport {
    private final String mPath;
    private final String mMd5;
    private final int mChatType;
    private final long mTargetId;

    ChatFileUploadSupport(String path, String md5, int chatType, long targetId) {
        mPath = path;
        mMd5 = md5;
        mChatType = chatType;
        mTargetId = targetId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getOriginalPath() {
        return mPath;
    }

    @Override
    public ContentServiceUploadEntity getUploadEntity() {
        ContentServiceUploadEntity entity = new ContentServiceUploadEntity();
        File file = new File(mPath);
        // A file removed since the upload was queued yields a bare entity with no file, name, md5
        // or session.
        if (!file.exists()) {
            return entity;
        }
        entity.file = file;
        entity.fileMd5 = mMd5;
        entity.fileName = ChatFileHelper.getFileName(mPath);
        attachSession(entity, false);
        return entity;
    }

    @Override
    public void resetSession(ContentServiceUploadEntity entity) {
        // fromServer true skips the local session, so the session and path come from the server.
        attachSession(entity, true);
    }

    private void attachSession(ContentServiceUploadEntity entity, boolean fromServer) {
        DownloadSession session = DownloadSessionManager.getSession(mChatType, mTargetId, fromServer);
        if (session != null) {
            entity.session = session.session;
            entity.path = session.path;
        }
    }
}
