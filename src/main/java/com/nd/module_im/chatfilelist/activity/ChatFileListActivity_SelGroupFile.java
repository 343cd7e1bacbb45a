/*
 * Lets the caller pick one downloaded file from a group conversation and hands it back as an
 * activity result. It is launched for result with the group ID, an optional conversation ID and a
 * request code. Each page from the GroupChatFileList presenter is cut down to DOWNLOAD items
 * before the base displays it. Clicks and long clicks do nothing. Selecting a file sets RESULT_OK
 * with the item and finishes the screen. Search is hidden, and the selection adapters replace the
 * default ones.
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
import com.nd.module_im.chatfilelist.model.FileListResult;
import com.nd.module_im.chatfilelist.model.TransmitType;
import com.nd.module_im.chatfilelist.conversation.GroupChatFileList;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择文件界面, 文件来源：群
 */
public class ChatFileListActivity_SelGroupFile extends ChatFileListActivity_Base {

    public ChatFileListActivity_SelGroupFile() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 启动群聊文件列表，从群中选择文件
     *  @param act     调用上下文
     * @param groupId 群ID
     * @param request 请求码
     */
    public static void launchForResult(Activity act, long groupId, int request) {
        // Delegates with a null conversation ID.
        launchForResultWithConversation(act, groupId, null, request);
    }

    public static void launchForResultWithConversation(Activity act, long groupId,
                                                       String conversationId, int request) {
        Intent intent = new Intent(act, ChatFileListActivity_SelGroupFile.class);
        intent.putExtra("CHAT_CONTACT_TYPE", 2);
        intent.putExtra("CHAT_CONTACT_ID", groupId);
        intent.putExtra("CHAT_CONVERSATION_ID", conversationId);
        // The request code comes back to the caller's onActivityResult together with the selected
        // file.
        act.startActivityForResult(intent, request);
    }

    @Override
    protected void createPresenter() {
        presenter = new GroupChatFileList(this, this);
    }

    /**
     * This override is left empty, so tapping a row runs no base click handling; a file is
     * returned only through onFileSelected.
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
        // The caller reads the picked item back under the key selfileinfo.
        intent.putExtra("selfileinfo", fileItem);
        setResult(Activity.RESULT_OK, intent);
        // setResult is called before finish so the result and item reach the caller when this
        // screen closes.
        finish();
    }

    @Override
    protected void loadFiles() {
        presenter.start(contactType, contactId, conversationId);
        presenter.loadRecords(false, 0L);
    }

    @Override
    public void onFileListLoaded(FileListResult result) {
        // items must not be null, because the loop would throw. For example, a page of 3 items
        // with one DOWNLOAD item reaches the base as a single item.
        List<ChatFileItem> items = result.getItems();
        List<ChatFileItem> chatFileItems = new ArrayList<ChatFileItem>();
        for (ChatFileItem item : items) {
            if (item.getTransmitType() == TransmitType.DOWNLOAD) {
                chatFileItems.add(item);
            }
        }
        // The filtered list replaces the items in the same result object before the base handles
        // it.
        result.setItems(chatFileItems);
        super.onFileListLoaded(result);
    }

    @Override
    protected void onSearchCollapsed(MenuItem menuItem) {
        // Collapsing the search item resets the search through the base.
        resetSearch();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.im_chat_group_share);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // 不需要查询功能, 先隐藏
        searchMenuItem.setVisible(false);
        // Returning true keeps the menu shown after the search item is hidden.
        return true;
    }

    @Override
    protected ChatFileListAdapter createAdapter() {
        // Selection-specific adapters replace the default list and selector adapters.
        return new SelChatFileListAdapter(this);
    }

    @Override
    protected ChatFileSelectorAdapter createSelectorAdapter() {
        return new SelChatFileSelectorAdapter(this);
    }
}
