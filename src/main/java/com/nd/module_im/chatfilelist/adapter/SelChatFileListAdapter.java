/*
 * Turns the file list into a picker: every row's button reads select and reports the file through
 * onFileSelected instead of onFileClick, and rows offer no long-click menu.
 */
package com.nd.module_im.chatfilelist.adapter;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.model.ChatFileItem;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Rows for picking a file: the action picks the file, and there is no long-click menu.
 */
public class SelChatFileListAdapter extends ChatFileListAdapter {

    public SelChatFileListAdapter(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isLongClickable() {
        return false;
    }

    @Override
    protected int getActionText(ChatFileItem item) {
        return R.string.im_chatfile_select;
    }

    @Override
    protected void onAction(ChatFileItem item, int position) {
        // When the context is not a listener, the press does nothing.
        if (mContext instanceof OnFileActionListener) {
            ((OnFileActionListener) mContext).onFileSelected(item);
        }
    }
}
