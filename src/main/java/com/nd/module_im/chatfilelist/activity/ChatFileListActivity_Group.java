/*
 * Shows the files shared in a group conversation, opened with a group ID and an optional
 * conversation ID that are carried as intent extras. A GroupChatFileList presenter feeds the base
 * list screen. Loading starts the presenter and then asks it for the first page. The empty view is
 * updated after each loaded page and after each item change.
 */
package com.nd.module_im.chatfilelist.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.model.ChatFileItem;
import com.nd.module_im.chatfilelist.model.FileListResult;
import com.nd.module_im.chatfilelist.conversation.GroupChatFileList;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 聊天列表，群组
 */
public class ChatFileListActivity_Group extends ChatFileListActivity_Base {

    public ChatFileListActivity_Group() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 启动群聊文件列表
     *
     * @param context 调用上下文
     * @param groupId 群ID
     */
    public static void launch(Context context, long groupId) {
        // Passes a null conversation ID, so the extra is stored as null.
        launchWithConversation(context, groupId, null);
    }

    public static void launchWithConversation(Context context, long groupId, String conversationId) {
        Intent intent = new Intent(context, ChatFileListActivity_Group.class);
        // This is an identity check. Only the object returned by getApplicationContext matches,
        // and any other context starts the activity without the new-task flag.
        if (context == context.getApplicationContext()) {
            // 如果context是applicationContext上下文，就需要新开一个task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // These are the same extra keys used by every launcher in these files. This launcher
        // passes type 2 with the group ID.
        intent.putExtra("CHAT_CONTACT_TYPE", 2);
        intent.putExtra("CHAT_CONTACT_ID", groupId);
        intent.putExtra("CHAT_CONVERSATION_ID", conversationId);
        context.startActivity(intent);
    }

    @Override
    protected void createPresenter() {
        presenter = new GroupChatFileList(this, this);
    }

    @Override
    public void onFileListLoaded(FileListResult result) {
        super.onFileListLoaded(result);
        List<ChatFileItem> items = result.getItems();
        // This runs after the base handling of the result. The empty view shows only when isLast
        // is false and the page has no items. For example, a non-final page with 0 items shows it,
        // while a final page with 0 items hides it.
        if (!result.isLast() && (items == null || items.size() == 0)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFileItemChanged(boolean added, ChatFileItem chatFileItem) {
        super.onFileItemChanged(added, chatFileItem);
        // This path can show the empty view once the adapter count reaches 0, but it never hides
        // it.
        if (adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadFiles() {
        // start receives the contact type, ID and conversation before the first loadRecords call.
        // Passing false with time 0 asks for the first page; the scroll listener instead passes
        // true and the last item's time.
        presenter.start(contactType, contactId, conversationId);
        presenter.loadRecords(false, 0L);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.im_chat_group_share);
    }

    @Override
    protected void onPrepareLoad() {
        super.onPrepareLoad();
    }

}
