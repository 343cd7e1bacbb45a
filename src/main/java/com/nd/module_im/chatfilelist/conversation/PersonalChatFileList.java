/*
 * Presenter for a one-to-one chat's file list. Anyone may delete, and no conversation object is
 * resolved. On start it registers a broadcast receiver that reloads the list on command 100, and
 * release unregisters it. File lists come from the personal DAO queries, remote or local by
 * connectivity, as one unpaged batch. Opening a file hands it to IMComponent together with a
 * download session id when one exists.
 */
package com.nd.module_im.chatfilelist.conversation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.chatfilelist.ChatFileListManager;
import com.nd.module_im.chatfilelist.model.ChatFileItem;
import com.nd.module_im.chatfilelist.model.DownloadRecord;
import com.nd.module_im.chatfilelist.model.DownloadSession;
import com.nd.module_im.chatfilelist.presenter.FileListPresenter.FileListView;
import com.nd.module_im.chatfilelist.utils.ChatFileHelper;
import com.nd.module_im.chatfilelist.utils.FileInfoUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;

import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class PersonalChatFileList extends BaseFileListPresenter {

    /**
     * Null until start runs. release checks it, so calling release without start skips
     * unregistering.
     */
    private FileListReceiver receiver = null;

    public PersonalChatFileList(Context context, FileListView view) {
        super(context, view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected boolean isDeletable(ChatFileItem data) {
        // 每个人都可以删除
        return true;
    }

    @Override
    public void start(int chatType, long targetId, String sessionId) {
        super.start(chatType, targetId, sessionId);
        IntentFilter filter = new IntentFilter();
        filter.addAction("CHAT_FILE_LIST_ACTION");
        this.receiver = new FileListReceiver();
        // Registered on the presenter's context. release must run to unregister it, or the context
        // keeps a reference to this presenter.
        this.context.registerReceiver(this.receiver, filter);
    }

    /**
     * Always null. Code that resolves the conversation through ConversationLoader gets a null
     * value, not an error.
     */
    @Override
    public IConversation getConversation(long conversationId) throws Exception {
        return null;
    }

    @Override
    public void release() {
        super.release();
        if (this.receiver != null) {
            context.unregisterReceiver(this.receiver);
        }
    }

    private class FileListReceiver extends BroadcastReceiver {

        private FileListReceiver() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, which matches no case, so the broadcast is ignored.
            int key = intent.getIntExtra("KEY_COMMAND", 0);
            switch (key) {
                // command 100 reloads the file list
                case 100:
                    // Reloads from the top, as a non-refresh load with lastUpdateAt 0, rather than
                    // appending a page.
                    loadRecords(false, 0);
                    break;
            }
        }
    }


    @Override
    protected void onUploadSuccess(Dentry dentry) {
        // The base handling runs only for previewable files, while the IMComponent notification
        // below runs for every upload.
        if(ChatFileHelper.isPreviewable(dentry)) {
            super.onUploadSuccess(dentry);
        }

        // The id, name and MD5 come from the Dentry, so an upload with no inode would fail here.
        IMComponent.onFileUploadSuccess(context, dentry.getDentryId()
                .toString(), dentry.getName(), dentry.getINode().getMd5());
    }

    @Override
    public boolean openFile(Context context, ChatFileItem data) {
        if (data == null) {
            return false;
        }
        boolean canOpened = false;
        DownloadSession session = null;
        try {
            // A failed session lookup is only logged, and the file is still opened without a
            // session id.
            session = ChatFileListManager.getInstance().getDao().getSession(chatType, targetId, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An item without a local path gets one derived from its file name before it is handed
        // off, and the change is written back onto the item.
        if (TextUtils.isEmpty(data.getLocalPath())) {
            data.setLocalPath(FileInfoUtil.getPersonChatLocalPath(data.getFileName()));
        }
        // The two calls differ only in the session id argument, which is session.id when a session
        // exists and an empty string otherwise.
        if (session != null) {
            canOpened = IMComponent.onShareFileSelected(context,
                    data.getLocalPath(),
                    data.getFileName(),
                    data.getFid(),
                    data.getRecordId(),
                    sessionId,
                    targetId + "",
                    session.id,
                    data.getFileSize());
        } else {
            canOpened = IMComponent.onShareFileSelected(context,
                    data.getLocalPath(),
                    data.getFileName(),
                    data.getFid(),
                    data.getRecordId(),
                    sessionId,
                    targetId + "",
                    "",
                    data.getFileSize());
        }
        return canOpened;
    }

    @Override
    protected String getSessionId() {
        // Scopes the id per chat partner, for example sessionId "abc" with targetId 42 gives
        // "abc_42".
        return sessionId + "_" + targetId;
    }

    @Override
    protected boolean loadFromNetwork(boolean isUpdate, long lastUpdateAt, List<DownloadRecord> records)
            throws Exception {
        // The caller's list is cleared and refilled in place, and isUpdate and lastUpdateAt are
        // ignored, so every call returns the full set.
        records.clear();
        if (!NetWorkUtils.isNetworkAvaiable(context)) {
            records.addAll(ChatFileListManager.getInstance().getDao().getLocalPersonalFileList(chatType, targetId));
        } else {
            records.addAll(ChatFileListManager.getInstance().getDao().getPersonalFileList(chatType, targetId));
        }
        // Always false, because the personal queries return everything in one batch and there are
        // no further pages.
        return false;
    }
}
