/*
 * Lets the caller pick one file from a one-to-one conversation and returns it as an activity
 * result under selfileinfo. It is launched for result with the contact ID, an optional
 * conversation ID and a request code, and uses an OwnFileChecker presenter. Clicks and long clicks
 * do nothing, so only onFileSelected ends the screen with RESULT_OK. Unlike the group picker,
 * loaded pages are not filtered by transfer type. Search is hidden, and selection adapters are
 * used.
 */
package com.nd.module_im.chatfilelist.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.adapter.ChatFileListAdapter;
import com.nd.module_im.chatfilelist.adapter.ChatFileSelectorAdapter;
import com.nd.module_im.chatfilelist.adapter.SelChatFileListAdapter;
import com.nd.module_im.chatfilelist.adapter.SelChatFileSelectorAdapter;
import com.nd.module_im.chatfilelist.model.ChatFileItem;
import com.nd.module_im.chatfilelist.conversation.OwnFileChecker;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 选择文件界面, 文件来源：单聊
 */
public class ChatFileListActivity_SelPsnFile extends ChatFileListActivity_Base {

    public ChatFileListActivity_SelPsnFile() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 启动单聊文件列表，从单聊中选择文件
     *  @param act       调用上下文
     * @param contactId 联系人ID
     * @param request   请求码
     */
    public static void launchForResult(Activity act, long contactId,
                                       int request) {
        // Delegates with a null conversation ID.
        launchForResultWithConversation(act, contactId, null, request);
    }

    public static void launchForResultWithConversation(Activity act, long contactId,
                                                       String conversationId, int request) {
        Intent intent = new Intent(act, ChatFileListActivity_SelPsnFile.class);
        // These are the same extra keys as the one-to-one list, with type value 1.
        intent.putExtra("CHAT_CONTACT_TYPE", 1);
        intent.putExtra("CHAT_CONTACT_ID", contactId);
        intent.putExtra("CHAT_CONVERSATION_ID", conversationId);
        act.startActivityForResult(intent, request);
    }

    @Override
    protected void createPresenter() {
        presenter = new OwnFileChecker(this, this);
    }

    /**
     * Empty so that tapping a row neither opens nor returns the file.
     */
    @Override
    public void onFileClick(final ChatFileItem item, final int position) {
    }

    @Override
    public void onFileLongClick(ChatFileItem item) {

    }

    @Override
    public void onFileSelected(ChatFileItem fileItem) {
        Intent intent = new Intent();
        // Stored under selfileinfo, the same key the group picker uses.
        intent.putExtra("selfileinfo", fileItem);
        setResult(Activity.RESULT_OK, intent);
        // finish runs after setResult, closing the picker with the chosen file.
        finish();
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
        resetSearch();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.im_chat_person_chat_file_list_file);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // 不需要查询功能, 先隐藏
        searchMenuItem.setVisible(false);
        return true;
    }


    @Override
    protected ChatFileListAdapter createAdapter() {
        // The same selection adapters as the group picker are used.
        return new SelChatFileListAdapter(this);
    }

    @Override
    protected ChatFileSelectorAdapter createSelectorAdapter() {
        return new SelChatFileSelectorAdapter(this);
    }
}
