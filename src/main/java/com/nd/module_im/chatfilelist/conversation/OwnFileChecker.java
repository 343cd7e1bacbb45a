/*
 * A file-list presenter for one-to-one chats that looks up the conversation as P2P and lets the
 * user delete only files whose owner uid equals the current user's uid.
 */
package com.nd.module_im.chatfilelist.conversation;

import android.content.Context;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.model.ChatFileItem;
import com.nd.module_im.chatfilelist.presenter.FileListPresenter.FileListView;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 类描述:个人聊天的文件列表，只能删除自己发送的文件
 * <p>
 */
public class OwnFileChecker extends BaseFileListPresenter {
    public OwnFileChecker(Context context, FileListView view) {
        super(context, view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public IConversation getConversation(long conversionId) {
        return _IMManager.instance.getConversation(conversionId + "", EntityGroupType.P2P);
    }

    @Override
    protected boolean isDeletable(ChatFileItem item) {
        // A null item is refused without a toast.
        if (item == null) {
            return false;
        }

        // A file owned by another uid shows a toast and is refused; only the sender's own files
        // pass.
        if (item.getOwnerUid() != IMGlobalVariable.getCurrentUid()) {
            ChatToast.show(R.string.im_chat_cant_delte_file_belong_other);
            return false;
        }
        return true;
    }

}
