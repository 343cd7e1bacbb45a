/*
 * Shows the files of a one-to-one conversation. If the conversation ID is empty, launching shows a
 * toast instead of opening the screen. Otherwise the list uses an OwnFileChecker presenter and
 * loads the first page. Collapsing the search item resets the search, and the search item is
 * hidden from the menu.
 */
package com.nd.module_im.chatfilelist.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.conversation.OwnFileChecker;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 聊天列表，单聊
 */
public class ChatFileListActivity_P2P extends ChatFileListActivity_Base {

    public ChatFileListActivity_P2P() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 启动单聊文件列表
     *
     * @param context                调用上下文
     * @param contactId              联系人ID
     * @param selectorConversationId 会话id
     */
    public static void launchWithConversation(Context context, long contactId,
                                              String selectorConversationId) {
        // 要求展现聊天管理界面时必须要有正确的聊天会话id
        if (TextUtils.isEmpty(selectorConversationId)) {
            // TextUtils.isEmpty treats null and "" alike, so both show the toast and start
            // nothing.
            ToastUtils.display(context, R.string.im_chat_conversation_init_id_fail);
        } else {
            // Unlike the group launcher, this launcher never adds FLAG_ACTIVITY_NEW_TASK, whatever
            // the context.
            Intent intent = new Intent(context, ChatFileListActivity_P2P.class);
            intent.putExtra("CHAT_CONTACT_TYPE", 1);
            intent.putExtra("CHAT_CONTACT_ID", contactId);
            intent.putExtra("CHAT_CONVERSATION_ID", selectorConversationId);
            context.startActivity(intent);
        }
    }

    @Override
    protected void createPresenter() {
        presenter = new OwnFileChecker(this, this);
    }

    @Override
    protected void loadFiles() {
        // The presenter is started with the extras, then the first page is requested with false
        // and time 0.
        presenter.start(contactType, contactId, conversationId);
        presenter.loadRecords(false, 0L);
    }

    @Override
    protected void onSearchCollapsed(MenuItem menuItem) {
        // Collapsing the search action hands over to the base resetSearch.
        resetSearch();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.im_chat_person_chat_file_list_file);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The base menu is built first and the search item is hidden only afterwards. Returning
        // true keeps the menu displayed.
        super.onCreateOptionsMenu(menu);

        // 个人聊天文件不需要查询功能, 先隐藏
        searchMenuItem.setVisible(false);

        return true;
    }
}
