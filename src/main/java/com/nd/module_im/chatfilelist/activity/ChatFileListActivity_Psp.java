/*
 * Lists files for the conversation launched with type value 4, using an OaStatusFileChecker
 * presenter together with the Psp list and selector adapters. Launching passes the conversation ID
 * exactly as given: it does not check for an empty ID and does not add a new-task flag. Loading
 * starts the presenter and requests the first page. Search is hidden from the menu, and collapsing
 * it resets the search. A changed file item is pushed into both adapters.
 */
package com.nd.module_im.chatfilelist.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.adapter.ChatFileListAdapter;
import com.nd.module_im.chatfilelist.adapter.ChatFileSelectorAdapter;
import com.nd.module_im.chatfilelist.adapter.PspChatFileListAdapter;
import com.nd.module_im.chatfilelist.adapter.PspChatFileSelectorAdapter;
import com.nd.module_im.chatfilelist.model.ChatFileItem;
import com.nd.module_im.chatfilelist.conversation.OaStatusFileChecker;
import com.nd.module_im.chatfilelist.selection.SelectionChange;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ChatFileListActivity_Psp extends ChatFileListActivity_Base {

    public ChatFileListActivity_Psp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void launchWithConversation(Context context, long contactId,
                                              String selectorConversationId) {
        Intent intent = new Intent(context, ChatFileListActivity_Psp.class);
        // The extra keys are the same as in the other launchers; here the type value is 4.
        intent.putExtra("CHAT_CONTACT_TYPE", 4);
        intent.putExtra("CHAT_CONTACT_ID", contactId);
        intent.putExtra("CHAT_CONVERSATION_ID", selectorConversationId);
        context.startActivity(intent);
    }

    @Override
    protected void createPresenter() {
        presenter = new OaStatusFileChecker(this, this);
    }

    @Override
    protected void loadFiles() {
        // start comes first, then loadRecords with false and time 0 for the first page.
        presenter.start(contactType, contactId, conversationId);
        presenter.loadRecords(false, 0L);
    }

    @Override
    protected void onSearchCollapsed(MenuItem menuItem) {
        resetSearch();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.im_chat_psp_file);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Hidden after the base menu is built. Returning true still shows the rest of the menu.
        searchMenuItem.setVisible(false);

        return true;
    }

    @Override
    protected void refreshItems(ChatFileItem fileItem, List<SelectionChange> changeSelects) {
        // The same item and selection changes go to the list adapter first and then to the
        // selector adapter, so both views reflect the change.
        addToAdapter(fileItem, changeSelects);
        addToSelectorAdapter(fileItem, changeSelects);
    }

    @Override
    protected ChatFileListAdapter createAdapter() {
        // These factory overrides swap in the Psp adapters in place of the base list and selector
        // adapters.
        return new PspChatFileListAdapter(this);
    }

    @Override
    protected ChatFileSelectorAdapter createSelectorAdapter() {
        return new PspChatFileSelectorAdapter(this);
    }
}
